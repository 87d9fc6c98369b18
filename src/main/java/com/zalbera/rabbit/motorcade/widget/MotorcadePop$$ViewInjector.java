/*
 * Binds MotorcadePop's list view and top image from the inflated layout by id with ButterKnife,
 * and clears both references again in reset.
 */
package com.zalbera.rabbit.motorcade.widget;

import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class MotorcadePop$$ViewInjector implements ButterKnife.Injector<MotorcadePop> {
  public void inject(ButterKnife.Finder finder, MotorcadePop target, Object source) {
    // findRequiredView fails with an error naming the field if the layout lacks this id, so a
    // layout change that drops the id shows up at binding time.
    target.personMoto = (ListView) finder.findRequiredView(source, R.id.lv_motorcade, "field 'personMoto'");
    target.topImage = (ImageView) finder.findRequiredView(source, R.id.top_image, "field 'topImage'");
  }

  /**
   * Setting the fields to null lets the popup drop its references to the layout's views.
   */
  public void reset(MotorcadePop target) {
    target.personMoto = null;
    target.topImage = null;
  }
}
