/*
 * Tab-change callback that lets the activity track the last real tab and clears the new-dynamic
 * flag whenever home is opened.
 */
package com.zalbera.rabbit;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {

	final RabbitActivity activity;

	TabChangeListener(RabbitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		activity.onTabSelected(tabId);
		if (tabId.equals(activity.tabTitles[0])) {
			// 主页，首先清除标识，防止角标一直不消失
			InitDataManager.getInstance().setDynamicNew(false);
		} 
	}

}
