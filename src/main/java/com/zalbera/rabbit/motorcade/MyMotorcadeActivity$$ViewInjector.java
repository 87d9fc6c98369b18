/*
 * Connects views found in the given source to fields on MyMotorcadeActivity and sends clicks on
 * seven of those views to the activity's onClick. The two methods form a pair: inject assigns nine
 * fields and installs the listeners, and reset sets those same nine fields back to null. The
 * activity must not touch any of these fields before inject has run on the header view or after
 * reset has run. reset does not remove the click listeners.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalbera.rabbit.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyMotorcadeActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.motorcade.MyMotorcadeActivity> {
  /**
   * Each lookup goes through findRequiredView, so a layout without one of these ids fails here
   * during injection. The quoted text names the field or method that needed the id, which shows up
   * in that failure. In the activity, source is the inflated header view, so every id must exist
   * in the header layout rather than in the content view.
   */
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.motorcade.MyMotorcadeActivity target, Object source) {
    target.sdvMotorcadeIcon = (SimpleDraweeView) finder.findRequiredView(source, R.id.sdv_motorcade_icon, "field 'sdvMotorcadeIcon'");
    target.tvMotorcadeName = (TextView) finder.findRequiredView(source, R.id.tv_motorcade_name, "field 'tvMotorcadeName'");
    target.tvMotorcadeTeamnum = (TextView) finder.findRequiredView(source, R.id.tv_motorcade_teamnum, "field 'tvMotorcadeTeamnum'");
    target.tvMotorcadeGeo = (TextView) finder.findRequiredView(source, R.id.tv_motorcade_geo, "field 'tvMotorcadeGeo'");
    target.tvActiveName = (TextView) finder.findRequiredView(source, R.id.tv_active_name, "field 'tvActiveName'");
    target.tvActiveType = (TextView) finder.findRequiredView(source, R.id.tv_active_type, "field 'tvActiveType'");
    target.tvActiveStatus = (TextView) finder.findRequiredView(source, R.id.tv_active_status, "field 'tvActiveStatus'");
    // ly_last_active is the only id used both as a field and as a click target, which is why its
    // description names both the field and the method.
    View view = finder.findRequiredView(source, R.id.ly_last_active, "field 'lyLastActive' and method 'onClick'");
    target.lyLastActive = (LinearLayout) view;
    // DebouncingOnClickListener calls doClick only after its own check on repeated taps. doClick
    // passes the clicked view on unchanged, so the activity's switch on the view id decides the
    // action. This is true for every listener in this method.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // The local variable view is reused from here on. The last five ids are click targets only and
    // are never stored on the target.
    view = finder.findRequiredView(source, R.id.rl_motorcade_detail, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_motorcade_number, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_motorcade_active, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_motorcade_notice, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_motorcade_sort, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_motorcade_more, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears exactly the fields that inject assigned. The listeners stay on the views and still hold
   * a reference to target through the anonymous classes.
   */
  public void reset(com.zalbera.rabbit.motorcade.MyMotorcadeActivity target) {
    target.sdvMotorcadeIcon = null;
    target.tvMotorcadeName = null;
    target.tvMotorcadeTeamnum = null;
    target.tvMotorcadeGeo = null;
    target.tvActiveName = null;
    target.tvActiveType = null;
    target.tvActiveStatus = null;
    target.lyLastActive = null;
    target.view = null;
  }
}
