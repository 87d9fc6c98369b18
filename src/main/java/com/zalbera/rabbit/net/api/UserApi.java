/*
 * Builds and queues the app's user-account HTTP calls: profile reads and edits, login,
 * registration, third-party sign-in, verification codes, password reset, points list and avatar
 * upload. Most methods put an access token in the URL query, add form fields to a RabbitRequest,
 * register the response's "data" key against a result class, and pass the request to
 * RabbitRequestManager with the caller's tag. Results reach the Volley listener as a WebResult
 * wrapping that class. Third-party profile lookups use RequestManager.submit with
 * provider-specific request classes that yield Info. The map that oauthLogin fills is the one
 * oauthRegister later sends, so callers keep it between the two calls.
 */
package com.zalbera.rabbit.net.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalbera.rabbit.login.model.Avatar;
import com.zalbera.rabbit.login.model.Info;
import com.zalbera.rabbit.login.model.WXToken;
import com.zalbera.rabbit.net.PendingRequest;
import com.zalbera.rabbit.net.RabbitRequestManager;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.post.FileRequest;
import com.zalbera.rabbit.net.post.RabbitRequest;
import com.zalbera.rabbit.net.request2.QqLoginRequest;
import com.zalbera.rabbit.net.request2.WeiboLoginRequest;
import com.zalbera.rabbit.net.request2.WeixinLoginRequest;
import com.zalbera.rabbit.net.webEntity.IntegralResult;
import com.zalbera.rabbit.net.webEntity.UserResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.model.UserAlert;
import com.zalbera.rabbit.utils.SettingPreference;

import java.util.Map;

/**
 * 用户接口
 */
public class UserApi extends TokenApi {

    /**
     * 获取用户信息
     */
    public static void getUserInfomation(String access_token, String tag, Response.Listener<WebResult<UserResult>> listener) {
        // The token is appended to the URL by plain concatenation, so a null token becomes the
        // text "null" in the query.
        final String url = "http://www.rabbitcycling.com/v2/user/current?access_token=" + access_token;
        RabbitRequest<UserResult> request = new RabbitRequest<UserResult>(url, listener);
        // The "data" key is registered against UserResult, which is the type the listener sees
        // inside WebResult<UserResult>.
        request.registerReflective("data", UserResult.class);
        // The error listener here is null, so this method gives the caller no failure callback of
        // its own.
        RabbitRequestManager.addRequest(request, null, tag);
    }

    /**
     * 修改用户信息
     */
    public static void alertUserInfomation(String access_token, String tag, UserAlert userAlert, Response.Listener<WebResult<UserResult>> listener) {
        // the token is sent as a request parameter rather than in the url
        final String url = "http://www.rabbitcycling.com/v2/user/edit?access_token=";
        RabbitRequest<UserResult> request = new RabbitRequest<UserResult>(url, listener);
        // The token travels as a form parameter, since the URL itself carries no token value.
        request.putParam("access_token", access_token);
        request.putParam("sex", userAlert.getSex());
        // Numbers become strings by appending "", so a height of 175 is sent as "175".
        request.putParam("height", userAlert.getHeight() + "");
        request.putParam("weight", userAlert.getWeight() + "");
        request.putParam("age", userAlert.getAge() + "");
        // TextUtils.isEmpty is true for both null and "", so an unset province, city or region is
        // left out of the request.
        if (!TextUtils.isEmpty(userAlert.getProvince()))
            request.putParam("province", userAlert.getProvince());
        if (!TextUtils.isEmpty(userAlert.getCity()))
            request.putParam("city", userAlert.getCity());
        if (!TextUtils.isEmpty(userAlert.getRegion()))
            request.putParam("region", userAlert.getRegion());
        request.registerReflective("data", UserResult.class);
        RabbitRequestManager.addRequest(request, null, tag);
    }

    /**
     * 获取其他用户信息
     */
    public static void getOtherUserInfo(String userid, String tag, String access_token, Response.Listener<WebResult<UserResult>> listener) {
        // String.format puts userid into the path and the token into the query, and a null
        // argument is written as "null".
        final String url = String.format("http://www.rabbitcycling.com/v2/user/index/%s?access_token=%s", userid, access_token);
        RabbitRequest<UserResult> request = new RabbitRequest<UserResult>(url, listener);
        request.registerReflective("data", UserResult.class);
        RabbitRequestManager.addRequest(request, null, tag);
    }

    /**
     * 用户设置用户名
     */
    public static void alertUsername(String token, String tag, String username, Response.Listener<WebResult<UserResult>> listener) {
        final String url = "http://www.rabbitcycling.com/v2/user/username?access_token=" + token;
        RabbitRequest<UserResult> request = new RabbitRequest<UserResult>(url, listener);
        // The new username goes in the form body while the caller's token stays in the URL.
        request.putParam("username", username);
        request.registerReflective("data", UserResult.class);
        RabbitRequestManager.addRequest(request, null, tag);
    }

    /**
     * 取回密码
     */
    public static void findPassword(String tag, int type, String username, String verify_code, String password, Response.Listener<WebResult<Object>> listener) {
        // The token comes from SettingPreference rather than from the caller, because the user may
        // not be signed in while resetting a password.
        final String url = "http://www.rabbitcycling.com/v2/user/reset?access_token=" + SettingPreference.getToken();
        RabbitRequest<Object> request = new RabbitRequest<Object>(url, listener);
        request.putParam("username", username);
        request.putParam("type", type + "");
        // verify_code and password are each sent only when non-empty, so one method can send
        // either field or both.
        if (!TextUtils.isEmpty(verify_code))
            request.putParam("verify_code", verify_code);
        if (!TextUtils.isEmpty(password))
            request.putParam("password", password);
        RabbitRequestManager.addRequest(request, null, tag);
    }

    /**
     * 获取积分列表
     */
    public static void getIntegralList(String tag, String token, int page, int pagenum, Response.Listener<WebResult<IntegralResult>> listener) {
        final String url = "http://www.rabbitcycling.com/v2/user/pointslist?access_token=" + token;
        RabbitRequest<IntegralResult> request = new RabbitRequest<IntegralResult>(url, listener);
        // Paging values are sent as strings; page 2 with pagenum 20 becomes "2" and "20".
        request.putParam("page", page + "");
        request.putParam("pagenum", pagenum + "");
        request.registerReflective("data", IntegralResult.class);
        RabbitRequestManager.addRequest(request, null, tag);
    }


    /**
     * A single shared instance exists because requestWxToken is the only instance method; every
     * other call here is static.
     */
    private static final UserApi INSTANCE = new UserApi();

    public static UserApi getInstance() {
        return INSTANCE;
    }

    /**
     * 登录
     */
    public static void login(String username, String tag, String password, Response.Listener<WebResult<UserResult>> listener,
                             Response.ErrorListener errorListener) {
        // Unlike the profile calls, login forwards errorListener, so the caller gets network and
        // parse failures.
        final String url = "http://www.rabbitcycling.com/v2/user/login?access_token=" + SettingPreference.getToken();
        RabbitRequest<UserResult> request = new RabbitRequest<UserResult>(url, listener);
        request.putParam("username", username);
        request.putParam("password", password);
        request.registerReflective("data", UserResult.class);
        RabbitRequestManager.addRequest(request, errorListener, tag);
    }

    /**
     * 第三方登录；owner、owner_token、owner_uid 也写入 extraParams，供未注册时注册使用
     */
    public static void oauthLogin(String tag, String owner, String ownerToken, String ownerUid,
                                  Response.Listener<WebResult<UserResult>> listener, Response.ErrorListener errorListener,
                                  Map<String, String> extraParams) {
        final String url = "http://www.rabbitcycling.com/v2/user/oauthlogin?access_token=" + SettingPreference.getToken();
        // The owner fields are written into the caller's map, replacing any earlier values for
        // those keys. A fixed-size or unmodifiable map would throw UnsupportedOperationException,
        // and a null map throws NullPointerException.
        extraParams.put("owner", owner);
        extraParams.put("owner_token", ownerToken);
        extraParams.put("owner_uid", ownerUid);
        RabbitRequest<UserResult> request = new RabbitRequest<UserResult>(url, listener);
        // Every entry in the map, including the three owner fields just added, is copied into the
        // request parameters.
        for (Map.Entry<String, String> entry : extraParams.entrySet()) {
            request.putParam(entry.getKey(), entry.getValue());
        }
        request.registerReflective("data", UserResult.class);
        RabbitRequestManager.addRequest(request, errorListener, tag);
    }

    /**
     * 注册；type 1 邮箱，2 手机
     */
    public static void register(Context context, String tag, String username, String email, String password, int type,
                                String mobile, String verify_code, Response.Listener<WebResult<UserResult>> listener,
                                Response.ErrorListener errorListener) {
        // Email, mobile and verify_code are optional and sent only when non-empty, while username,
        // password and type are always sent.
        final String url = "http://www.rabbitcycling.com/v2/user/register?access_token=" + SettingPreference.getToken();
        RabbitRequest<UserResult> request = new RabbitRequest<UserResult>(url, listener);
        request.putParam("username", username);
        if (!TextUtils.isEmpty(email))
            request.putParam("email", email);
        request.putParam("password", password);
        request.putParam("type", type + "");
        if (!TextUtils.isEmpty(mobile))
            request.putParam("mobile", mobile);
        if (!TextUtils.isEmpty(verify_code))
            request.putParam("verify_code", verify_code);
        request.registerReflective("data", UserResult.class);
        RabbitRequestManager.addRequest(request, errorListener, tag);
    }

    /**
     * 第三方账号注册，extraMap 为 oauthLogin 写入的参数
     */
    public static void oauthRegister(Context context, Map<String, String> extraMap, String tag, String username,
                                     Response.Listener<WebResult<UserResult>> listener, Response.ErrorListener errorListener) {
        final String url = "http://www.rabbitcycling.com/v2/user/oauthregister?access_token=" + SettingPreference.getToken();
        RabbitRequest<UserResult> request = new RabbitRequest<UserResult>(url, listener);
        // The map entries from oauthLogin, including the owner fields, are sent again here, and
        // the chosen username is added after them.
        for (Map.Entry<String, String> entry : extraMap.entrySet()) {
            request.putParam(entry.getKey(), entry.getValue());
        }
        request.putParam("username", username);
        request.registerReflective("data", UserResult.class);
        RabbitRequestManager.addRequest(request, errorListener, tag);
    }

    /**
     * 发送验证码；type 1 注册，2 找回密码，3 绑定手机
     */
    public static void sendVerifyCode(String mobile, int type, String tag, Response.Listener<WebResult<Object>> listener,
                                      Response.ErrorListener errorListener) {
        // The mobile number and numeric type are the only form fields; type 2 is sent as "2".
        final String url = "http://www.rabbitcycling.com/v2/user/sendcode?access_token=" + SettingPreference.getToken();
        RabbitRequest<Object> request = new RabbitRequest<Object>(url, listener);
        request.putParam("mobile", mobile);
        request.putParam("type", type + "");
        RabbitRequestManager.addRequest(request, errorListener, tag);
    }

    /**
     * 上传头像
     */
    public static void uploadAvatar(String token, String path, String tag, Response.Listener<WebResult<Avatar>> listener,
                                    Response.ErrorListener errorListener) {
        final String url = "http://www.rabbitcycling.com/v2/user/avatar?access_token=" + token;
        // FileRequest takes the field name "avatar" and Avatar.class for parsing. It receives
        // errorListener directly, and the same listener is also passed to the manager below.
        FileRequest<Avatar> request = new FileRequest<Avatar>(url, new Object(), "avatar", Avatar.class, listener, errorListener);
        // The local file path is stored under the same "avatar" key that was given to the
        // constructor.
        request.putParam("avatar", path);
        RabbitRequestManager.addRequest(request, errorListener, tag);
    }

    /**
     * 获取QQ用户资料
     */
    public static void getQqUserInfo(String token, String tag, String openid, Response.Listener<Info> listener) {
        // This call goes straight to the QQ graph API rather than the app server, so it uses
        // QqLoginRequest to parse the provider's format into Info.
        String url = String.format("https://graph.qq.com/user/get_user_info?access_token=%s&oauth_consumer_key=YOUR_QQ_APP_ID&openid=%s", token, openid);
        Request<Info> request = new QqLoginRequest(Request.Method.GET, url, listener, RequestManager.defaultErrorListener);
        // The cast needs QqLoginRequest to implement PendingRequest; otherwise it throws
        // ClassCastException at runtime.
        RequestManager.submit((PendingRequest) request, null, tag);
    }

    /**
     * 获取微信用户资料
     */
    public static void getWxUserInfo(String token, String tag, String openid, Response.Listener<Info> listener) {
        // The WeChat userinfo endpoint takes the token and openid. Its response is parsed by
        // WeixinLoginRequest, and failures go to RequestManager's default error listener.
        String url = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", token, openid);
        Request<Info> request = new WeixinLoginRequest(Request.Method.GET, url, listener, RequestManager.defaultErrorListener);
        RequestManager.submit((PendingRequest) request, null, tag);
    }

    /**
     * 获取微博用户资料
     */
    public static void getWeiboUserInfo(String token, String tag, String uid, Response.Listener<Info> listener) {
        // The Weibo endpoint keys the lookup by uid instead of openid. Its parsing is done by
        // WeiboLoginRequest.
        String url = String.format("https://api.weibo.com/2/users/show.json?access_token=%s&uid=%s", token, uid);
        Request<Info> request = new WeiboLoginRequest(Request.Method.GET, url, listener, RequestManager.defaultErrorListener);
        RequestManager.submit((PendingRequest) request, null, tag);
    }

    /**
     * 用微信授权码换取微信 access_token 与 openid
     */
    public void requestWxToken(String code, String tag, final Response.Listener<WXToken> listener) {
        final String url = "http://www.rabbitcycling.com/v2/oauth/wxtoken?access_token=" + SettingPreference.getToken();
        // The inner listener unwraps the WebResult and passes only getData() on, so the caller
        // gets the WXToken without the response envelope.
        RabbitRequest<WXToken> request = new RabbitRequest<WXToken>(url, new Response.Listener<WebResult<WXToken>>() {
            @Override
            public void onResponse(WebResult<WXToken> response) {
                listener.onResponse(response.getData());
            }
        });
        // The WeChat authorization code is sent as a form field for the server to exchange.
        request.putParam("code", code);
        request.registerReflective("data", WXToken.class);
        RabbitRequestManager.addRequest(request, null, tag);
    }

}
