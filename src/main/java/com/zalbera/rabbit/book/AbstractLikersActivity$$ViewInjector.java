/*
 * Binds the activity's recycler view and loading toolbar to their view ids on inject, and clears
 * both fields on reset.
 */
package com.zalbera.rabbit.book;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.view.LoadingToolbar;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class AbstractLikersActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.book.AbstractLikersActivity> {
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.book.AbstractLikersActivity target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is not found in the
    // source.
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'");
    target.recyclerView = (UltimateRecyclerView) view;
    view = finder.findRequiredView(source, R.id.loading_toolbar, "field 'loadingToolbar'");
    target.loadingToolbar = (LoadingToolbar) view;
  }

  /**
   * Called through ButterKnife.reset in the activity's onDestroy, so the views are not held after
   * destruction.
   */
  public void reset(com.zalbera.rabbit.book.AbstractLikersActivity target) {
    target.recyclerView = null;
    target.loadingToolbar = null;
  }
}
