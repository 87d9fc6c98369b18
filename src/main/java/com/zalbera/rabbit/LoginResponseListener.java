/*
 * Handles the login reply: on success it records the session and opens either the main screen or
 * the registration completion screen from the stored activity; on failure it shows the server
 * message.
 */
package com.zalbera.rabbit;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.zalbera.rabbit.login.EndRegisterActivity;
import com.zalbera.rabbit.login.helper.SessionManager;
import com.zalbera.rabbit.net.webEntity.UserResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.model.User;
import com.zalbera.rabbit.util.UiHelper;

final class LoginResponseListener implements Response.Listener<WebResult<UserResult>> {
    final Activity activity;

    LoginResponseListener(final Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(WebResult<UserResult> response) {
        handleLogin(response);
    }

    public void handleLogin(WebResult<UserResult> response) {
        UserResult result = response.getData();
        // Status 0 with data counts as success; a success reply without a user does nothing.
        if (response.getStatus() == 0 && result != null) {
        	if(result.getUser() != null) {
        		SessionManager.handleLoginResult(result);
        		User user = result.getUser();
        		if (user != null) {
        			// Value 0 goes to the main screen through SessionManager; any other value
        			// opens EndRegisterActivity.
        			if (user.getIsFirstZalberaLogin() == 0) {
        				SessionManager.enterMain(activity);
        			} else {
        				// 设置个人信息界面
        				Intent intent = new Intent(activity, EndRegisterActivity.class);
        				activity.startActivity(intent);
        			}
        		}
        	}
		} else {
			// Falls back to a fixed message when the server gives none.
			UiHelper.showToast(response.getMessage() == null ? "登录失败" : response
					.getMessage());
		}
    }
}
