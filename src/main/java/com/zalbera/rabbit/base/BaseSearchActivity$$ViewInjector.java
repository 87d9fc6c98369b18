/*
 * Binds BaseSearchActivity's four view fields from the given source. It wires the cancel text and
 * the root view to closeClick through debounced click listeners, and reset clears the same fields
 * again.
 */
package com.zalbera.rabbit.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.lib.widget.ClearEditText;
import com.zalbera.rabbit.R;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;

public class BaseSearchActivity$$ViewInjector implements ButterKnife.Injector<BaseSearchActivity> {
  public void inject(ButterKnife.Finder finder, final BaseSearchActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the cancel
    // text, search box, list and root must all exist in the layout.
    view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'closeClick'");
    target.tvCancel = (TextView) view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.closeClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (ClearEditText) view;
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (CustomUltimateRecyclerview) view;
    view = (View) finder.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'closeClick'");
    target.llRoot = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.closeClick(p0);
      }
    });
  }

  public void reset(BaseSearchActivity target) {
    // Nulls every field that inject set, so the target holds no views after unbinding.
    target.tvCancel = null;
    target.etSearch = null;
    target.recyclerView = null;
    target.llRoot = null;
  }
}
