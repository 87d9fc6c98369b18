/*
 * Receives the locally loaded user info as a task result, binds it to the person fragment, and
 * then requests fresh info from the server.
 */
package com.zalbera.rabbit.person;

import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.task.Task;

/**
 * @packAge com.zalbera.rabbit.person
 */
class UserInfoLoadCallback extends Task<UserInfo>{
	final PersonFragment fragment;

	UserInfoLoadCallback(PersonFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void deliver(UserInfo userInfo) {
		// Does nothing unless the fragment is shown, attached and not being removed. A null local
		// result skips binding but still fetches remotely by the user_id argument.
		if(!fragment.isHidden() && !fragment.isDetached() && !fragment.isRemoving() && fragment.attached){
			if(null!=userInfo){
				fragment.bindUserInfo(userInfo, false);
			}
			fragment.dataManager.fetchUserRemote(this.toString(),fragment.getArguments().getString("user_id"),fragment,new PersonNetErrorListener(this));
		}
	}

}
