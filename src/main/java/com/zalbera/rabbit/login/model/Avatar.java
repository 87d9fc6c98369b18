package com.zalbera.rabbit.login.model;

import java.io.Serializable;

/**
 * Reply to an avatar upload: the URL of the stored picture.
 */
public class Avatar implements Serializable {
	private String avatar;

	public String getAvatar() {
		return avatar;
	}
}
