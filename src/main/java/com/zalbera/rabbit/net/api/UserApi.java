package com.zalbera.rabbit.net.api;

import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.net.RabbitRequestManager;
import com.zalbera.rabbit.net.post.RabbitRequest;
import com.zalbera.rabbit.net.webEntity.IntegralResult;
import com.zalbera.rabbit.net.webEntity.UserResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.model.UserAlert;
import com.zalbera.rabbit.utils.SettingPreference;

/**
 * 用户接口
 */
public class UserApi extends BaseApi {

    /**
     * 获取用户信息
     */
    public static void getUserInfomation(String access_token, String tag, Response.Listener<WebResult<UserResult>> listener) {
        final String url = "http://www.rabbitcycling.com/v2/user/current?access_token=" + access_token;
        RabbitRequest<UserResult> request = new RabbitRequest<UserResult>(url, listener);
        request.registerReflective("data", UserResult.class);
        RabbitRequestManager.addRequest(request, null, tag);
    }

    /**
     * 修改用户信息
     */
    public static void alertUserInfomation(String access_token, String tag, UserAlert userAlert, Response.Listener<WebResult<UserResult>> listener) {
        // the token is sent as a request parameter rather than in the url
        final String url = "http://www.rabbitcycling.com/v2/user/edit?access_token=";
        RabbitRequest<UserResult> request = new RabbitRequest<UserResult>(url, listener);
        request.putParam("access_token", access_token);
        request.putParam("sex", userAlert.getSex());
        request.putParam("height", userAlert.getHeight() + "");
        request.putParam("weight", userAlert.getWeight() + "");
        request.putParam("age", userAlert.getAge() + "");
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
        request.putParam("username", username);
        request.registerReflective("data", UserResult.class);
        RabbitRequestManager.addRequest(request, null, tag);
    }

    /**
     * 取回密码
     */
    public static void findPassword(String tag, int type, String username, String verify_code, String password, Response.Listener<WebResult<Object>> listener) {
        final String url = "http://www.rabbitcycling.com/v2/user/reset?access_token=" + SettingPreference.getToken();
        RabbitRequest<Object> request = new RabbitRequest<Object>(url, listener);
        request.putParam("username", username);
        request.putParam("type", type + "");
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
        request.putParam("page", page + "");
        request.putParam("pagenum", pagenum + "");
        request.registerReflective("data", IntegralResult.class);
        RabbitRequestManager.addRequest(request, null, tag);
    }

}
