/*
 * Holds a single int followStatus with a plain getter and setter.
 */
package com.zalbera.rabbit.net.webEntity;

public class FocuResult {

	private int followStatus;

	public int getFollowStatus() {
		return followStatus;
	}

	public void setFollowStatus(int followStatus) {
		this.followStatus = followStatus;
	}
}
