/*
 * On each change to the app's init data, has the person fragment refresh its notice badges; the
 * result itself is not read.
 */
package com.zalbera.rabbit.person;

import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.net.webEntity.InitAppResult;

/**
 * @packAge com.zalbera.rabbit.person
 */
class InitAppListener implements InitDataManager.InitDataListener{
	final PersonFragment fragment;

	InitAppListener(PersonFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onInitDataChanged(InitAppResult result) {
		fragment.updateNoticeBadges();
	}
}
