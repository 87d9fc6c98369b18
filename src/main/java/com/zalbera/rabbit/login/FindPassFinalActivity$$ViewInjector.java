/*
 * Binds the final recovery screen's complete button to the activity's completeBtn field and
 * attaches a FindPassFinalClickListener that wraps the activity. reset clears the field again.
 */
package com.zalbera.rabbit.login;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class FindPassFinalActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.login.FindPassFinalActivity> {
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.login.FindPassFinalActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.complete_btn, "field 'completeBtn' and method 'click'");
    target.completeBtn = (com.zalbera.rabbit.login.widget.PaperButton) view;
    view.setOnClickListener(
      new com.zalbera.rabbit.login.FindPassFinalClickListener(target)
    );
  }

  public void reset(com.zalbera.rabbit.login.FindPassFinalActivity target) {
    target.completeBtn = null;
  }
}
