/*
 * Binds the nickname screen's five views to the activity. nameEdit and text are plain lookups. The
 * next button, the head image and the root view each get their own listener wrapping the activity,
 * and reset clears all five fields.
 */
package com.zalbera.rabbit.login;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class NextRegisterActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.login.NextRegisterActivity> {
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.login.NextRegisterActivity target, Object source) {
    target.nameEdit = (android.widget.EditText) finder.findRequiredView(source, R.id.act_register_name_edit, "field 'nameEdit'");
    View view;
    view = finder.findRequiredView(source, R.id.act_register_next_btn, "field 'nextBtn' and method 'click'");
    target.nextBtn = (android.widget.TextView) view;
    view.setOnClickListener(
      new com.zalbera.rabbit.login.NextRegisterClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.act_register_head, "field 'headImage' and method 'click'");
    target.headImage = (com.zalbera.rabbit.setting.widget.HeadView) view;
    view.setOnClickListener(
      new com.zalbera.rabbit.login.NextRegisterHeadClickListener(target)
    );
    target.text = (android.widget.TextView) finder.findRequiredView(source, R.id.act_register_text, "field 'text'");
    // The root view is stored as a plain View with no cast; the activity's click handler toggles
    // the soft keyboard for this id.
    view = finder.findRequiredView(source, R.id.main, "field 'main' and method 'click'");
    target.main = view;
    view.setOnClickListener(
      new com.zalbera.rabbit.login.NextRegisterMainClickListener(target)
    );
  }

  public void reset(com.zalbera.rabbit.login.NextRegisterActivity target) {
    target.nameEdit = null;
    target.nextBtn = null;
    target.headImage = null;
    target.text = null;
    target.main = null;
  }
}
