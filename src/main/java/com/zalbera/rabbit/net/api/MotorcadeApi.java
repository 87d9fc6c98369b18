/*
 * Builds one request per call to a remote team service and queues it through RabbitRequestManager.
 * Each method appends the caller's access token (sign) to a fixed endpoint URL and creates a
 * RabbitRequest typed by the expected result. It then adds form fields with putParam or passes an
 * upload object, and in most methods registers the JSON "data" key against a result class with
 * registerReflective. Finally it hands the request, an error listener (or null) and the caller's
 * tag to addRequest. No state is kept between calls; results reach the caller only through the
 * Volley listeners passed in. createTeam and editTeam switch to a multipart FileRequest when a
 * logo is present.
 */
package com.zalbera.rabbit.net.api;

import android.text.TextUtils;

import com.android.volley.Response;
import com.baidu.location.BDLocation;
import com.zalbera.rabbit.base.BaiduLocationHelper;
import com.zalbera.rabbit.friend.model.RecmmFriend;
import com.zalbera.rabbit.motorcade.model.CheckTeamCreateModel;
import com.zalbera.rabbit.motorcade.model.MyMotoListResult;
import com.zalbera.rabbit.motorcade.model.TeamInfoModel;
import com.zalbera.rabbit.motorcade.model.TeamInviteList;
import com.zalbera.rabbit.motorcade.model.TeamNoticeListModel;
import com.zalbera.rabbit.net.RabbitRequestManager;
import com.zalbera.rabbit.net.post.FileRequest;
import com.zalbera.rabbit.net.post.RabbitRequest;
import com.zalbera.rabbit.net.webEntity.CreateTeamUpload;
import com.zalbera.rabbit.net.webEntity.EditTeamUpload;
import com.zalbera.rabbit.net.webEntity.MotoApplyListResult;
import com.zalbera.rabbit.net.webEntity.MotoMemberListResult;
import com.zalbera.rabbit.net.webEntity.MotorcadeEntity;
import com.zalbera.rabbit.net.webEntity.MotorcadeTrackUnload;
import com.zalbera.rabbit.net.webEntity.MyMotorcadeResult;
import com.zalbera.rabbit.net.webEntity.NoticeExtras;
import com.zalbera.rabbit.net.webEntity.PhotoResult;
import com.zalbera.rabbit.net.webEntity.QueryTrackListResult;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.net.webEntity.SearchMotorcadeResult;
import com.zalbera.rabbit.net.webEntity.SearchMotorcadeUnload;
import com.zalbera.rabbit.net.webEntity.TeamMemberRankResult;
import com.zalbera.rabbit.net.webEntity.TeamRankEntity;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.lib.util.Logger;
import com.google.gson.JsonObject;

/**
 * 车队相关
 */
public class MotorcadeApi {
    /**
     * 我所在的车队
     */
    public static void findMyMotorcade(String sign, String tag, Response.Listener<WebResult<MyMotorcadeResult>> listener,
                                       Response.ErrorListener errorListener) {
        // The token is concatenated into the query string exactly as given, so every endpoint in
        // this class carries it in the URL rather than in the form body.
        String url = "https://www.team-service.example/v2/team/myteam?access_token=" + sign;
        RabbitRequest<MyMotorcadeResult> request = new RabbitRequest<MyMotorcadeResult>(url, listener);
        // Binds the response key "data" to MyMotorcadeResult, matching the type parameter of the
        // listener's WebResult so the parsed payload has the type the callback expects.
        request.registerReflective("data", MyMotorcadeResult.class);
        RabbitRequestManager.addRequest(request, errorListener, tag);
    }

    /**
     * 车队追踪列表
     */
    public static void motorcadeTrackList(String sign, String tag, MotorcadeTrackUnload unload,
                                          Response.Listener<WebResult<QueryTrackListResult>> listener, Response.ErrorListener errorListener) {
        String url = "https://www.team-service.example/v2/team/trackList?access_token=" + sign;
        // Uses the constructor that takes an upload object, so the body fields come from unload
        // instead of individual putParam calls.
        RabbitRequest<QueryTrackListResult> request = new RabbitRequest<QueryTrackListResult>(url, unload, listener);
        request.registerReflective("data", QueryTrackListResult.class);
        // Keys whose values are JSON lists ("list" here, "photos" below) are registered with an
        // array instance of the element type rather than a Class, alongside the Class registered
        // for "data".
        request.registerReflective("list", new QueryTrackResult[1]);
        request.registerReflective("photos", new PhotoResult[1]);
        RabbitRequestManager.addRequest(request, errorListener, tag);
    }


    /**
     * 发布车队通知
     */
    public static void noticeMotorcade(String sign, String tag, String team_id, String content,
                                       Response.Listener<WebResult<JsonObject>> listener) {
        String url = "https://www.team-service.example/v2/teamnotice/create?access_token=" + sign;
        RabbitRequest<JsonObject> request = new RabbitRequest<JsonObject>(url, listener);
        request.putParam("team_id", team_id);
        request.putParam("content", content);
        // Logs the team id and the full notice text at error level, so both appear in the log
        // output on every call.
        Logger.error("team_id=" + team_id + "&content=" + content);
        // null is passed as the error listener, and this method takes no error callback from its
        // callers, so only the success listener is wired up here.
        RabbitRequestManager.addRequest(request, null, tag);

    }

    /**
     * 解散车队
     */
    public static void dismissMotorcade(String sign, String tag, String team_id, Response.Listener<WebResult<NoticeExtras>> listener) {
        String url = "https://www.team-service.example/v2/team/dismiss?access_token=" + sign;
        RabbitRequest<NoticeExtras> request = new RabbitRequest<NoticeExtras>(url, listener);
        request.putParam("team_id", team_id);
        // Unlike the other team-level actions, dismissing registers a concrete NoticeExtras type
        // for "data", so the listener receives a typed object.
        request.registerReflective("data", NoticeExtras.class);
        Logger.error("team_id=" + team_id);
        RabbitRequestManager.addRequest(request, null, tag);
    }

    /**
     * 车队成员
     */
    public static void motorcadeMember(String sign, String tag, String team_id, int page,
                                       Response.Listener<WebResult<MotoMemberListResult>> listener) {
        String url = "https://www.team-service.example/v2/teammember/list?access_token=" + sign;
        RabbitRequest<MotoMemberListResult> request = new RabbitRequest<MotoMemberListResult>(url, listener);
        request.putParam("team_id", team_id);
        // The int page becomes text by string concatenation, for example 3 becomes "3"; pagenum is
        // fixed at "20", so callers choose only which page, never its size.
        request.putParam("page", page + "");
        request.putParam("pagenum", "20");
        // The same page/pagenum pattern is used by motoApply, TeamMemBerRank and allTeamRank;
        // teamNoticeList is the list call that lets the caller set pagenum.
        request.registerReflective("data", MotoMemberListResult.class);
        RabbitRequestManager.addRequest(request, null, tag);
    }

    /**
     * 车队申请
     */
    public static void motoApply(String sign, String tag, String team_id, int page,
                                 Response.Listener<WebResult<MotoApplyListResult>> listener) {
        String url = "https://www.team-service.example/v2/teamapply/list?access_token=" + sign;
        RabbitRequest<MotoApplyListResult> request = new RabbitRequest<MotoApplyListResult>(url, listener);
        request.putParam("team_id", team_id);
        request.putParam("page", page + "");
        request.putParam("pagenum", "20");
        // Pending applications are listed per team, 20 per page, with the same parameter names as
        // the member list.
        request.registerReflective("data", MotoApplyListResult.class);
        RabbitRequestManager.addRequest(request, null, tag);
    }

    /**
     * 设为管理员
     */
    public static void setMotoManager(String sign, String tag, String team_id, String user_id, int ismanager,
                                      Response.Listener<WebResult<Object>> listener) {
        String url = "https://www.team-service.example/v2/teammember/set?access_token=" + sign;
        RabbitRequest<Object> request = new RabbitRequest<Object>(url, listener);
        request.putParam("team_id", team_id);
        request.putParam("user_id", user_id);
        // The int flag is sent as its decimal text, for example 1 becomes "1"; this method does
        // not check the value, so any int reaches the server.
        request.putParam("ismanager", ismanager + "");
        // Object.class is registered because the caller needs no structured payload, only the
        // success or failure of the change.
        request.registerReflective("data", Object.class);
        RabbitRequestManager.addRequest(request, null, tag);
    }

    /**
     * 移除车队成员
     */
    public static void removeMotoMember(String sign, String tag, String team_id, String user_id,
                                        Response.Listener<WebResult<Object>> listener) {
        String url = "https://www.team-service.example/v2/teammember/kick?access_token=" + sign;
        RabbitRequest<Object> request = new RabbitRequest<Object>(url, listener);
        request.putParam("team_id", team_id);
        request.putParam("user_id", user_id);
        // Same team_id plus user_id pair as setMotoManager, sent to the kick endpoint with no
        // extra flag.
        request.registerReflective("data", Object.class);
        RabbitRequestManager.addRequest(request, null, tag);
    }

    /**
     * 拒绝车队申请
     */
    public static void refuseMotoApply(String sign, String tag, String apply_id, Response.Listener<WebResult<Object>> listener,
                                       Response.ErrorListener errorListener) {
        String url = "https://www.team-service.example/v2/teamapply/refuse?access_token=" + sign;
        RabbitRequest<Object> request = new RabbitRequest<Object>(url, listener);
        // refuse, pass and ignore below differ only in the endpoint path; each sends the single
        // apply_id and logs it at error level.
        request.putParam("apply_id", apply_id);
        request.registerReflective("data", Object.class);
        Logger.error("apply_id=" + apply_id);
        RabbitRequestManager.addRequest(request, errorListener, tag);
    }

    /**
     * 同意车队申请
     */
    public static void agreeMotoApply(String sign, String tag, String apply_id, Response.Listener<WebResult<Object>> listener,
                                      Response.ErrorListener errorListener) {
        String url = "https://www.team-service.example/v2/teamapply/pass?access_token=" + sign;
        RabbitRequest<Object> request = new RabbitRequest<Object>(url, listener);
        request.putParam("apply_id", apply_id);
        request.registerReflective("data", Object.class);
        Logger.error("apply_id=" + apply_id);
        RabbitRequestManager.addRequest(request, errorListener, tag);
    }

    /**
     * 忽略车队申请
     */
    public static void ignoreMotoApply(String sign, String tag, String apply_id, Response.Listener<WebResult<Object>> listener,
                                       Response.ErrorListener errorListener) {
        String url = "https://www.team-service.example/v2/teamapply/ignore?access_token=" + sign;
        RabbitRequest<Object> request = new RabbitRequest<Object>(url, listener);
        request.putParam("apply_id", apply_id);
        request.registerReflective("data", Object.class);
        Logger.error("apply_id=" + apply_id);
        RabbitRequestManager.addRequest(request, errorListener, tag);
    }

    /**
     * 清理车队申请
     */
    public static void clearMotoApply(String sign, String tag, String apply_ids, Response.Listener<WebResult<Object>> listener) {
        String url = "https://www.team-service.example/v2/teamapply/delete?access_token=" + sign;
        RabbitRequest<Object> request = new RabbitRequest<Object>(url, listener);
        // apply_ids is forwarded as one string exactly as supplied; no splitting, joining or
        // validation of several ids happens here.
        request.putParam("apply_ids", apply_ids);
        request.registerReflective("data", Object.class);
        RabbitRequestManager.addRequest(request, null, tag);
    }

    /**
     * 取消车队申请
     */
    public static void cancelApplyMotorcade(String sign, String tag, String id, Response.Listener<WebResult<Object>> listener, Response.ErrorListener errorListener) {
        // Posts to the same cancel endpoint as teamCancelJoin; this variant takes the id as a
        // String and registers no "data" type.
        String url = "https://www.team-service.example/v2/teamapply/cancel?access_token=" + sign;
        RabbitRequest<Object> request = new RabbitRequest<Object>(url, listener);
        request.putParam("apply_id", id);
        RabbitRequestManager.addRequest(request, errorListener, tag);
    }

    /**
     * 搜索车队
     */
    public static void searchMotorcade(String sign, String tag, SearchMotorcadeUnload param, Response.Listener<WebResult<SearchMotorcadeResult>> listener, Response.ErrorListener errorListener) {
        String url = "https://www.team-service.example/v2/team/search?access_token=" + sign;
        // The search criteria travel in the SearchMotorcadeUnload body, so no putParam calls are
        // needed.
        RabbitRequest<SearchMotorcadeResult> request = new RabbitRequest<SearchMotorcadeResult>(url, param, listener);
        request.registerReflective("data", SearchMotorcadeResult.class);
        // The "list" key is registered with a zero-length MotorcadeEntity array, so only the
        // array's element type is passed, with no elements.
        request.registerReflective("list", new MotorcadeEntity[0]);
        RabbitRequestManager.addRequest(request, errorListener, tag);
    }

    /**
     * 修改公告
     */
    public static void alertMotoNotice(String sign, String tag, String notice_id, String content, Response.Listener<WebResult<JsonObject>> listener) {
        // Edits an existing notice identified by notice_id rather than team_id; no "data" type is
        // registered, matching the JsonObject listener.
        String url = "https://www.team-service.example/v2/teamnotice/edit?access_token=" + sign;
        RabbitRequest<JsonObject> request = new RabbitRequest<JsonObject>(url, listener);
        request.putParam("notice_id", notice_id);
        request.putParam("content", content);
        RabbitRequestManager.addRequest(request, null, tag);
    }

    /**
     * 从车队退出
     */
    public static void exitMoto(String sign, String tag, String team_id, Response.Listener<WebResult<Object>> listener) {
        String url = "https://www.team-service.example/v2/teammember/quit?access_token=" + sign;
        RabbitRequest<Object> request = new RabbitRequest<Object>(url, listener);
        request.putParam("team_id", team_id);
        // Logs at info level, unlike the error-level logging used by the apply and notice-create
        // calls.
        Logger.info("team_id=" + team_id);
        RabbitRequestManager.addRequest(request, null, tag);
    }

    /**
     * 获取我的车队数
     */
    public static void getMyMoto(String sign, String tag, Response.Listener<WebResult<MyMotoListResult>> listener) {
        // Only the token is sent; the server resolves the current user from it, and "data" is
        // parsed as MyMotoListResult.
        String url = "https://www.team-service.example/v2/team/myteamstat?access_token=" + sign;
        RabbitRequest<MyMotoListResult> request = new RabbitRequest<MyMotoListResult>(url, listener);
        request.registerReflective("data", MyMotoListResult.class);
        RabbitRequestManager.addRequest(request, null, tag);
    }

    /**
     * 检测创建资格
     */
    public static void teamCheck(String sign, String tag, Response.Listener<WebResult<CheckTeamCreateModel>> listener) {
        // Asks whether the current user may create a team; the answer arrives as
        // CheckTeamCreateModel in "data".
        String url = "https://www.team-service.example/v2/team/check?access_token=" + sign;
        RabbitRequest<CheckTeamCreateModel> request = new RabbitRequest<CheckTeamCreateModel>(url, listener);
        request.registerReflective("data", CheckTeamCreateModel.class);
        RabbitRequestManager.addRequest(request, null, tag);
    }

    /**
     * 创建车队
     */
    public static void createTeam(String sign, String tag, CreateTeamUpload upload, Response.Listener<WebResult<JsonObject>> listener,
                                  Response.ErrorListener errorListener) {
        String url = "https://www.team-service.example/v2/team/create?access_token=" + sign;
        // TextUtils.isEmpty is true for both null and "", so a team without a logo always takes
        // the plain form branch and only a non-empty logo triggers the file upload.
        if (TextUtils.isEmpty(upload.logo)) {
            RabbitRequest<JsonObject> request = new RabbitRequest<JsonObject>(url, listener);
            request.putParam("name", upload.name);
            request.putParam("remark", upload.remark);
            // Numeric fields are turned into text by concatenation, for example a jointype of 2
            // becomes "2"; lat and lng are sent the same way.
            request.putParam("type", upload.type + "");
            request.putParam("jointype", upload.jointype + "");
            request.putParam("geocode", upload.geocode);
            request.putParam("lat", upload.lat + "");
            request.putParam("lng", upload.lng + "");
            // This plain branch lists every field sent; remark and notice_content are sent on
            // creation but have no counterpart in editTeam.
            request.putParam("notice_content", upload.notice_content);
            request.registerReflective("data", JsonObject.class);
            RabbitRequestManager.addRequest(request, errorListener, tag);
        } else {
            // In the file branch the fields are taken from upload by FileRequest rather than
            // listed here, with "logo" naming the file part; the error listener is given both to
            // the constructor and to addRequest.
            FileRequest<JsonObject> request = new FileRequest<JsonObject>(url, upload, "logo", JsonObject.class, listener, errorListener);
            RabbitRequestManager.addRequest(request, errorListener, tag);
        }

    }

    /**
     * 编辑车队
     */
    public static void editTeam(String sign, String tag, EditTeamUpload upload, Response.Listener<WebResult<TeamInfoModel>> listener,
                                Response.ErrorListener errorListener) {
        String url = "https://www.team-service.example/v2/team/edit?access_token=" + sign;
        // Same split as createTeam: empty or null logo sends a plain form request, anything else a
        // multipart FileRequest.
        if (TextUtils.isEmpty(upload.logo)) {
            RabbitRequest<TeamInfoModel> request = new RabbitRequest<TeamInfoModel>(url, listener);
            request.putParam("name", upload.name);
            request.putParam("type", upload.type + "");
            request.putParam("jointype", upload.jointype + "");
            request.putParam("geocode", upload.geocode);
            request.putParam("lat", upload.lat + "");
            request.putParam("lng", upload.lng + "");
            // team_id identifies the team being edited; unlike createTeam this branch sends no
            // remark or notice_content.
            request.putParam("team_id", upload.team_id);
            request.registerReflective("data", TeamInfoModel.class);
            RabbitRequestManager.addRequest(request, errorListener, tag);
        } else {
            // The result type here is TeamInfoModel, so a successful edit returns the team's info
            // rather than a raw JsonObject.
            FileRequest<TeamInfoModel> request = new FileRequest<TeamInfoModel>(url, upload, "logo", TeamInfoModel.class, listener, errorListener);
            RabbitRequestManager.addRequest(request, errorListener, tag);
        }
    }

    /**
     * 车队成员排行
     */
    public static void TeamMemBerRank(String sign, String tag, String teamId, int type, int page, Response.Listener<WebResult<TeamMemberRankResult>> listener,
                                      Response.ErrorListener errorListener) {
        String url = "https://www.team-service.example/v2/teammember/top?access_token=" + sign;
        RabbitRequest<TeamMemberRankResult> request = new RabbitRequest<TeamMemberRankResult>(url, listener);
        // type is sent as decimal text alongside the team id and the fixed page size of 20; its
        // meaning is left to the server.
        request.putParam("team_id", teamId);
        request.putParam("type", type + "");
        request.putParam("page", page + "");
        request.putParam("pagenum", "20");
        request.registerReflective("data", TeamMemberRankResult.class);
        RabbitRequestManager.addRequest(request, errorListener, tag);
    }

    /**
     * 车队详情
     */
    public static void teamDetail(String sign, String tag, String teamId, Response.Listener<WebResult<TeamInfoModel>> listener,
                                  Response.ErrorListener errorListener) {
        String url = "https://www.team-service.example/v2/team/info?access_token=" + sign;
        RabbitRequest<TeamInfoModel> request = new RabbitRequest<TeamInfoModel>(url, listener);
        // The single team_id parameter selects the team whose details are returned as
        // TeamInfoModel.
        request.putParam("team_id", teamId);
        request.registerReflective("data", TeamInfoModel.class);
        Logger.info("team_id=" + teamId);
        RabbitRequestManager.addRequest(request, errorListener, tag);
    }

    /**
     * 申请加入车队
     */
    public static void teamApplyJoin(String sign, String tag, String teamId, Response.Listener<WebResult<JsonObject>> listener,
                                     Response.ErrorListener errorListener) {
        // This overload sends only team_id; the overload below may also send a referrer and a
        // location.
        String url = "https://www.team-service.example/v2/teamapply/join?access_token=" + sign;
        RabbitRequest<JsonObject> request = new RabbitRequest<JsonObject>(url, listener);
        request.putParam("team_id", teamId);
        request.registerReflective("data", JsonObject.class);
        RabbitRequestManager.addRequest(request, errorListener, tag);
    }

    /**
     * 申请加入车队，附带推荐人与最近一次定位
     */
    public static void teamApplyJoin(String sign, String tag, String teamId, String referer_user_id, Response.Listener<WebResult<JsonObject>> listener,
                                     Response.ErrorListener errorListener) {
        String url = "https://www.team-service.example/v2/teamapply/join?access_token=" + sign;
        RabbitRequest<JsonObject> request = new RabbitRequest<JsonObject>(url, listener);
        request.putParam("team_id", teamId);
        // The referrer key is omitted entirely when referer_user_id is null or "", rather than
        // sent empty.
        if (!TextUtils.isEmpty(referer_user_id))
            request.putParam("referer_user_id", referer_user_id);
        // Reads the last location held by BaiduLocationHelper; when it is null, lat and lon are
        // omitted and the application is sent with team_id and an optional referrer only.
        BDLocation bdLocation = BaiduLocationHelper.Helper.getLastBdLocaton();
        if (bdLocation != null) {
            // Doubles are converted by concatenation, for example a latitude of 31.23 becomes
            // "31.23"; this endpoint uses the key "lon", whereas createTeam and editTeam use
            // "lng".
            request.putParam("lat", bdLocation.getLatitude() + "");
            request.putParam("lon", bdLocation.getLongitude() + "");
        }
        request.registerReflective("data", JsonObject.class);
        RabbitRequestManager.addRequest(request, errorListener, tag);
    }

    /**
     * 取消申请
     */
    public static void teamCancelJoin(String sign, String tag, int apply_id, Response.Listener<WebResult<JsonObject>> listener,
                                      Response.ErrorListener errorListener) {
        String url = "https://www.team-service.example/v2/teamapply/cancel?access_token=" + sign;
        RabbitRequest<JsonObject> request = new RabbitRequest<JsonObject>(url, listener);
        // apply_id arrives as an int here and is sent as its decimal text, for example 57 becomes
        // "57".
        request.putParam("apply_id", apply_id + "");
        request.registerReflective("data", JsonObject.class);
        RabbitRequestManager.addRequest(request, errorListener, tag);
    }

    /**
     * 公告列表
     */
    public static void teamNoticeList(String sign, String tag, String teamId, int pagenum, int page, Response.Listener<WebResult<TeamNoticeListModel>> listener) {
        String url = "https://www.team-service.example/v2/teamnotice/list?access_token=" + sign;
        RabbitRequest<TeamNoticeListModel> request = new RabbitRequest<TeamNoticeListModel>(url, listener);
        request.putParam("team_id", teamId);
        // Unlike the other list calls, page size comes from the caller, so pagenum 10 with page 2
        // sends "10" and "2".
        request.putParam("pagenum", pagenum + "");
        request.putParam("page", page + "");
        request.registerReflective("data", TeamNoticeListModel.class);
        RabbitRequestManager.addRequest(request, null, tag);
    }

    /**
     * 可邀请的好友列表
     */
    public static void teamInviteFriendList(String sign, String tag, String teamId, Response.Listener<WebResult<RecmmFriend>> listener,
                                            Response.ErrorListener errorListener) {
        // The friend list comes from the follow endpoint, not a team endpoint, but still carries
        // team_id so the server can answer for that team.
        String url = "https://www.team-service.example/v2/follow/friendlist?access_token=" + sign;
        Logger.info("team_id=" + teamId);
        RabbitRequest<RecmmFriend> request = new RabbitRequest<RecmmFriend>(url, listener);
        request.putParam("team_id", teamId);
        request.registerReflective("data", RecmmFriend.class);
        RabbitRequestManager.addRequest(request, errorListener, tag);
    }

    /**
     * 邀请好友
     */
    public static void teamInviteFriend(String sign, String tag, String teamId, String uids, Response.Listener<WebResult<JsonObject>> listener,
                                        Response.ErrorListener errorListener) {
        String url = "https://www.team-service.example/v2/teammember/invite?access_token=" + sign;
        // Logs the team id and the id string on two lines at info level before the request is
        // built.
        Logger.info("team_id=" + teamId + "\nuser_ids=" + uids);
        RabbitRequest<JsonObject> request = new RabbitRequest<JsonObject>(url, listener);
        // uids is forwarded as one string exactly as given; this method does not split or join
        // ids.
        request.putParam("user_ids", uids);
        request.putParam("team_id", teamId);
        request.registerReflective("data", JsonObject.class);
        RabbitRequestManager.addRequest(request, errorListener, tag);
    }

    /**
     * 删除公告
     */
    public static void teamNoticeDelete(String sign, String tag, String notice_id, Response.Listener<WebResult<JsonObject>> listener) {
        String url = "https://www.team-service.example/v2/teamnotice/delete?access_token=" + sign;
        Logger.info("notice_id=" + notice_id);
        RabbitRequest<JsonObject> request = new RabbitRequest<JsonObject>(url, listener);
        request.putParam("notice_id", notice_id);
        request.registerReflective("data", JsonObject.class);
        RabbitRequestManager.addRequest(request, null, tag);
    }

    /**
     * 所有车队排行
     */
    public static void allTeamRank(String sign, String tag, int type, int page, Response.Listener<WebResult<TeamRankEntity>> listener,
                                   Response.ErrorListener errorListener) {
        String url = "https://www.team-service.example/v2/team/top?access_token=" + sign;
        // The diamond operator infers TeamRankEntity from the declared type; behaviour is the same
        // as the explicit type arguments used elsewhere.
        RabbitRequest<TeamRankEntity> request = new RabbitRequest<>(url, listener);
        request.putParam("type", type + "");
        request.putParam("page", page + "");
        request.putParam("pagenum", "20");
        request.registerReflective("data", TeamRankEntity.class);
        RabbitRequestManager.addRequest(request, errorListener, tag);
    }

    /**
     * 车队邀请、申请列表
     */
    public static void teamInvite(String sign, String tag, Response.Listener<WebResult<TeamInviteList>> listener, Response.ErrorListener errorListener) {
        // Only the token is sent; the invitations and applications awaiting the current user are
        // parsed from "data" as TeamInviteList.
        String url = "https://www.team-service.example/v2/teamapply/todoList?access_token=" + sign;
        RabbitRequest<TeamInviteList> request = new RabbitRequest<TeamInviteList>(url, listener);
        request.registerReflective("data", TeamInviteList.class);
        RabbitRequestManager.addRequest(request, errorListener, tag);
    }
}
