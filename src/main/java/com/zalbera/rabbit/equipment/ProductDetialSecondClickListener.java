/*
 * A second debounced click binding for the product detail activity; it feeds the same onClick as
 * the first binding.
 */
package com.zalbera.rabbit.equipment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ProductDetialSecondClickListener extends DebouncingOnClickListener {

	final ProductDetialActivity activity;

	ProductDetialSecondClickListener(ProductDetialActivity activity) {
		this.activity = activity;
	}

	@Override public void doClick(View view) {
		activity.onClick(view);
	}

}
