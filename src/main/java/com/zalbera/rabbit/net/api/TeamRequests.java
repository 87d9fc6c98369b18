/*
 * Builds and submits the team-related HTTP calls: track lists, notices, member management, join
 * applications, team search and rankings, and team activities. Each static method appends the
 * caller's access token, as given, to a fixed endpoint URL. It then creates a WebRequest (or an
 * ApiRequest for activity creation) carrying the success listener, adds named parameters, usually
 * registers the class expected under the response's data key, and hands the request to
 * RequestManager.submit with an error listener and a tag. The methods share no state and can be
 * called in any order. Results come back only through the listeners passed in.
 */
package com.zalbera.rabbit.net.api;

import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.friend.model.RecmmFriend;
import com.zalbera.rabbit.motorcade.model.TeamNoticeListModel;
import com.zalbera.rabbit.motorcade.model.TeamSearchResult;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.request.ApiRequest;
import com.zalbera.rabbit.net.request.WebRequest;
import com.zalbera.rabbit.net.webEntity.MotorcadeTrackUnload;
import com.zalbera.rabbit.net.webEntity.PhotoResult;
import com.zalbera.rabbit.net.webEntity.QueryTrackListResult;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.net.webEntity.TeamMemberRankResult;
import com.zalbera.rabbit.net.webEntity.TeamRankEntity;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.motoactive.ActiveCover;
import com.zalbera.rabbit.net.webEntity.person.motoactive.MotoActiveDetail;
import com.zalbera.rabbit.net.webEntity.person.motoactive.MotoActiveList;
import com.zalbera.rabbit.net.webEntity.person.motoactive.PublishMotoActiveParam;
import com.zalbera.rabbit.net.webEntity.person.motoactive.SignedActiveUserResult;
import com.zalbera.rabbit.util.UiHelper;
import com.google.gson.JsonObject;

/**
 * 车队接口
 */
public class TeamRequests {

    /**
     * 查询车队轨迹列表
     */
    public static void getTrackList(String token, String tag, MotorcadeTrackUnload entity,
                                    Response.Listener<WebResult<QueryTrackListResult>> listener,
                                    Response.ErrorListener errorListener) {
        // Unlike the other calls, this request is built from the MotorcadeTrackUnload entity
        // rather than from individual addParam values, and the data key is mapped to
        // QueryTrackListResult.
        String url = "http://api.teamride.example/v2/team/trackList?access_token=" + token;
        WebRequest request = new WebRequest(url, entity, listener);
        request.addJsonType("data", QueryTrackListResult.class);
        // The list and photos keys are registered with one-element arrays whose single slot stays
        // null, so only the element types QueryTrackResult and PhotoResult are handed to the
        // request.
        request.addJsonBody("list",new QueryTrackResult[1]);
        request.addJsonBody("photos",new PhotoResult[1]);
        RequestManager.submit(request, errorListener, tag);
    }

    /**
     * 创建通知
     */
    public static void createNotice(String token, String tag, String teamId, String content,
                                    Response.Listener<WebResult<JsonObject>> listener,
                                    Response.ErrorListener errorListener) {
        String url = "http://api.teamride.example/v2/teamnotice/create?access_token=" + token;
        // No data type is registered here, and the listener expects a WebResult wrapping a
        // JsonObject; editNotice does the same.
        WebRequest request = new WebRequest(url, listener);
        request.addParam("team_id", teamId);
        request.addParam("content", content);
        // Logs the outgoing team id and content in query-string form through Logger.error before
        // the request is submitted.
        Logger.error("team_id=" + teamId + "&content=" + content);
        RequestManager.submit(request, errorListener, tag);
    }

    /**
     * 设置/取消管理员
     *
     * @param isManager 否，0，是1
     */
    public static void setTeamMember(String token, String tag, String teamId, String userId, int isManager,
                                     Response.Listener<WebResult<Object>> listener,
                                     Response.ErrorListener errorListener) {
        String url = "http://api.teamride.example/v2/teammember/set?access_token=" + token;
        WebRequest request = new WebRequest(url, listener);
        request.addParam("team_id", teamId);
        request.addParam("user_id", userId);
        // isManager is sent as its decimal text, so 0 sends "0" and 1 sends "1", matching the
        // documented meaning; other values are not checked and are passed through unchanged.
        request.addParam("ismanager", isManager + "");
        request.addJsonType("data", Object.class);
        RequestManager.submit(request, errorListener, tag);
    }

    /**
     * 踢人
     */
    public static void kickMember(String token, String tag, String teamId, String userId,
                                  Response.Listener<WebResult<Object>> listener,
                                  Response.ErrorListener errorListener) {
        // Sends the same team_id and user_id pair as setTeamMember, but without the manager flag.
        String url = "http://api.teamride.example/v2/teammember/kick?access_token=" + token;
        WebRequest request = new WebRequest(url, listener);
        request.addParam("team_id", teamId);
        request.addParam("user_id", userId);
        request.addJsonType("data", Object.class);
        RequestManager.submit(request, errorListener, tag);
    }

    /**
     * 忽略加入申请
     */
    public static void ignoreApply(String token, String tag, String applyId,
                                   Response.Listener<WebResult<Object>> listener,
                                   Response.ErrorListener errorListener) {
        // A single id is sent here under apply_id, whereas deleteApply sends apply_ids.
        String url = "http://api.teamride.example/v2/teamapply/ignore?access_token=" + token;
        WebRequest request = new WebRequest(url, listener);
        request.addParam("apply_id", applyId);
        request.addJsonType("data", Object.class);
        Logger.error("apply_id=" + applyId);
        RequestManager.submit(request, errorListener, tag);
    }

    /**
     * 删除申请
     */
    public static void deleteApply(String token, String tag, String applyIds, Response.Listener<WebResult<Object>> listener) {
        String url = "http://api.teamride.example/v2/teamapply/delete?access_token=" + token;
        WebRequest request = new WebRequest(url, listener);
        // applyIds goes out as one string under apply_ids; if several ids are needed, the caller
        // must join them into that string.
        request.addParam("apply_ids", applyIds);
        request.addJsonType("data", Object.class);
        // This method accepts no error listener, so null is handed to submit in its place.
        RequestManager.submit(request, null, tag);
    }

    /**
     * 搜索车队
     */
    public static void searchTeam(String token, String tag, String keyword, double lat, double lon, int pageNum, int page, Response.Listener<WebResult<TeamSearchResult>> listener,
                                  Response.ErrorListener errorListener) {
        String url = "http://api.teamride.example/v2/team/search?access_token=" + token;
        WebRequest request = new WebRequest(url, listener);
        // keyword is left out entirely when it is null or empty, because TextUtils.isEmpty is true
        // in both cases.
        if (!TextUtils.isEmpty(keyword))
            request.addParam("keyword", keyword);
        // Coordinates are sent only when at least one of them is non-zero: lat 0 and lon 0 sends
        // neither, while lat 0 and lon 116.4 sends both. The longitude key here is lng, whereas
        // the activity calls use lon.
        if (lat != 0 || lon != 0) {
            request.addParam("lat", UiHelper.formatDouble(lat));
            request.addParam("lng", UiHelper.formatDouble(lon));
        }
        // pageNum is sent as pagenum and page as page; both are always included, even when zero.
        request.addParam("pagenum", String.valueOf(pageNum));
        request.addParam("page", String.valueOf(page));
        request.addJsonType("data", TeamSearchResult.class);
        RequestManager.submit(request, errorListener, tag);
    }

    /**
     * 编辑通知
     */
    public static void editNotice(String token, String tag, String noticeId, String content, Response.Listener<WebResult<JsonObject>> listener, Response.ErrorListener errorListener) {
        // Identifies the notice by notice_id and sends the replacement content.
        String url = "http://api.teamride.example/v2/teamnotice/edit?access_token=" + token;
        WebRequest request = new WebRequest(url, listener);
        request.addParam("notice_id", noticeId);
        request.addParam("content", content);
        RequestManager.submit(request, errorListener, tag);
    }

    /**
     * 积分排名
     */
    public static void getMemberRank(String token, String tag, String teamId, int type, int page, Response.Listener<WebResult<TeamMemberRankResult>> listener, Response.ErrorListener errorListener) {
        String url = "http://api.teamride.example/v2/teammember/top?access_token=" + token;
        WebRequest request = new WebRequest(url, listener);
        request.addParam("team_id", teamId);
        request.addParam("type", type + "");
        request.addParam("page", page + "");
        // The page size is fixed at 1000 rather than taken from the caller, so only the team, type
        // and page vary between calls.
        request.addParam("pagenum", "1000");
        request.addJsonType("data", TeamMemberRankResult.class);
        RequestManager.submit(request, errorListener, tag);
    }

    /**
     * 查询某车队通知列表
     */
    public static void listNotices(String token, String tag, String teamId, int pageNum, int page, Response.Listener<WebResult<TeamNoticeListModel>> listener) {
        String url = "http://api.teamride.example/v2/teamnotice/list?access_token=" + token;
        WebRequest request = new WebRequest(url, listener);
        request.addParam("team_id", teamId);
        request.addParam("pagenum", pageNum + "");
        request.addParam("page", page + "");
        request.addJsonType("data", TeamNoticeListModel.class);
        // As in deleteApply, no error listener is accepted, so null goes to submit.
        RequestManager.submit(request, null, tag);
    }

    /**
     * 获取好友车队列表
     */
    public static void getFriendList(String token, String tag, String teamId, Response.Listener<WebResult<RecmmFriend>> listener, Response.ErrorListener errorListener) {
        // Although the endpoint sits under follow, the request carries team_id, and data is parsed
        // as RecmmFriend.
        String url = "http://api.teamride.example/v2/follow/friendlist?access_token=" + token;
        Logger.info("team_id=" + teamId);
        WebRequest request = new WebRequest(url, listener);
        request.addParam("team_id", teamId);
        request.addJsonType("data", RecmmFriend.class);
        RequestManager.submit(request, errorListener, tag);
    }

    /**
     * 邀请好友加入车队
     */
    public static void inviteMembers(String token, String tag, String teamId, String userIds, Response.Listener<WebResult<JsonObject>> listener, Response.ErrorListener errorListener) {
        String url = "http://api.teamride.example/v2/teammember/invite?access_token=" + token;
        // The log line separates the two values with a newline; user_ids is passed through as a
        // single string, as given by the caller.
        Logger.info("team_id=" + teamId + "\nuser_ids=" + userIds);
        WebRequest request = new WebRequest(url, listener);
        request.addParam("user_ids", userIds);
        request.addParam("team_id", teamId);
        request.addJsonType("data", JsonObject.class);
        RequestManager.submit(request, errorListener, tag);
    }

    /**
     * 删除通知
     */
    public static void deleteNotice(String token, String tag, String noticeId, Response.Listener<WebResult<JsonObject>> listener, Response.ErrorListener errorListener) {
        // Unlike createNotice and editNotice, JsonObject is registered explicitly as the data type
        // here.
        String url = "http://api.teamride.example/v2/teamnotice/delete?access_token=" + token;
        Logger.info("notice_id=" + noticeId);
        WebRequest request = new WebRequest(url, listener);
        request.addParam("notice_id", noticeId);
        request.addJsonType("data", JsonObject.class);
        RequestManager.submit(request, errorListener, tag);
    }

    /**
     * Requests the team ranking for a given type and page, with the page size fixed at 20; no team
     * id is sent, unlike getMemberRank.
     */
    public static void getTeamRank(String token, String tag, int type, int page, Response.Listener<WebResult<TeamRankEntity>> listener, Response.ErrorListener errorListener) {
        String url = "http://api.teamride.example/v2/team/top?access_token=" + token;
        WebRequest request = new WebRequest(url, listener);
        request.addParam("type", type + "");
        request.addParam("page", page + "");
        request.addParam("pagenum", 20 + "");
        request.addJsonType("data", TeamRankEntity.class);
        RequestManager.submit(request, errorListener, tag);
    }

    /**
     * Publishes a team activity described by a PublishMotoActiveParam; entity must not be null,
     * since its lat and lon fields are read directly.
     */
    public static void createActivity(String token, String tag, PublishMotoActiveParam entity,
                                      Response.Listener<WebResult<Void>> listener,
                                      Response.ErrorListener errorListener) {
        String url = "http://api.teamride.example/v2/teamactivity/create?access_token=" + token;
        // Uses ApiRequest instead of WebRequest and passes the entity, the string thumb and
        // Void.class along with the listener; the raw constructor call is assigned to the typed
        // ApiRequest variable.
        ApiRequest<WebResult<Void>> request = new ApiRequest(url, entity, "thumb", Void.class, listener);
        // The coordinates are read from the entity and added as separate lat and lon parameters
        // after construction.
        request.addParam("lat", UiHelper.formatDouble(entity.lat));
        request.addParam("lon", UiHelper.formatDouble(entity.lon));
        // The tag argument is not used here: the request is submitted under the literal string
        // FiexedRequest, so every activity creation shares that single tag.
        RequestManager.submit(request, errorListener, "FiexedRequest");
    }

    /**
     * Lists one team's activities; the int team id is converted with String.valueOf before being
     * sent as team_id.
     */
    public static void getActivityList(String token, String tag, int teamId, int pageNum, int page,
                                       Response.Listener<WebResult<MotoActiveList>> listener,
                                       Response.ErrorListener errorListener) {
        String url = "http://api.teamride.example/v2/teamactivity/list?access_token=" + token;
        WebRequest request = new WebRequest(url, listener);
        request.addParam("team_id", String.valueOf(teamId));
        request.addParam("pagenum", String.valueOf(pageNum));
        request.addParam("page", String.valueOf(page));
        request.addJsonType("data", MotoActiveList.class);
        RequestManager.submit(request, errorListener, tag);
    }

    /**
     * Uses the same paging parameters and MotoActiveList result as getActivityList but sends no
     * team id; the only identifying value is the access token.
     */
    public static void getJoinedActivities(String token, String tag, int pageNum, int page, Response.Listener<WebResult<MotoActiveList>> listener, Response.ErrorListener errorListener) {
        String url = "http://api.teamride.example/v2/teamactivity/joinedlist?access_token=" + token;
        WebRequest request = new WebRequest(url, listener);
        request.addParam("pagenum", String.valueOf(pageNum));
        request.addParam("page", String.valueOf(page));
        request.addJsonType("data", MotoActiveList.class);
        RequestManager.submit(request, errorListener, tag);
    }

    /**
     * Unlike searchTeam, the coordinates are always sent here, including 0 and 0, under the keys
     * lat and lon.
     */
    public static void getNearbyActivities(String token, String tag, double lat, double lon, int pageNum, int page,
                                           Response.Listener<WebResult<MotoActiveList>> listener,
                                           Response.ErrorListener errorListener) {
        String url = "http://api.teamride.example/v2/teamactivity/nearlist?access_token=" + token;
        WebRequest request = new WebRequest(url, listener);
        request.addParam("lat", UiHelper.formatDouble(lat));
        request.addParam("lon", UiHelper.formatDouble(lon));
        request.addParam("pagenum", String.valueOf(pageNum));
        request.addParam("page", String.valueOf(page));
        request.addJsonType("data", MotoActiveList.class);
        RequestManager.submit(request, errorListener, tag);
    }

    /**
     * Joins an activity by id. Like cancelActivity and quitActivity, it registers no data type,
     * and its listener expects WebResult<Void>.
     */
    public static void joinActivity(String token, String tag, int activeId,
                                    Response.Listener<WebResult<Void>> listener,
                                    Response.ErrorListener errorListener) {
        String url = "http://api.teamride.example/v2/teamactivity/join?access_token=" + token;
        WebRequest request = new WebRequest(url, listener);
        request.addParam("activity_id", String.valueOf(activeId));
        RequestManager.submit(request, errorListener, tag);
    }

    public static void getActivityDetail(String token, String tag, int activeId, Response.Listener<WebResult<MotoActiveDetail>> listener, Response.ErrorListener errorListener) {
        String url = "http://api.teamride.example/v2/teamactivity/info?access_token=" + token;
        WebRequest request = new WebRequest(url, listener);
        request.addParam("activity_id", String.valueOf(activeId));
        request.addJsonType("data", MotoActiveDetail.class);
        RequestManager.submit(request, errorListener, tag);
    }

    /**
     * type is sent unchecked as cancel_type, alongside the activity id.
     */
    public static void cancelActivity(String token, String tag, int activeId, int type, Response.Listener<WebResult<Void>> listener, Response.ErrorListener errorListener) {
        String url = "http://api.teamride.example/v2/teamactivity/cancel?access_token=" + token;
        WebRequest request = new WebRequest(url, listener);
        request.addParam("activity_id", String.valueOf(activeId));
        request.addParam("cancel_type", String.valueOf(type));
        RequestManager.submit(request, errorListener, tag);
    }

    /**
     * Sends only activity_id, with no data type registered, matching joinActivity's shape.
     */
    public static void quitActivity(String token, String tag, int activeId, Response.Listener<WebResult<Void>> listener, Response.ErrorListener errorListener) {
        String url = "http://api.teamride.example/v2/teamactivity/quit?access_token=" + token;
        WebRequest request = new WebRequest(url, listener);
        request.addParam("activity_id", String.valueOf(activeId));
        RequestManager.submit(request, errorListener, tag);
    }

    /**
     * Pages through the users signed up for an activity and parses data as SignedActiveUserResult.
     */
    public static void getSignList(String token, String tag, int activeId, int pageNum, int page, Response.Listener<WebResult<SignedActiveUserResult>> listener, Response.ErrorListener errorListener) {
        String url = "http://api.teamride.example/v2/teamactivity/signlist?access_token=" + token;
        WebRequest request = new WebRequest(url, listener);
        request.addParam("activity_id", String.valueOf(activeId));
        request.addParam("pagenum", String.valueOf(pageNum));
        request.addParam("page", String.valueOf(page));
        request.addJsonType("data", SignedActiveUserResult.class);
        RequestManager.submit(request, errorListener, tag);
    }

    /**
     * 活动相册列表
     */
    public static void getActivityPhotos(String token, String tag, int page, Response.Listener<WebResult<ActiveCover>> listener, Response.ErrorListener errorListener) {
        String url = "http://api.teamride.example/v2/teamactivity/photo?access_token=" + token;
        WebRequest request = new WebRequest(url, listener);
        request.addParam("page", String.valueOf(page));
        // Only page comes from the caller: the page size is fixed at 20, as in getTeamRank, and
        // neither a team id nor an activity id is sent.
        request.addParam("pagenum", String.valueOf(20));
        request.addJsonType("data", ActiveCover.class);
        RequestManager.submit(request, errorListener, tag);
    }
}
