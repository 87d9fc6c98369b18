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
    private TeamApi() {
    }

    private static TeamApi instance = null;

    /**
     * Creates the single instance on the first call; later calls return that same object.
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
    public void fetchMyMotorcades(String userId, String page, String type, Listener<WebResult<MyMotorcade>> listener, ErrorListener errorListener) {
        // When a required argument is empty or the listener is null, the call returns without
        // sending anything and neither listener fires. Every guard in this class works this way.
        // errorListener is never checked.
        if (TextUtils.isEmpty(userId)
                || TextUtils.isEmpty(page)
                || TextUtils.isEmpty(type)
                || listener == null)
            return;
        // Page size is fixed at 10 and sent as the string "10". The access token is read from
        // RabbitDb on every call.
        com.zalbera.rabbit.net.api.TeamApi.getInstance().getTeamView(userId, RabbitDb.getAccessToken(), page, String.valueOf(10), type, listener, errorListener);
    }

    /**
     * 获取车队详情
     */
    public void fetchTeamInfo(String userId, String teamId, Listener<WebResult<TeamInfo>> listener, ErrorListener errorListener) {
        if (TextUtils.isEmpty(userId)
                || TextUtils.isEmpty(teamId)
                || listener == null)
            return;
        com.zalbera.rabbit.net.api.TeamApi.getInstance().getTeamInfo(RabbitDb.getAccessToken(), userId, teamId, listener, errorListener);
    }

    /**
     * 查验用户是否可以创建车队
     */
    public void checkTeamCreate(String userId, Listener<WebResult<CheckTeamCreateModel>> listener, ErrorListener errorListener) {
        if (TextUtils.isEmpty(userId)
                || listener == null)
            return;
        com.zalbera.rabbit.net.api.TeamApi.getInstance().checkTeamCreate(RabbitDb.getAccessToken(), userId, listener, errorListener);
    }

    /**
     * 创建车队
     */
    public void createTeam(String userId, CreateTeam createTeam, Listener<WebResult<TeamInfo>> listener, ErrorListener errorListener) {
        if (TextUtils.isEmpty(userId)
                || createTeam == null
                || listener == null)
            return;
        // No access token is passed here, unlike the fetch and apply calls.
        com.zalbera.rabbit.net.api.TeamApi.getInstance().createTeam(userId, createTeam, listener, errorListener);
    }

    /**
     * 编辑车队
     */
    public void editTeam(String userId, EditTeam editTeam, Listener<WebResult<JsonObject>> listener, ErrorListener errorListener) {
        if (TextUtils.isEmpty(userId)
                || editTeam == null
                || listener == null)
            return;
        com.zalbera.rabbit.net.api.TeamApi.getInstance().editTeam(userId, editTeam, listener, errorListener);
    }


    /**
     * 申请车队v认证
     */
    public void applyTeamVip(String userId, ApplyTeamVip applyTeamVip, Listener<WebResult<TeamAuthResult>> listener, ErrorListener errorListener) {
        if (TextUtils.isEmpty(userId)
                || applyTeamVip == null
                || listener == null)
            return;
        com.zalbera.rabbit.net.api.TeamApi.getInstance().applyTeamVip(RabbitDb.getAccessToken(), userId, applyTeamVip, listener, errorListener);
    }

    /**
     * 上传申请车队v认证图片
     */
    public void uploadApplyImages(String userId, List<ApplyTeamUpload> applyTeamUploads, Listener<WebResult<JsonObject>> listener, ErrorListener errorListener) {
        // An empty list is dropped the same way as a null one, so no request goes out with nothing
        // to upload.
        if (TextUtils.isEmpty(userId)
                || applyTeamUploads == null || applyTeamUploads.size() == 0
                || listener == null)
            return;
        com.zalbera.rabbit.net.api.TeamApi.getInstance().uploadApplyVipPhotos(RabbitDb.getAccessToken(), userId, applyTeamUploads, listener, errorListener);

    }

    /**
     * 车队成员移除
     */
    public void removeMember(String currentUserId, String userId, Listener<WebResult<JsonObject>> listener, ErrorListener errorListener) {
        if (TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(userId) || listener == null)
            return;
        com.zalbera.rabbit.net.api.TeamApi.getInstance().quitTeam(currentUserId, userId, listener, errorListener);
    }

    /**
     * 车队退出
     */
    public void quitTeam(String currentUserId, String teamId, Listener<WebResult<JsonObject>> listener, ErrorListener errorListener) {
        if (TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(teamId) || listener == null)
            return;
        com.zalbera.rabbit.net.api.TeamApi.getInstance().dismissTeam(currentUserId, teamId, listener, errorListener);
    }

    /**
     * 获取车队成员列表
     */
    public void fetchMemberList(String accessToken, String currentUserId, String teamId, String page, Listener<WebResult<MotoMemberListResult>> listener, ErrorListener errorListener) {
        // page is not checked and is passed through as given, so it may be empty or null. The
        // token comes from the caller, not from RabbitDb.
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(teamId) || listener == null)
            return;
        com.zalbera.rabbit.net.api.TeamApi.getInstance().listTeamMembers(accessToken, currentUserId, teamId, page, listener, errorListener);
    }

    /**
     * 更新车队位置信息
     */
    public void updateTeamPosition(String accessToken, String lineId, String userId, double lat, double lng, Listener<WebResult<JsonObject>> listener, ErrorListener errorListener) {
        // userId is not checked and may be empty. lat and lng are sent as given, including 0.
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(lineId) || listener == null)
            return;
        com.zalbera.rabbit.net.api.TeamApi.getInstance().joinTeam(accessToken, lineId, userId, lat, lng, listener, errorListener);
    }

    /**
     * 获取车队申请列表
     */
    public void fetchInviteList(String teamId, int pageIndex, int pageSize, Listener<WebResult<TeamInviteList>> listener, ErrorListener errorListener) {
        // pageIndex and pageSize are passed through without any range check.
        if (TextUtils.isEmpty(teamId) || listener == null)
            return;
        com.zalbera.rabbit.net.api.TeamApi.getInstance().listTeamApplications(teamId, pageIndex, pageSize, listener, errorListener);
    }

    public void disbandTeam(String teamId, String userId, Listener<WebResult<JsonObject>> listener, ErrorListener errorListener) {
        if (TextUtils.isEmpty(teamId)
                || TextUtils.isEmpty(userId)
                || listener == null)
            return;
        com.zalbera.rabbit.net.api.TeamApi.getInstance().cancelTeamApply(teamId, userId, listener, errorListener);

    }

    public void setTeamPlace(String teamId, double latitude, double longitude, String locationName, Listener<WebResult<Object>> listener, ErrorListener errorListener) {
        // A latitude or longitude of exactly 0 counts as unset and drops the call. A point on the
        // equator or the prime meridian is therefore never sent.
        if (TextUtils.isEmpty(teamId)
                || latitude == 0
                || longitude == 0
                || TextUtils.isEmpty(locationName)
                || listener == null) {
            return;
        }
        com.zalbera.rabbit.net.api.TeamApi.getInstance().passTeamApply(teamId, latitude, longitude, locationName, listener, errorListener);
    }

    public void transferLeader(String teamId, String userId, Listener<WebResult<Object>> listener, ErrorListener errorListener) {
        if (TextUtils.isEmpty(teamId)
                || TextUtils.isEmpty(userId)
                || listener == null)
            return;
        com.zalbera.rabbit.net.api.TeamApi.getInstance().refuseTeamApply(teamId, userId, listener, errorListener);
    }

    /**
     * 我的车队列表
     */
    public void fetchMyMotorcadeList(String userId, String keywords, Listener<WebResult<MyMotorcadeResult>> listener, ErrorListener errorListener) {
        // keywords is optional and may be empty or null. Only userId and listener are required.
        if (TextUtils.isEmpty(userId) || listener == null)
            return;
        com.zalbera.rabbit.net.api.TeamApi.getInstance().getMyTeam(userId, keywords, listener, errorListener);
    }


}
