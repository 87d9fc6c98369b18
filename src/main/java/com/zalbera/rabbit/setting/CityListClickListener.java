/*
 * Passes debounced view clicks from the city list screen to CityListFragment.onclick, with repeats
 * filtered by the base class.
 */
package com.zalbera.rabbit.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CityListClickListener extends DebouncingOnClickListener {
  final CityListFragment fragment;

  CityListClickListener(CityListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void doClick(View v) {
    fragment.onclick(v);
  }
}
