/*
 * Binds EndRegisterActivity's twelve view fields for ButterKnife and wires the sex, age, height
 * and weight rows and the complete button to target.click. reset sets all twelve fields back to
 * null.
 */
package com.zalbera.rabbit.login;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class EndRegisterActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.login.EndRegisterActivity> {
  /**
   * findRequiredView fails with the quoted description naming the field when the id cannot be
   * found under source. Each cast must match the widget class placed at that id, or inject throws
   * a ClassCastException.
   */
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.login.EndRegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_image, "field 'headImage'");
    // HeadView is cast directly, so the view at head_image has to be that widget or a subclass of
    // it.
    target.headImage = (com.zalbera.rabbit.setting.widget.HeadView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.sex_text, "field 'sexText'");
    target.sexText = (android.widget.TextView) view;
    // The four row containers and the complete button each fill a field and also get a listener
    // that forwards to target.click, which dispatches on the view id.
    view = finder.findRequiredView(source, R.id.sex_view, "field 'sexView' and method 'click'");
    target.sexView = (android.widget.FrameLayout) view;
    // A rapid second tap on the same row is ignored by DebouncingOnClickListener, so one burst of
    // taps opens only one picker window.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.age_text, "field 'ageText'");
    target.ageText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.age_view, "field 'ageView' and method 'click'");
    target.ageView = (android.widget.FrameLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.height_text, "field 'heightText'");
    target.heightText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.height_view, "field 'heightView' and method 'click'");
    target.heightView = (android.widget.FrameLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.weight_text, "field 'weightText'");
    target.weightText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.weight_view, "field 'weightView' and method 'click'");
    target.weightView = (android.widget.FrameLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.complete_btn, "field 'completeBtn' and method 'click'");
    target.completeBtn = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.click(v);
        }
      });
  }

  /**
   * Only fields are nulled; the click listeners set in inject remain on the views.
   */
  public void reset(com.zalbera.rabbit.login.EndRegisterActivity target) {
    target.headImage = null;
    target.name = null;
    target.headView = null;
    target.sexText = null;
    target.sexView = null;
    target.ageText = null;
    target.ageView = null;
    target.heightText = null;
    target.heightView = null;
    target.weightText = null;
    target.weightView = null;
    target.completeBtn = null;
  }
}
