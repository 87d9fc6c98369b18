/*
 * Runs WeChat login in three steps: it sends an SDK auth request, receives the response in onResp,
 * then exchanges the returned code for a WXToken through UserApi. Progress goes to the listener as
 * START_AUTH, then ACTIVITY_RETURN. Failures go as the negative status constants. The flow ends
 * with the token, or with ERROR_USER_INFO when none comes back. The instance stores itself in
 * WXEntryActivity.eventHandler and passes itself to handleIntent as the handler, and cancel clears
 * the listener so that every post helper does nothing.
 */
package com.zalbera.rabbit.client;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.login.model.WXToken;
import com.zalbera.rabbit.net.api.UserApi;
import com.zalbera.rabbit.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeixinClient implements IWXAPIEventHandler {

    public IWXAPI api;
    WXAuthListener listener = null;
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    //微信认证 过程
    public static final int START_AUTH = 0;
    public static final int ACTIVITY_RETURN = 1;
    public static final int END_AUTH = 2;
    public static final int NO_SUPPORT_SHARE = -1;
    public static final int NO_WEIXIN_CLIENT = -2;
    public static final int FAIL_AUTH = -3;
    public static final int CANCEL_AUTH = -4;
    public static final int ERROR_USER_INFO = -5;


    /**
     * 微信登陆
     */
    private void wxLogin(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WEIXIN_APP_ID", false);
        api.registerApp("YOUR_WEIXIN_APP_ID");

        // This is set before the request is sent, so the handler is in place by the time a
        // response comes back.
        WXEntryActivity.eventHandler = this;
        if (api.isWXAppInstalled()) {// 判断是否安装了微信客户端
            // A client that reports an API level below TIMELINE_SUPPORTED_VERSION gets
            // NO_SUPPORT_SHARE, and no request is sent.
            if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION)// 判断客户端是否支持分享至朋友圈
            {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_rabbit";
                api.sendReq(req);
                api.handleIntent(activity.getIntent(), this);
                postProgress(START_AUTH);
            } else {
                // 客户端不支持分享至朋友圈
                postFail(NO_SUPPORT_SHARE);
            }
        } else {
            // 微信客户端未安装
            postFail(NO_WEIXIN_CLIENT);
        }
    }

    public void login(Activity context, WXAuthListener listener) {
        this.listener = listener;
        wxLogin(context);
    }


    public void cancel() {
        listener = null;
    }


    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Error codes other than OK, user cancel and auth denied fall to default and produce no
        // callback.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                String code = ((SendAuth.Resp) resp).code;
                // 1 为认证请求的返回类型
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && !TextUtils.isEmpty(code)) {
                    postProgress(ACTIVITY_RETURN);
                    // This instance's toString() is passed as the second argument, and the token
                    // arrives later on TokenListener.
                    UserApi.getInstance().requestWxToken(((SendAuth.Resp) resp).code, toString(), new TokenListener());
                } else {
                    postFail(FAIL_AUTH);
                }
                break;
            // 发送取消
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                postFail(CANCEL_AUTH);
                break;
            // 认证被拒绝
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                postFail(FAIL_AUTH);
                break;
            default:
                break;
        }
    }


    private void postFail(int status) {
        if (listener != null) {
            listener.fail(status);
        }
    }

    private void postProgress(int status) {
        if (listener != null) {
            listener.progress(status);
        }
    }

    private void postSuccess(WXToken token) {
        if (listener != null) {
            listener.success(token);
        }
    }

    class TokenListener implements Response.Listener<WXToken> {
        @Override
        public void onResponse(WXToken wxToken) {
            // A null body is reported as ERROR_USER_INFO instead of success.
            if (wxToken != null) {
                postSuccess(wxToken);
            }else{
                postFail(ERROR_USER_INFO);
            }
        }
    }


    public interface WXAuthListener {
        void progress(int status);

        void success(WXToken token);

        void fail(int status);
    }


}
