/*
 * Injects the single SmoothImageView into ImagesDetailActivity by id, and reset clears that field
 * again.
 */
package com.zalbera.rabbit.person;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.lib.widget.SmoothImageView;
import com.zalbera.rabbit.R;

public class ImagesDetailActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.person.ImagesDetailActivity> {
  public void inject(ButterKnife.Finder finder, com.zalbera.rabbit.person.ImagesDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.images_detail_smooth_image, "field 'mSmoothImageView'");
    target.mSmoothImageView = (SmoothImageView) view;
  }

  public void reset(com.zalbera.rabbit.person.ImagesDetailActivity target) {
    target.mSmoothImageView = null;
  }
}
