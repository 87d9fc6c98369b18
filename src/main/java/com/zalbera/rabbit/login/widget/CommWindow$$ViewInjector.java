/*
 * ButterKnife binder for CommWindow. inject looks up each view id in source, fills the annotated
 * fields and attaches debouncing listeners that all forward to CommWindow.onClick. reset sets
 * those fields back to null. findRequiredView fails when an id is missing, and the quoted text
 * describes the binding in that error.
 */
package com.zalbera.rabbit.login.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class CommWindow$$ViewInjector implements ButterKnife.Injector<CommWindow> {
  public void inject(ButterKnife.Finder finder, final CommWindow target, Object source) {
    View view;
    target.text0 = (TextView) finder.findRequiredView(source, R.id.board_common_text_0, "field 'text0'");
    target.text1 = (TextView) finder.findRequiredView(source, R.id.board_common_text_1, "field 'text1'");
    target.text2 = (TextView) finder.findRequiredView(source, R.id.board_common_text_2, "field 'text2'");
    // Button 0 is the only button that gets both a field and a click listener; the shared local
    // view passes it on to setOnClickListener.
    view = finder.findRequiredView(source, R.id.board_common_btn_0, "field 'board_0' and method 'onClick'");
    target.board_0 = (LinearLayout) view;
    view.setOnClickListener(new CommWindowBtn0ClickListener(target));
    target.board_line = finder.findRequiredView(source, R.id.board_line, "field 'board_line'");
    // Buttons 1, 2 and cancel only get click listeners; CommWindow has no fields for them.
    view = finder.findRequiredView(source, R.id.board_common_btn_1, "method 'onClick'");
    view.setOnClickListener(new CommWindowBtn1ClickListener(target));
    view = finder.findRequiredView(source, R.id.board_common_btn_2, "method 'onClick'");
    view.setOnClickListener(new CommWindowBtn2ClickListener(target));
    view = finder.findRequiredView(source, R.id.board_common_cancle_btn, "method 'onClick'");
    view.setOnClickListener(new CommWindowCancelClickListener(target));
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay on the views.
   */
  public void reset(CommWindow target) {
    target.text0 = null;
    target.text1 = null;
    target.text2 = null;
    target.board_0 = null;
    target.board_line = null;
  }
}
