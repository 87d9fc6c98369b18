/*
 * Binds the views of a MyMotorcadeMoreActivity and forwards their clicks to its single onClick
 * method. inject looks up each id in source with findRequiredView, stores seven views in target
 * fields and sets click listeners on nine views, two of which are also stored. reset nulls the
 * seven fields and nothing else.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class MyMotorcadeMoreActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.motorcade.MyMotorcadeMoreActivity> {
  /**
   * The final target parameter lets the anonymous listeners below capture it; source is the object
   * in which each view id is looked up.
   */
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.motorcade.MyMotorcadeMoreActivity target, Object source) {
    View view;
    // The description string names what the binding is for and appears in the error
    // findRequiredView raises when the id is absent from source.
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onClick'");
    target.tvExit = (TextView) view;
    // Every listener here calls target.onClick with the clicked view, and onClick then switches on
    // its id to pick the action.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // rl_invite follows the same pattern as tv_exit: it is stored as a field and also wired to
    // onClick.
    view = finder.findRequiredView(source, R.id.rl_invite, "field 'rlInvite' and method 'onClick'");
    target.rlInvite = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The five LinearLayout containers from here on are stored without listeners, and after them
    // the seven rl_ rows get only a listener and no field, so the activity holds no reference to
    // those rows.
    view = finder.findRequiredView(source, R.id.ll_manager, "field 'llManager'");
    target.llManager = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_public_active, "field 'llPublicActive'");
    target.llPublicActive = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_edit, "field 'llEdit'");
    target.llEdit = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_public_notice, "field 'llPublicNotice'");
    target.llPublicNotice = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_team_manager, "field 'llTeamManager'");
    target.llTeamManager = (LinearLayout) view;
    ((View) finder.findRequiredView(source, R.id.rl_manager, "method 'onClick'")).setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    ((View) finder.findRequiredView(source, R.id.rl_verity, "method 'onClick'")).setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    ((View) finder.findRequiredView(source, R.id.rl_public_active, "method 'onClick'")).setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    ((View) finder.findRequiredView(source, R.id.rl_edit, "method 'onClick'")).setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    ((View) finder.findRequiredView(source, R.id.rl_public_notice, "method 'onClick'")).setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    ((View) finder.findRequiredView(source, R.id.rl_team_manager, "method 'onClick'")).setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    ((View) finder.findRequiredView(source, R.id.rl_create_team, "method 'onClick'")).setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the stored fields are cleared; listeners set by inject stay on their views.
   */
  public void reset(com.zalbera.rabbit.motorcade.MyMotorcadeMoreActivity target) {
    target.tvExit = null;
    target.rlInvite = null;
    target.llManager = null;
    target.llPublicActive = null;
    target.llEdit = null;
    target.llPublicNotice = null;
    target.llTeamManager = null;
  }
}
