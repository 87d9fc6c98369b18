/*
 * Handles pull-to-refresh on the points list; it ignores the given layout and has the fragment
 * load its first page again.
 */
package com.zalbera.rabbit.person;

import com.zalbera.rabbit.widget.MyCustomUltimateRecyclerview;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * @packAge com.zalbera.rabbit.person
 */
class IntegralRefreshListener implements MyCustomUltimateRecyclerview.RefreshListener {
	final IntegralFragment fragment;

	IntegralRefreshListener(IntegralFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PtrFrameLayout ptrFrameLayout) {
		fragment.loadFirstPage();
	}
}
