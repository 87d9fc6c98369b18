/*
 * Binds tvFindTeam in a MyMotorcadeEmptyActivity and routes its clicks to target.onClick; reset
 * clears the field but leaves the click listener on the view.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class MyMotorcadeEmptyActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.motorcade.MyMotorcadeEmptyActivity> {
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.motorcade.MyMotorcadeEmptyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_find_team, "field 'tvFindTeam' and method 'onClick'");
    target.tvFindTeam = (TextView) view;
    // The listener captures the final target, so taps on the view keep reaching that activity's
    // onClick.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public void reset(com.zalbera.rabbit.motorcade.MyMotorcadeEmptyActivity target) {
    target.tvFindTeam = null;
  }
}
