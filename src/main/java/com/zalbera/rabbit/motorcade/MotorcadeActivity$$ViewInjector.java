/*
 * Binds MotorcadeActivity's fl_fragment field to the R.id.fl_fragment view found in the source,
 * failing with the field's name if that view is absent; reset sets the field back to null.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class MotorcadeActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.motorcade.MotorcadeActivity> {
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.motorcade.MotorcadeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_fragment, "field 'fl_fragment'");
    target.fl_fragment = (FrameLayout) view;
  }

  public void reset(com.zalbera.rabbit.motorcade.MotorcadeActivity target) {
    target.fl_fragment = null;
  }
}
