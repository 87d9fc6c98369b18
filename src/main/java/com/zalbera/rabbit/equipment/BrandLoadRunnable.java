/*
 * Runs on the UI thread after brands load: it refreshes the brand list, then installs a footer
 * view on the fragment's adapter.
 */
package com.zalbera.rabbit.equipment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;

class BrandLoadRunnable implements Runnable {

	final BrandLoadCallback holder;

	BrandLoadRunnable(BrandLoadCallback holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.fragment.notifyDataChanged();
		// A new footer is inflated on every run, as wide as the screen width from DisplayUtils and
		// as tall as DisplayUtils.dp2px gives for 107 dp.
		View customFooter = View.inflate(holder.fragment.getActivity(), R.layout.frg_brand_bottom, null);
		customFooter.setLayoutParams(new RecyclerView.LayoutParams(DisplayUtils.getScreenWidth(holder.fragment.getActivity()), DisplayUtils.dp2px(holder.fragment.getActivity(), 107.0F)));
		holder.fragment.adapter.setCustomLoadMoreView(customFooter);
	}
}
