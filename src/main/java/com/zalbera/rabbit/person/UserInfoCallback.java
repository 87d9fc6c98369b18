/*
 * Delivers a loaded UserInfo to PersonFragment. The result is dropped if the fragment is hidden,
 * detached or being removed, and it is bound only while userVisible is set and the data is
 * non-null.
 */
package com.zalbera.rabbit.person;

import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.task.Task;

class UserInfoCallback extends Task<UserInfo> {
    final PersonFragment fragment;

    UserInfoCallback(PersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void deliver(UserInfo data) {
        if (fragment.isHidden() || fragment.isDetached() || fragment.isRemoving()) {
            return;
        }
        if (fragment.userVisible && data != null) {
            fragment.bindUserInfo(data, false);
        }
    }
}
