/*
 * Binds AboutActivity's seven view fields from the layout by id and gives six of them click
 * listeners that all call target.click(v). The version label is the only one without a listener.
 * inject must run after the content view is set so each view can be found. reset nulls all seven
 * fields, but it leaves the listeners attached to the views.
 */
package com.zalbera.rabbit.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class AboutActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.setting.AboutActivity> {
  /**
   * source is the object searched for views. ButterKnife.inject(this) passes the activity itself.
   */
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.setting.AboutActivity target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout. The quoted description names the
    // field, and the method when there is one, for that error message.
    view = finder.findRequiredView(source, R.id.act_about_version_info, "field 'actAboutVersionInfo'");
    target.actAboutVersionInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.jump_zalbera, "field 'jumpZalbera' and method 'click'");
    target.jumpZalbera = (TextView) view;
    // Each listener captures the final target, so a click goes to the activity that was injected.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.jump_protocol, "field 'jumpProtocol' and method 'click'");
    target.jumpProtocol = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.act_about_guide, "field 'actAboutGuide' and method 'click'");
    target.actAboutGuide = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.act_about_comment, "field 'actAboutComment' and method 'click'");
    target.actAboutComment = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.act_about_share, "field 'actAboutShare' and method 'click'");
    target.actAboutShare = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.act_about_connect, "field 'actAboutConnect' and method 'click'");
    target.actAboutConnect = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.click(v);
        }
      });
  }

  /**
   * Called through ButterKnife.reset from onDestroy so the activity no longer holds references to
   * its views.
   */
  public void reset(com.zalbera.rabbit.setting.AboutActivity target) {
    target.actAboutVersionInfo = null;
    target.jumpZalbera = null;
    target.jumpProtocol = null;
    target.actAboutGuide = null;
    target.actAboutComment = null;
    target.actAboutShare = null;
    target.actAboutConnect = null;
  }
}
