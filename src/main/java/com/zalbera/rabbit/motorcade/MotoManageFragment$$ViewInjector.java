/*
 * Binds the recycler view of a MotoManageFragment: inject looks up R.id.recycler in source and
 * stores it in target.recycler, failing if the view is absent, and reset clears that reference
 * again.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.widget.MyCustomUltimateRecyclerview;

public class MotoManageFragment$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.motorcade.MotoManageFragment> {
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.motorcade.MotoManageFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = (MyCustomUltimateRecyclerview) view;
  }

  public void reset(com.zalbera.rabbit.motorcade.MotoManageFragment target) {
    target.recycler = null;
  }
}
