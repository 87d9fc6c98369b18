/*
 * Binds SexWindow's two option labels and two check images from the content view and nulls them on
 * reset. Every lookup is required, so a layout missing any of the four ids makes injection fail,
 * which lets highlightChoice use the fields without null checks.
 */
package com.zalbera.rabbit.person.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

// Generated code from Butter Knife.  Do not modify!
public class SexWindow$$ViewInjector implements ButterKnife.Injector<SexWindow> {
  public void inject(ButterKnife.Finder finder, SexWindow target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.board_sex_select_text_1, "field 'selectText1'");
    target.selectText1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.board_sex_select_text_2, "field 'selectText2'");
    target.selectText2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.board_sex_select_image_1, "field 'selectImage1'");
    target.selectImage1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.board_sex_select_image_2, "field 'selectImage2'");
    target.selectImage2 = (ImageView) view;
  }

  /**
   * After reset, highlightChoice would dereference null fields, so it must not be called once the
   * window is torn down.
   */
  public void reset(SexWindow target) {
    target.selectText1 = null;
    target.selectText2 = null;
    target.selectImage1 = null;
    target.selectImage2 = null;
  }
}
