/*
 * Binds IntegralFragment's recyclerview field to the required view with id recycler found in the
 * given source, and reset sets it back to null. ButterKnife.inject and ButterKnife.reset in the
 * fragment drive these two calls.
 */
package com.zalbera.rabbit.person;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.widget.MyCustomUltimateRecyclerview;

// Generated code from Butter Knife. Do not modify!
public class IntegralFragment$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.person.IntegralFragment> {
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.person.IntegralFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerview'");
    target.recyclerview = (MyCustomUltimateRecyclerview) view;
  }

  public void reset(com.zalbera.rabbit.person.IntegralFragment target) {
    target.recyclerview = null;
  }
}
