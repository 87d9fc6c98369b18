/*
 * Fetches the next page of points history when the list asks for more, using the fragment's
 * current page and a page size of 20.
 */
package com.zalbera.rabbit.person;

import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.api.UserApi2;
import com.zalbera.rabbit.widget.MyCustomUltimateRecyclerview;

/**
 * @packAge com.zalbera.rabbit.person
 */
class IntegralLoadMoreListener implements MyCustomUltimateRecyclerview.LoadMoreListener {
	final IntegralFragment fragment;

	IntegralLoadMoreListener(IntegralFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
		// The fragment is passed as both trailing callbacks.
		UserApi2.fetchPoints(toString(), RabbitDb.getAccessToken(),fragment.page, 20, fragment,fragment);
		//拉取更多积分详情
	}
}
