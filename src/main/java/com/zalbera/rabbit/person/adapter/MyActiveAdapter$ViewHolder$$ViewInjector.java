/*
 * Wires `MyActiveAdapter.ViewHolder`'s two view fields from ids in the item view.
 * `findRequiredView` fails if an id is absent.
 */
package com.zalbera.rabbit.person.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class MyActiveAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.person.adapter.MyActiveAdapter.ViewHolder> {
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.person.adapter.MyActiveAdapter.ViewHolder target, Object source) {
    target.layoutMore = (LinearLayout) finder.findRequiredView(source, R.id.layout_more, "field 'layoutMore'");
    target.upDown = (CheckBox) finder.findRequiredView(source, R.id.up_down, "field 'upDown'");
  }

  /**
   * Drops both view references so the holder no longer points at the views.
   */
  public void reset(com.zalbera.rabbit.person.adapter.MyActiveAdapter.ViewHolder target) {
    target.layoutMore = null;
    target.upDown = null;
  }
}
