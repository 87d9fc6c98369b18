/*
 * Binds the two views a NoticeFragment needs by id: the notice text field and the title label. A
 * missing view fails with the quoted field name in the message, and reset clears both fields.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class NoticeFragment$$ViewInjector implements ButterKnife.Injector<NoticeFragment> {
  public void inject(ButterKnife.Finder finder, final NoticeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notice_edit, "field 'noticeEdit'");
    target.noticeEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.notice_title, "field 'noticeTitle'");
    target.noticeTitle = (TextView) view;
  }

  public void reset(NoticeFragment target) {
    target.noticeEdit = null;
    target.noticeTitle = null;
  }
}
