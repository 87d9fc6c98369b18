/*
 * Binds the two optional picker widgets of an InfoWindow from its content view and clears them on
 * reset. findOptionalView leaves a field null when its id is absent, so only the picker present in
 * the inflated layout is set, and the confirm listener's null checks depend on that.
 */
package com.zalbera.rabbit.person.view;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.lib.widget.WheelView;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.login.widget.NumberPicker;

// Generated code from Butter Knife.  Do not modify!
public class InfoWindow$$ViewInjector implements ButterKnife.Injector<InfoWindow> {
  public void inject(ButterKnife.Finder finder, InfoWindow target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.hourpicker, null);
    target.numberPicker = (NumberPicker) view;
    view = finder.findOptionalView(source, R.id.wheel_view, null);
    target.wheelView = (WheelView) view;
  }

  /**
   * After reset, both fields are null, so the confirm listener would post -1.
   */
  public void reset(InfoWindow target) {
    target.numberPicker = null;
    target.wheelView = null;
  }
}
