/*
 * Builds the dot indicator for the medal pager by delegating each position's view and the count to
 * MyMedalDetailAdapter, so the dot count equals the number of medal pages.
 */
package com.zalbera.rabbit.person.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.Indicator;

class MedalIndicatorAdapter extends Indicator.IndicatorAdapter {

    final MyMedalDetailAdapter adapter;

    MedalIndicatorAdapter(MyMedalDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        return adapter.createIndicatorView(position, convertView, container);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }
}
