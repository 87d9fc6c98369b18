/*
 * Adapts AdapterView item clicks into CityListFragment.onItemClick, passing parent, view, position
 * and id through unchanged so the fragment does all item handling.
 */
package com.zalbera.rabbit.setting;

import android.view.View;
import android.widget.AdapterView;

final class CityListItemClickListener implements AdapterView.OnItemClickListener {
  final CityListFragment fragment;

  CityListItemClickListener(CityListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    fragment.onItemClick(parent, view, position, id);
  }
}
