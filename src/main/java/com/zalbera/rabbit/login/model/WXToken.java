package com.zalbera.rabbit.login.model;

import java.io.Serializable;

/**
 * WeChat's reply to the code exchange: the access token and the user's open id.
 */
public class WXToken implements Serializable {
	private String access_token;
	private String openid;

	public String getAccess_token() {
		return access_token;
	}

	public String getOpenid() {
		return openid;
	}
}
