/*
 * Binds the six views of a MoreCityAdapter group row (name, expand icon, size, no-child marker,
 * status text and image) to GroupHolder fields by resource id, and reset sets them back to null.
 */
package com.zalbera.rabbit.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class MoreCityAdapter$GroupHolder$$ViewInjector implements ButterKnife.Injector<MoreCityAdapter.GroupHolder> {
  /**
   * getGroupView uses these fields without null checks, so failing here on a missing id stops a
   * broken group layout from showing up later as a NullPointerException.
   */
  public void inject(ButterKnife.Finder finder, final MoreCityAdapter.GroupHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_offline_group_text, "field 'act_offline_group_text'");
    target.act_offline_group_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_offline_group_more, "field 'act_offline_group_more'");
    target.act_offline_group_more = (ImageView) view;
    view = finder.findRequiredView(source, R.id.act_offline_group_size, "field 'act_offline_group_size'");
    target.act_offline_group_size = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_offline_group_no_child, "field 'act_offline_group_no_child'");
    // This view is only shown or hidden, so a plain View cast is enough.
    target.act_offline_group_no_child = (View) view;
    view = finder.findRequiredView(source, R.id.act_offline_group_status, "field 'act_offline_group_status'");
    target.act_offline_group_status = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_offline_group_image, "field 'act_offline_group_image'");
    target.act_offline_group_image = (ImageView) view;
  }

  /**
   * Must clear exactly the six fields inject sets, so both lists change together when a field is
   * added.
   */
  public void reset(MoreCityAdapter.GroupHolder target) {
    target.act_offline_group_text = null;
    target.act_offline_group_more = null;
    target.act_offline_group_size = null;
    target.act_offline_group_no_child = null;
    target.act_offline_group_status = null;
    target.act_offline_group_image = null;
  }
}
