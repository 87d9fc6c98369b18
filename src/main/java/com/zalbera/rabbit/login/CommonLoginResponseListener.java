/*
 * Handles the Volley reply to a login request. Status 14 opens NextRegisterActivity with
 * extraParams, a missing result or data shows a toast, and status 0 stores the session and enters
 * the main screen.
 */
package com.zalbera.rabbit.login;

import com.android.volley.Response;
import com.zalbera.rabbit.login.helper.SessionManager;
import com.zalbera.rabbit.net.webEntity.UserResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class CommonLoginResponseListener implements Response.Listener {

  final CommonLoginActivity activity;

  CommonLoginResponseListener(CommonLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Object result) {
    // Unchecked cast: only the raw WebResult type is checked at runtime, so the UserResult type is
    // assumed.
    WebResult<UserResult> loginResult = (WebResult<UserResult>) result;
    handleLoginResult(loginResult);
  }

  /**
   * 处理登录结果
   */
  public void handleLoginResult(WebResult<UserResult> loginResult) {
    activity.hideLoading();
    // Status 14 launches registration and does not return. Execution still reaches the status 0
    // check below, which cannot match 14.
    if(loginResult.getStatus() == 14){
      NextRegisterActivity.startWithMap(activity, activity.extraParams);
    }else if (loginResult == null || activity == null || loginResult.getData() == null) {
      // Shows the server's message, or a default failure text when that message is null, then
      // stops.
      UiHelper.showToast(loginResult.getMessage() == null ? "登录失败" : loginResult.getMessage());
      return;
    }
    // Only status 0 saves the login data through SessionManager and moves to the main screen.
    // Other statuses do nothing further.
    if(loginResult.getStatus() == 0) {
      SessionManager.handleLoginResult(loginResult.getData());
      SessionManager.enterMain(activity);
    }
  }
}
