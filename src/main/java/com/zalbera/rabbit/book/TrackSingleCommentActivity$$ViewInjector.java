/*
 * Binds and unbinds the comment activity's EditText for ButterKnife; findRequiredView throws if
 * et_comment is missing from the layout, and reset clears the reference.
 */
package com.zalbera.rabbit.book;

import android.widget.EditText;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class TrackSingleCommentActivity$$ViewInjector implements ButterKnife.Injector<TrackSingleCommentActivity> {
  public void inject(ButterKnife.Finder finder, final TrackSingleCommentActivity target, Object source) {
    target.etComment = (EditText) finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
  }

  public void reset(TrackSingleCommentActivity target) {
    target.etComment = null;
  }
}
