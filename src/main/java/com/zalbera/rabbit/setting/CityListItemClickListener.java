package com.zalbera.rabbit.setting;

import android.view.View;
import android.widget.AdapterView;

final class CityListItemClickListener implements AdapterView.OnItemClickListener {
  final CityListFragment fragment;

  CityListItemClickListener(CityListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * All four arguments go unchanged to CityListFragment.onItemClick.
   */
  @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
    fragment.onItemClick(p0, p1, p2, p3);
  }
}
