/*
 * Binds ResultActivity's views by id and routes clicks on three of them to its onClick. inject
 * looks up each view from the given source with findRequiredView, casts it to the field's type and
 * stores it on the target. The equipment row, the delete button and the add-photo icon get
 * listeners that forward to target.onClick(View), which switches on the view id. reset nulls only
 * the six stored fields and does not touch the listeners.
 */
package com.zalbera.rabbit.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.setting.widget.SwitchView;

public class ResultActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.record.ResultActivity> {
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.record.ResultActivity target, Object source) {
    target.switch_privacy = (SwitchView) finder.findRequiredView(source, R.id.switch_privacy, "field 'switch_privacy'");
    target.cbCommute = (CheckBox) finder.findRequiredView(source, R.id.cb_commute, "field 'cbCommute'");
    target.rcvPhoto = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'rcvPhoto'");
    target.tvEquip = (TextView) finder.findRequiredView(source, R.id.tv_equip, "field 'tvEquip'");
    View view;
    // The equipment row is both stored and wired, so a single lookup serves both the field and the
    // listener.
    view = finder.findRequiredView(source, R.id.ll_equip, "field 'llEquip' and method 'onClick'");
    target.llEquip = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.vEquip = (View) finder.findRequiredView(source, R.id.v_equip, "field 'vEquip'");
    // The delete button and the add-photo icon are never stored in a field; only their click
    // listeners are attached.
    view = finder.findRequiredView(source, R.id.delete_btn, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_add_photo, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public void reset(com.zalbera.rabbit.record.ResultActivity target) {
    target.switch_privacy = null;
    target.cbCommute = null;
    target.rcvPhoto = null;
    target.tvEquip = null;
    target.llEquip = null;
    target.vEquip = null;
  }
}
