package com.zalbera.rabbit.discover;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class DiscoverFragment$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.discover.DiscoverFragment> {
  /**
   * Binds the four entries of frg_discover to DiscoverFragment.click.
   */
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.discover.DiscoverFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_find_friend, "method 'click'");
    view.setOnClickListener(new DiscoverClickListener(target));
    view = finder.findRequiredView(source, R.id.rl_nearby_team, "method 'click'");
    view.setOnClickListener(new DiscoverSecondClickListener(target));
    view = finder.findRequiredView(source, R.id.rl_challenge, "method 'click'");
    view.setOnClickListener(new DiscoverThirdClickListener(target));
    view = finder.findRequiredView(source, R.id.rl_nearby_active, "method 'click'");
    view.setOnClickListener(new DiscoverFourthClickListener(target));
  }

  public void reset(com.zalbera.rabbit.discover.DiscoverFragment target) {
  }
}
