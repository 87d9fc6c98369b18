/*
 * Sends item clicks from the search result list to CityListFragment.onItemClick2, passing all four
 * arguments through unchanged.
 */
package com.zalbera.rabbit.setting;

import android.view.View;
import android.widget.AdapterView;

final class SearchListItemClickListener implements AdapterView.OnItemClickListener {
  final CityListFragment fragment;

  SearchListItemClickListener(CityListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
    fragment.onItemClick2(p0, p1, p2, p3);
  }
}
