/*
 * Binds MarkMapPointActivity's five view fields by id and routes clicks on the mark button and the
 * locate icon to target.click. findRequiredView fails with the quoted field description when a
 * required view is missing from the layout. reset clears the same five fields.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class MarkMapPointActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.motorcade.MarkMapPointActivity> {
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.motorcade.MarkMapPointActivity target, Object source) {
    target.mMapView = (com.baidu.mapapi.map.MapView) finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.et_address = (android.widget.EditText) finder.findRequiredView(source, R.id.et_address, "field 'et_address'");
    target.tv_district = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_district, "field 'tv_district'");
    // The same view variable is reused for both clickable views. Each gets its own listener that
    // forwards the clicked view to click(), which switches on its id.
    View view = finder.findRequiredView(source, R.id.bt_mark, "field 'bt_mark' and method 'click'");
    target.bt_mark = (com.zalbera.rabbit.widget.LoadingButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_location, "field 'iv_location' and method 'click'");
    target.iv_location = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Nulls every bound field so the activity no longer holds its views after ButterKnife.reset.
   */
  public void reset(com.zalbera.rabbit.motorcade.MarkMapPointActivity target) {
    target.mMapView = null;
    target.et_address = null;
    target.tv_district = null;
    target.bt_mark = null;
    target.iv_location = null;
  }
}
