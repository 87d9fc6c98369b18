/*
 * Checks the arguments of team requests and forwards them to the network-layer team API, one call
 * per method. If the request tag, a required id, a body or the success listener is missing, a
 * method returns without sending anything. In that case neither listener is called, so the caller
 * gets no callback. Some calls add the access token read from RabbitDb (team view, team info,
 * create check, VIP apply and image upload), while the others forward only their own arguments. A
 * single shared instance is reached through getInstance.
 */
package com.zalbera.rabbit.motorcade.ranking;

import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.zalbera.rabbit.base.data.DataListHolder;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.motorcade.model.CheckTeamCreateModel;
import com.zalbera.rabbit.motorcade.model.TeamInviteList;
import com.zalbera.rabbit.net.webEntity.MotoMemberListResult;
import com.zalbera.rabbit.net.webEntity.MyMotorcadeResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.motorcade.TeamAuthResult;
import com.zalbera.rabbit.net.webEntity.person.motorcade.ApplyTeamUpload;
import com.zalbera.rabbit.net.webEntity.person.motorcade.ApplyTeamVip;
import com.zalbera.rabbit.net.webEntity.person.motorcade.CreateTeam;
import com.zalbera.rabbit.net.webEntity.person.motorcade.EditTeam;
import com.zalbera.rabbit.net.webEntity.person.motorcade.MyMotorcade;
import com.zalbera.rabbit.net.webEntity.person.motorcade.TeamInfo;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Holder for team requests. Each method checks its arguments, then forwards to the network-layer
 * TeamApi singleton in com.zalbera.rabbit.net.api.
 */
public class TeamApi extends DataListHolder<MyMotorcade> {
    /**
     * Private so that instances come only from getInstance.
     */
    private TeamApi() {
    }

    private static TeamApi instance = null;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static TeamApi getInstance() {
        if (instance == null) {
            instance = new TeamApi();
        }
        return instance;
    }


    /**
     * 分页获取车队列表
     */
    public void fetchMyMotorcades(String requestTag, String teamId, String page, Listener<WebResult<MyMotorcade>> listener, ErrorListener errorListener) {
        // When any of these checks fails the method returns without a request, and neither
        // listener is called.
        if (TextUtils.isEmpty(requestTag)
                || TextUtils.isEmpty(teamId)
                || TextUtils.isEmpty(page)
                || listener == null)
            return;
        // The page size is fixed at 10 and sent as the string "10". The stored access token is
        // added here, after the request tag.
        com.zalbera.rabbit.net.api.TeamApi.getInstance().getTeamView(requestTag, RabbitDb.getAccessToken(), teamId, String.valueOf(10), page, listener, errorListener);
    }

    /**
     * 获取车队详情
     */
    public void fetchTeamInfo(String requestTag, String teamId, Listener<WebResult<TeamInfo>> listener, ErrorListener errorListener) {
        if (TextUtils.isEmpty(requestTag)
                || TextUtils.isEmpty(teamId)
                || listener == null)
            return;
        // Unlike getTeamView, this call takes the access token before the request tag.
        com.zalbera.rabbit.net.api.TeamApi.getInstance().getTeamInfo(RabbitDb.getAccessToken(), requestTag, teamId, listener, errorListener);
    }

    /**
     * 查验用户是否可以创建车队
     */
    public void checkTeamCreate(String requestTag, Listener<WebResult<CheckTeamCreateModel>> listener, ErrorListener errorListener) {
        if (TextUtils.isEmpty(requestTag)
                || listener == null)
            return;
        // Only the tag and listener are required, and the token comes from RabbitDb.
        com.zalbera.rabbit.net.api.TeamApi.getInstance().checkTeamCreate(RabbitDb.getAccessToken(), requestTag, listener, errorListener);
    }

    /**
     * 创建车队
     */
    public void createTeam(String requestTag, CreateTeam createTeam, Listener<WebResult<TeamInfo>> listener, ErrorListener errorListener) {
        // createTeam and editTeam need a non-null body object, but its fields are not checked
        // here.
        if (TextUtils.isEmpty(requestTag)
                || createTeam == null
                || listener == null)
            return;
        // No access token is passed from here for team creation or editing.
        com.zalbera.rabbit.net.api.TeamApi.getInstance().createTeam(requestTag, createTeam, listener, errorListener);
    }

    /**
     * 编辑车队
     */
    public void editTeam(String requestTag, EditTeam editTeam, Listener<WebResult<JsonObject>> listener, ErrorListener errorListener) {
        if (TextUtils.isEmpty(requestTag)
                || editTeam == null
                || listener == null)
            return;
        com.zalbera.rabbit.net.api.TeamApi.getInstance().editTeam(requestTag, editTeam, listener, errorListener);
    }


    /**
     * 申请车队v认证
     */
    public void applyTeamVip(String requestTag, ApplyTeamVip applyTeamVip, Listener<WebResult<TeamAuthResult>> listener, ErrorListener errorListener) {
        // The VIP application body is sent with the stored access token, and its contents are not
        // checked.
        if (TextUtils.isEmpty(requestTag)
                || applyTeamVip == null
                || listener == null)
            return;
        com.zalbera.rabbit.net.api.TeamApi.getInstance().applyTeamVip(RabbitDb.getAccessToken(), requestTag, applyTeamVip, listener, errorListener);
    }

    /**
     * 上传申请车队v认证图片
     */
    public void uploadApplyImages(String requestTag, List<ApplyTeamUpload> applyTeamUploads, Listener<WebResult<JsonObject>> listener, ErrorListener errorListener) {
        // An empty upload list counts as missing, so nothing is sent when there are zero images.
        if (TextUtils.isEmpty(requestTag)
                || applyTeamUploads == null || applyTeamUploads.size() == 0
                || listener == null)
            return;
        com.zalbera.rabbit.net.api.TeamApi.getInstance().uploadApplyVipPhotos(RabbitDb.getAccessToken(), requestTag, applyTeamUploads, listener, errorListener);

    }

    /**
     * 退出车队
     */
    public void quitTeam(String requestTag, String teamId, Listener<WebResult<JsonObject>> listener, ErrorListener errorListener) {
        if (TextUtils.isEmpty(requestTag) || TextUtils.isEmpty(teamId) || listener == null)
            return;
        com.zalbera.rabbit.net.api.TeamApi.getInstance().quitTeam(requestTag, teamId, listener, errorListener);
    }

    /**
     * 解散车队
     */
    public void dismissTeam(String requestTag, String teamId, Listener<WebResult<JsonObject>> listener, ErrorListener errorListener) {
        // Same checks as quitTeam; only the forwarded call differs.
        if (TextUtils.isEmpty(requestTag) || TextUtils.isEmpty(teamId) || listener == null)
            return;
        com.zalbera.rabbit.net.api.TeamApi.getInstance().dismissTeam(requestTag, teamId, listener, errorListener);
    }

    /**
     * 获取车队成员列表
     */
    public void fetchMemberList(String requestTag, String teamId, String page, String key, Listener<WebResult<MotoMemberListResult>> listener, ErrorListener errorListener) {
        // key is not checked and is passed through as given, so it may be empty or null.
        if (TextUtils.isEmpty(requestTag) || TextUtils.isEmpty(teamId) || TextUtils.isEmpty(page) || listener == null)
            return;
        com.zalbera.rabbit.net.api.TeamApi.getInstance().listTeamMembers(requestTag, teamId, page, key, listener, errorListener);
    }

    /**
     * 加入车队申请
     */
    public void joinTeam(String requestTag, String teamId, String referrerId, double lat, double lng, Listener<WebResult<JsonObject>> listener, ErrorListener errorListener) {
        // referrerId is not checked and may be empty. lat and lng are sent as given, including 0.
        if (TextUtils.isEmpty(requestTag) || TextUtils.isEmpty(teamId) || listener == null)
            return;
        com.zalbera.rabbit.net.api.TeamApi.getInstance().joinTeam(requestTag, teamId, referrerId, lat, lng, listener, errorListener);
    }

    /**
     * 获取车队申请列表
     */
    public void fetchInviteList(String requestTag, int pageIndex, int pageSize, Listener<WebResult<TeamInviteList>> listener, ErrorListener errorListener) {
        // pageIndex and pageSize are passed unchecked, so zero or negative values reach the
        // network call.
        if (TextUtils.isEmpty(requestTag) || listener == null)
            return;
        com.zalbera.rabbit.net.api.TeamApi.getInstance().listTeamApplications(requestTag, pageIndex, pageSize, listener, errorListener);
    }

    /**
     * Forwards only the apply id, with no team id or access token.
     */
    public void cancelTeamApply(String requestTag, String applyId, Listener<WebResult<JsonObject>> listener, ErrorListener errorListener) {
        if (TextUtils.isEmpty(requestTag)
                || TextUtils.isEmpty(applyId)
                || listener == null)
            return;
        com.zalbera.rabbit.net.api.TeamApi.getInstance().cancelTeamApply(requestTag, applyId, listener, errorListener);

    }

    /**
     * A latitude or longitude of exactly 0 counts as missing here. For example, a latitude of 0
     * with a longitude of 113.2 returns without a request, whereas joinTeam sends 0 through.
     */
    public void passTeamApply(String requestTag, double latitude, double longitude, String applyId, Listener<WebResult<Object>> listener, ErrorListener errorListener) {
        if (TextUtils.isEmpty(requestTag)
                || latitude == 0
                || longitude == 0
                || TextUtils.isEmpty(applyId)
                || listener == null) {
            return;
        }
        // The coordinates are forwarded before the apply id, in the network method's parameter
        // order.
        com.zalbera.rabbit.net.api.TeamApi.getInstance().passTeamApply(requestTag, latitude, longitude, applyId, listener, errorListener);
    }

    /**
     * Same checks as cancelTeamApply, but it forwards to refuseTeamApply, and its listener's
     * result type is Object.
     */
    public void refuseTeamApply(String requestTag, String applyId, Listener<WebResult<Object>> listener, ErrorListener errorListener) {
        if (TextUtils.isEmpty(requestTag)
                || TextUtils.isEmpty(applyId)
                || listener == null)
            return;
        com.zalbera.rabbit.net.api.TeamApi.getInstance().refuseTeamApply(requestTag, applyId, listener, errorListener);
    }

    /**
     * 我的车队列表
     */
    public void fetchMyMotorcadeList(String requestTag, String userId, Listener<WebResult<MyMotorcadeResult>> listener, ErrorListener errorListener) {
        // userId is optional and may be empty or null. Only requestTag and listener are required.
        if (TextUtils.isEmpty(requestTag) || listener == null)
            return;
        // No access token is added for this lookup.
        com.zalbera.rabbit.net.api.TeamApi.getInstance().getMyTeam(requestTag, userId, listener, errorListener);
    }


}
