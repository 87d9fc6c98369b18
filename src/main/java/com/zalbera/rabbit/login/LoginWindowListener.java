/*
 * Maps the action codes sent by the third-party login window to RegisterActivity's WeChat, QQ or
 * Weibo login methods. Any code other than the three handled ones is ignored.
 */
package com.zalbera.rabbit.login;

import com.zalbera.rabbit.login.widget.TLoginWindow;

/** 第三方登录window */
class LoginWindowListener implements TLoginWindow.OnActionListener {
	final RegisterActivity activity;

	LoginWindowListener(final RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(int action) {
		switch (action) {
			default :
				break;
			case 88 :
				activity.loginWithWeixin();
				break;
			case 111 :
				activity.loginWithQq();
				break;
			case 99 :
				activity.loginWithWeibo();
				break;
		}
	}
}
