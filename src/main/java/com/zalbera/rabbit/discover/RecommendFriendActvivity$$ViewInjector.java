/*
 * Copies the recycler view into RecommendFriendActvivity by id and clears it on reset; injection
 * fails with the quoted field description if the layout lacks the id.
 */
package com.zalbera.rabbit.discover;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.widget.MyCustomUltimateRecyclerview;

public class RecommendFriendActvivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.discover.RecommendFriendActvivity> {
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.discover.RecommendFriendActvivity target, Object source) {
    target.recycler = (MyCustomUltimateRecyclerview) finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
  }

  public void reset(com.zalbera.rabbit.discover.RecommendFriendActvivity target) {
    target.recycler = null;
  }
}
