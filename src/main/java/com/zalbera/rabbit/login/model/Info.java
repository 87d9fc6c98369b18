package com.zalbera.rabbit.login.model;

import java.io.Serializable;

/**
 * Name and avatar URL read from a third-party profile, used to prefill registration.
 */
public class Info implements Serializable {
	private String username;
	private String avater;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvater() {
		return avater;
	}

	public void setAvater(String avater) {
		this.avater = avater;
	}
}
