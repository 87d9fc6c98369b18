/*
 * Binds the map view, the name and address labels, and the navigation icon of a
 * TeamAddressActivity by id. A missing view fails with the quoted field name in the message. Icon
 * clicks are routed through TeamAddressClickListener, which receives the target.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.zalbera.rabbit.R;

public class TeamAddressActivity$$ViewInjector implements ButterKnife.Injector<TeamAddressActivity> {
  public void inject(ButterKnife.Finder finder, final TeamAddressActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
    target.bmapView = (MapView) view;
    view = finder.findRequiredView(source, R.id.tv_team_name, "field 'tvTeamName'");
    target.tvTeamName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_team_address, "field 'tvTeamAddress'");
    target.tvTeamAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_navigation, "field 'ivNavigation' and method 'onClick'");
    target.ivNavigation = (ImageView) view;
    view.setOnClickListener(new TeamAddressClickListener(target));
  }

  /**
   * Clears only the four fields; the click listener set in inject stays on the icon view.
   */
  public void reset(TeamAddressActivity target) {
    target.bmapView = null;
    target.tvTeamName = null;
    target.tvTeamAddress = null;
    target.ivNavigation = null;
  }
}
