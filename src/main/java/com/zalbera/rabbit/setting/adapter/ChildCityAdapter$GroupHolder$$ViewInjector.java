/*
 * Fills the six view fields of a ChildCityAdapter.GroupHolder from a source view, and clears them
 * again. inject finds each required view by its resource id through ButterKnife's Finder, which
 * fails with the quoted field description if the id is absent. It then casts the view to the
 * field's type. reset sets the same six fields back to null, so the holder no longer references
 * those views.
 */
package com.zalbera.rabbit.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class ChildCityAdapter$GroupHolder$$ViewInjector implements ButterKnife.Injector<ChildCityAdapter.GroupHolder> {
  public void inject(ButterKnife.Finder finder, final ChildCityAdapter.GroupHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_offline_group_text, "field 'act_offline_group_text'");
    target.act_offline_group_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_offline_group_more, "field 'act_offline_group_more'");
    target.act_offline_group_more = (ImageView) view;
    view = finder.findRequiredView(source, R.id.act_offline_group_size, "field 'act_offline_group_size'");
    target.act_offline_group_size = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_offline_group_no_child, "field 'act_offline_group_no_child'");
    // act_offline_group_no_child is a plain View field, so it is stored without a cast.
    target.act_offline_group_no_child = view;
    view = finder.findRequiredView(source, R.id.act_offline_group_status, "field 'act_offline_group_status'");
    target.act_offline_group_status = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_offline_group_image, "field 'act_offline_group_image'");
    target.act_offline_group_image = (ImageView) view;
  }

  public void reset(ChildCityAdapter.GroupHolder target) {
    target.act_offline_group_text = null;
    target.act_offline_group_more = null;
    target.act_offline_group_size = null;
    target.act_offline_group_no_child = null;
    target.act_offline_group_status = null;
    target.act_offline_group_image = null;
  }
}
