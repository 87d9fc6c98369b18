/*
 * Reacts to the reply of a verification-code send request by starting the send button's countdown.
 */
package com.zalbera.rabbit.login;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.WebResult;

class MobilePassSendCodeResponseListener implements Response.Listener {

  final MobilePassActivity activity;

  MobilePassSendCodeResponseListener(MobilePassActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Object result) {
    WebResult<Object> sendResult = (WebResult<Object>) result;
    handleSendCodeResult(sendResult);
  }

  /**
   * 处理发送验证码短信结果
   */
  public void handleSendCodeResult(WebResult<Object> sendResult) {
    // The result is never inspected. Any response that reaches this listener starts the default
    // countdown.
    activity.sendCodeBtn.startDefaultCountdown();
  }
}
