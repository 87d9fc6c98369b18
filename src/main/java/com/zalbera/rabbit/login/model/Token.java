package com.zalbera.rabbit.login.model;

import java.io.Serializable;

/**
 * Access and refresh token pair from /v2/oauth/token and the login replies.
 */
public class Token implements Serializable {
	private String access_token;
	private String refresh_token;

	public String getAccess_token() {
		return access_token;
	}

	public String getRefresh_token() {
		return refresh_token;
	}
}
