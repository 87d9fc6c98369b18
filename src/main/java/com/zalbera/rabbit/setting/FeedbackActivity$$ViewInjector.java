/*
 * Binds FeedbackActivity's two text fields by id and routes the submit button's clicks to a
 * FeedbackClickListener holding the activity. reset nulls both fields.
 */
package com.zalbera.rabbit.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

/**
 * @desc generate by ButterKnife
 */
public class FeedbackActivity$$ViewInjector implements ButterKnife.Injector<FeedbackActivity> {
  /**
   * Every lookup is required, so a layout missing any of these ids throws before the listener is
   * attached.
   */
  public void inject(ButterKnife.Finder finder, final FeedbackActivity target, Object source) {
    target.actFeedbackContent = (EditText) finder.findRequiredView(source, R.id.act_feedback_content, "field 'actFeedbackContent'");
    target.actFeedbackConnect = (EditText) finder.findRequiredView(source, R.id.act_feedback_connect, "field 'actFeedbackConnect'");
    View view;
    view = finder.findRequiredView(source, R.id.act_feedback_btn, "method 'onClick'");
    view.setOnClickListener(
      new com.zalbera.rabbit.setting.FeedbackClickListener(target));
  }

  public void reset(FeedbackActivity target) {
    target.actFeedbackContent = null;
    target.actFeedbackConnect = null;
  }
}
