/*
 * Drives WeChat OAuth sign-in in two stages. startAuth registers the app, installs this helper as
 * WXEntryActivity's event handler and sends a SendAuth request. onResp later receives the user's
 * authorization code and asks UserApi to exchange it for a WXToken, which WeChatTokenListener
 * delivers. Progress and failures reach WeChatLoginCallback with the codes documented on that
 * interface, and every notify method is a no-op once clearCallback has nulled the callback.
 */
package com.zalbera.rabbit.helper.login;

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

public class WeChatLoginHelper implements IWXAPIEventHandler {
    public IWXAPI api;
    WeChatLoginCallback callback=null;
    /**
     * 拉起微信授权登录
     */
    private void startAuth(Activity activity) {
        // A new API object is created and registered on every login call.
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // A static field, so only the helper that ran startAuth most recently is reachable from
        // WXEntryActivity; WeChatShareHelper writes the same field.
        WXEntryActivity.eventHandler = this;
        if (api.isWXAppInstalled()) {
            // Below this supported-API level, failure -1 is reported and no request is sent.
            if (api.getWXAppSupportAPI() >= 0x21020001) {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_rabbit";
                api.sendReq(req);
                // Progress 0 is reported only after the request has been handed to the API.
                api.handleIntent(activity.getIntent(), this);
                notifyProgress(0);//请求成功
            } else {
                notifyFailure(-1);
            }
        } else {
            notifyFailure(-2);
        }
    }

    public void login(Activity activity, WeChatLoginCallback callback) {
        this.callback = callback;
        startAuth(activity);
    }

    public void clearCallback() {
        this.callback = null;
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only these three error codes are handled; any other errCode produces no callback, so the
        // flow gets no final event.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                String code = ((SendAuth.Resp) resp).code;
                // An OK response must be a SendAuth command carrying a non-empty code; anything
                // else is reported as -3, the same code as a denial.
                if ((resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) && !TextUtils.isEmpty(code)) {
                    notifyProgress(1);//收到用户同意的code回调,正在获取 wxtoken
                    // Progress 1 is reported before the token request starts. The helper's own
                    // toString() is passed along with the code.
                    UserApi.getInstance().requestWxToken(((SendAuth.Resp) resp).code, toString(), new WeChatTokenListener());
                } else {
                    notifyFailure(-3);
                }

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                notifyFailure(-4);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                notifyFailure(-3);
                break;
        }
    }

    /**
     * 微信接口回调事件
     */
    public interface WeChatLoginCallback {
        /**
         * 进度回调
         *
         * @param type 进度类型 0:已向微信请求登录 1:收到用户同意的code回调,正在获取 wxtoken
         */
        void onProgress(int type);

        /**
         * 完成登录
         *
         * @param token
         */
        void onSuccess(WXToken token);

        /**
         * 登录异常
         * @param errCode 错误代码, -1:版本不支持 -2:未安装微信 -3:授权被拒绝或未能获取认证code  -4:用户取消 -5:未能获取token
         */
        void onFailure(int errCode);
    }

    /**
     * 本地异常 触发 失败回调
     * @param errCode
     */
    private void notifyFailure(int errCode){
        if(callback!=null){
            callback.onFailure(errCode);
        }
    }

    /**
     * 请求进度
     * @param type
     */
    private void notifyProgress(int type){
        if(callback!=null){
            callback.onProgress(type);
        }
    }

    private void deliverToken(WXToken token){
        if(callback!=null){
            callback.onSuccess(token);
        }
    }
    /**
     * The Volley response is cast to WXToken; a null token becomes failure -5, and a non-null one
     * becomes onSuccess.
     */
    class WeChatTokenListener implements Response.Listener{

        @Override
        public void onResponse(Object response) {
            handleToken((WXToken) response);
        }
        public void handleToken(WXToken token){
            if (token != null) {
                deliverToken(token);
            } else {
                notifyFailure(-5);
            }
        }
    }//WeChatTokenListener end
}
