/*
 * Builds and submits the team requests: team view and info, the create check, create and edit,
 * verification and its photo uploads, quitting and dismissing, members, join applications and the
 * user's own team. Each method puts an access token in the URL query, adds form parameters and
 * usually a type for the data key, then hands the request to RequestManager.submit with the
 * caller's tag and error listener. Every method returns void, so results reach the caller only
 * through the listeners. Some methods take the token as an argument; the rest read
 * RabbitDb.getAccessToken() when called.
 */
package com.zalbera.rabbit.net.api;

import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.motorcade.model.CheckTeamCreateModel;
import com.zalbera.rabbit.motorcade.model.TeamInviteList;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.request.ApiRequest;
import com.zalbera.rabbit.net.request.WebRequest;
import com.zalbera.rabbit.net.webEntity.MotoMemberListResult;
import com.zalbera.rabbit.net.webEntity.MyMotorcadeResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.motorcade.TeamAuthResult;
import com.zalbera.rabbit.net.webEntity.person.motorcade.ApplyTeamUpload;
import com.zalbera.rabbit.net.webEntity.person.motorcade.ApplyTeamVip;
import com.zalbera.rabbit.net.webEntity.person.motorcade.CreateTeam;
import com.zalbera.rabbit.net.webEntity.person.motorcade.EditTeam;
import com.zalbera.rabbit.util.UiHelper;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 车队接口
 */
public class TeamApi {

    /**
     * Holds the single instance; it stays null until getInstance first runs.
     */
    private static TeamApi instance = null;

    private TeamApi() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TeamApi getInstance() {
        if (instance == null) {
            instance = new TeamApi();
        }
        return instance;
    }

    /**
     * 获取车队轨迹
     */
    public void getTeamView(String requestTag,String accessToken,String teamId,String pageNum,String page,Response.Listener<WebResult<com.zalbera.rabbit.net.webEntity.person.motorcade.MyMotorcade>> listener, Response.ErrorListener errorListener){
        // The token comes from the caller here, unlike createTeam and the later methods, which
        // read it from RabbitDb.
        String apiPath = "http://api.ridelog.example/v2/team/view?access_token="+accessToken;
        WebRequest<com.zalbera.rabbit.net.webEntity.person.motorcade.MyMotorcade> request = new WebRequest<>(apiPath, listener);
        request.addParam("team_id", teamId);
        // pagenum and page are passed through as the caller's strings, with no default and no
        // conversion.
        request.addParam("pagenum", pageNum);
        request.addParam("page",page);
        request.addJsonType("data", com.zalbera.rabbit.net.webEntity.person.motorcade.MyMotorcade.class);
        RequestManager.submit(request, errorListener, requestTag);


    }

    /**
     * 获取车队详情
     */
    public void getTeamInfo(String accessToken, String requestTag, String teamId, Response.Listener<WebResult<com.zalbera.rabbit.net.webEntity.person.motorcade.TeamInfo>> listener, Response.ErrorListener errorListener) {
        String apiPath = "http://api.ridelog.example/v2/team/info?access_token=" + accessToken;
        WebRequest<com.zalbera.rabbit.net.webEntity.person.motorcade.TeamInfo> request = new WebRequest<>(apiPath, listener);
        request.addParam("team_id", teamId);
        request.addJsonType("data", com.zalbera.rabbit.net.webEntity.person.motorcade.TeamInfo.class);
        RequestManager.submit(request, errorListener, requestTag);
    }

    /**
     * 创建车队前检查
     */
    public void checkTeamCreate(String accessToken, String requestTag, Response.Listener<WebResult<CheckTeamCreateModel>> listener, Response.ErrorListener errorListener) {
        String apiPath = "http://api.ridelog.example/v2/team/check?access_token=" + accessToken;
        WebRequest<CheckTeamCreateModel> request= new WebRequest<>(apiPath,listener);
        request.addJsonType("data",CheckTeamCreateModel.class);
        RequestManager.submit(request, errorListener, requestTag);
    }

    /**
     * 创建车队
     */
    public void createTeam(String requestTag, CreateTeam team, Response.Listener<WebResult<com.zalbera.rabbit.net.webEntity.person.motorcade.TeamInfo>> listener, Response.ErrorListener errorListener) {
        // The logo decides the request kind. With no logo, every field is sent as a plain form
        // parameter. With a logo, the whole CreateTeam object goes to ApiRequest with logo named
        // as the field key.
        if (TextUtils.isEmpty(team.logo)) {
            String apiPath = "http://api.ridelog.example/v2/team/create?access_token=" + RabbitDb.getAccessToken();
            WebRequest<com.zalbera.rabbit.net.webEntity.person.motorcade.TeamInfo> request = new WebRequest<>(apiPath, listener);
            request.addParam("name", team.name);
            // Appending an empty string turns the numeric type and jointype into text, so a type
            // of 1 is sent as "1".
            request.addParam("type", team.type + "");
            request.addParam("jointype", team.jointype + "");
            request.addParam("geocode", team.geocode);
            request.addParam("lat", UiHelper.formatDouble(team.lat));
            request.addParam("lng", UiHelper.formatDouble(team.lng));
            //对于非必填项，为空不要提交
            if(!TextUtils.isEmpty(team.remark)){
                request.addParam("remark",team.remark);
            }
            // Each optional contact field is added only when it is non-empty, so the server never
            // receives empty qqgroup, qq, weixin or email values on create.
            if(!TextUtils.isEmpty(team.qqgroup))
                request.addParam("qqgroup",team.qqgroup);
            if(!TextUtils.isEmpty(team.qq))
                request.addParam("qq",team.qq);
            if(!TextUtils.isEmpty(team.weixin))
                request.addParam("weixin",team.weixin);
            if(!TextUtils.isEmpty(team.email))
                request.addParam("email",team.email);
            request.addJsonType("data", com.zalbera.rabbit.net.webEntity.person.motorcade.TeamInfo.class);
            RequestManager.submit(request, errorListener, requestTag);
        }else{
            String apiPath = "http://api.ridelog.example/v2/team/create?access_token=" + RabbitDb.getAccessToken();
            // Here the listener and the error listener both go into the constructor, and the error
            // listener is also passed again to submit.
            ApiRequest<com.zalbera.rabbit.net.webEntity.person.motorcade.TeamInfo> request = new ApiRequest<>(apiPath, team, "logo", com.zalbera.rabbit.net.webEntity.person.motorcade.TeamInfo.class, listener, errorListener);
            RequestManager.submit(request, errorListener, requestTag);
        }
    }

    /**
     * 编辑车队
     */
    public void editTeam(String requestTag,EditTeam team,Response.Listener<WebResult<JsonObject>> listener, Response.ErrorListener errorListener){
        // Follows the same logo split as createTeam, but this request also carries team_id.
        if(TextUtils.isEmpty(team.logo)){
            String apiPath = "http://api.ridelog.example/v2/team/edit?access_token="+RabbitDb.getAccessToken();
            WebRequest<JsonObject> request = new WebRequest<>(apiPath,listener);
            request.addParam("name",team.name);
            request.addParam("type",team.type+"");
            request.addParam("jointype",team.jointype+"");
            request.addParam("geocode",team.geocode);
            request.addParam("lat", UiHelper.formatDouble(team.lat));
            request.addParam("lng", UiHelper.formatDouble(team.lng));
            request.addParam("team_id",team.team_id);
            // Unlike createTeam, the contact fields are sent even when empty; only remark is
            // skipped, so an edit can send empty values for them.
            request.addParam("qqgroup",team.qqgroup);
            request.addParam("qq",team.qq);
            request.addParam("weixin",team.weixin);
            request.addParam("email",team.email);

            //对于非必填项，为空不要提交
            if(!TextUtils.isEmpty(team.remark)){
                request.addParam("remark",team.remark);
            }
            request.addJsonType("data", JsonObject.class);
            RequestManager.submit(request, errorListener, requestTag);
        }else{
            String apiPath = "http://api.ridelog.example/v2/team/edit?access_token="+RabbitDb.getAccessToken();
            // This raw ApiRequest is given CreateTeam.class as its type argument, while the
            // listener expects WebResult of JsonObject.
            ApiRequest request = new ApiRequest(apiPath,team,"logo",CreateTeam.class,listener,errorListener);
            // Registers JsonObject for the data key, the type the listener is declared with.
            request.addFieldType("data",JsonObject.class);
            RequestManager.submit(request,errorListener,requestTag);
        }
    }

    /**
     * 申请车队认证
     */
    public void applyTeamVip(String accessToken,String requestTag, ApplyTeamVip applyTeamVip,Response.Listener<WebResult<TeamAuthResult>> listener, Response.ErrorListener errorListener){
        String apiPath = "http://api.ridelog.example/v2/team/applyvip?access_token="+accessToken;
        // Two field keys are listed because the verification entity carries two identification
        // images, one named identification and one named identification_back.
        List<String> keys =new ArrayList<String>();
        keys.add("identification");
        keys.add("identification_back");
        // The list constructor of ApiRequest is used so that both keys travel in one request
        // rather than two.
        ApiRequest request = new ApiRequest(apiPath,applyTeamVip,keys,TeamAuthResult.class,listener,errorListener);
        RequestManager.submit(request,errorListener,requestTag);
    }

    /**
     * 批量上传认证资料，循环低效的方式多次执行。
     * @param accessToken
     * @param requestTag
     * @param applyTeamUploads
     * @param listener
     * @param errorListener
     */
    public void uploadApplyVipPhotos(String accessToken, String requestTag, List<ApplyTeamUpload> applyTeamUploads, Response.Listener<WebResult<JsonObject>> listener, Response.ErrorListener errorListener){
        String apiPath = "http://api.ridelog.example/v2/team/applyvipupload?access_token=" + accessToken;
        // Sends one request per upload. The same listener, error listener and tag go to each of
        // them, and an empty list submits nothing at all.
        for( ApplyTeamUpload car : applyTeamUploads){
            // Each upload names photo as its field key and uses JsonObject as the result type.
            ApiRequest request= new ApiRequest(apiPath,car,"photo",JsonObject.class,listener,errorListener);
            RequestManager.submit(request, errorListener, requestTag);
        }
    }


    /**
     * 退出车队
     */
    public void quitTeam(String requestTag, String teamId, Response.Listener<WebResult<JsonObject>> listener, Response.ErrorListener errorListener) {
        // Only team_id is sent and no data type is registered; the same holds for dismissTeam.
        String apiPath = "http://api.ridelog.example/v2/teammember/quit?access_token=" + RabbitDb.getAccessToken();
        WebRequest<JsonObject> request= new WebRequest<>(apiPath,listener);
        request.addParam("team_id",teamId);
        RequestManager.submit(request, errorListener, requestTag);
    }

    /**
     * 解散车队
     */
    public void dismissTeam(String requestTag,String teamId,Response.Listener<WebResult<JsonObject>> listener, Response.ErrorListener errorListener){
        String apiPath = "http://api.ridelog.example/v2/team/dismiss?access_token=" + RabbitDb.getAccessToken();
        WebRequest<JsonObject> request= new WebRequest<>(apiPath,listener);
        request.addParam("team_id",teamId);
        RequestManager.submit(request, errorListener, requestTag);
    }

    /**
     * 成员列表
     */
    public void listTeamMembers(String requestTag,String teamId,String page,String key, Response.Listener<WebResult<MotoMemberListResult>> listener, Response.ErrorListener errorListener){
        String apiPath = "http://api.ridelog.example/v2/teammember/list?access_token=" + RabbitDb.getAccessToken();
        WebRequest<MotoMemberListResult> request= new WebRequest<>(apiPath,listener);
        request.addParam("team_id",teamId);
        // Page size is fixed at 20 here, so callers pick only the page number.
        request.addParam("pagenum","20");
        request.addParam("page",page);
        // The keyword filter is added only when the key is non-empty; passing null or an empty
        // string lists every member.
        if(!TextUtils.isEmpty(key)){
            request.addParam("keyword",key);
        }
        request.addJsonType("data",MotoMemberListResult.class);
        RequestManager.submit(request, errorListener, requestTag);
    }

    /**
     * 加入车队申请
     */
    public void joinTeam(String requestTag,String teamId,String referrerId,double lat,double lon,Response.Listener<WebResult<JsonObject>> listener, Response.ErrorListener errorListener){
        String apiPath = "http://api.ridelog.example/v2/teamapply/join?access_token=" + RabbitDb.getAccessToken();
        WebRequest<JsonObject> request= new WebRequest<>(apiPath,listener);
        request.addParam("team_id",teamId);
        // The referrer is optional and is sent as referer_user_id only when it is non-empty.
        if(!TextUtils.isEmpty(referrerId))
            request.addParam("referer_user_id",referrerId);

        // The position goes out as lat and lon, through the same UiHelper.formatDouble used for
        // team coordinates.
        request.addParam("lat",UiHelper.formatDouble(lat));
        request.addParam("lon",UiHelper.formatDouble(lon));
        request.addJsonType("data",JsonObject.class);
        RequestManager.submit(request,errorListener,requestTag);
    }

    /**
     * 申请列表
     */
    public void listTeamApplications(String requestTag,int pageNum,int page,Response.Listener<WebResult<TeamInviteList>> listener, Response.ErrorListener errorListener){
        String apiPath = "http://api.ridelog.example/v2/teamapply/todoList?access_token=" + RabbitDb.getAccessToken();
        WebRequest<TeamInviteList> request= new WebRequest<>(apiPath,listener);
        // The int arguments become strings by concatenation, so a pageNum of 20 and a page of 2
        // are sent as "20" and "2".
        request.addParam("pagenum",pageNum+"");
        request.addParam("page",page+"");
        request.addJsonType("data", TeamInviteList.class);
        RequestManager.submit(request,errorListener,requestTag);
    }

    /**
     * 取消加入车队请求
     */
    public void cancelTeamApply(String requestTag,String applyId,Response.Listener<WebResult<JsonObject>> listener, Response.ErrorListener errorListener){
        String apiPath = "http://api.ridelog.example/v2/teamapply/cancel?access_token=" + RabbitDb.getAccessToken();
        WebRequest<JsonObject> request= new WebRequest<>(apiPath,listener);
        // Only apply_id identifies the application; passTeamApply and refuseTeamApply use the same
        // key.
        request.addParam("apply_id",applyId);
        request.addJsonType("data", JsonObject.class);
        RequestManager.submit(request,errorListener,requestTag);
    }

    /**
     * 同意加入车队申请
     */
    public void passTeamApply(String requestTag,double lat,double lon,String applyId,Response.Listener<WebResult<Object>> listener, Response.ErrorListener errorListener){
        String apiPath = "http://api.ridelog.example/v2/teamapply/pass?access_token=" + RabbitDb.getAccessToken();
        WebRequest<Object> request= new WebRequest<>(apiPath,listener);
        // Approving also sends the approver's coordinates, formatted the same way as in joinTeam.
        request.addParam("lat",UiHelper.formatDouble(lat));
        request.addParam("lon",UiHelper.formatDouble(lon));
        request.addParam("apply_id",applyId);
        request.addJsonType("data", Object.class);
        RequestManager.submit(request,errorListener,requestTag);
    }

    /**
     * 拒绝加入车队的申请
     */
    public void refuseTeamApply(String requestTag,String applyId,Response.Listener<WebResult<Object>> listener, Response.ErrorListener errorListener){
        String apiPath = "http://api.ridelog.example/v2/teamapply/refuse?access_token=" + RabbitDb.getAccessToken();
        WebRequest<Object> request= new WebRequest<>(apiPath,listener);
        request.addParam("apply_id",applyId);
        request.addJsonType("data", Object.class);
        // the access token is left out of the log
        Logger.error("teamapply/refuse&apply_id="+applyId);
        RequestManager.submit(request,errorListener,requestTag);
    }

    /**
     * 我的车队
     * @param requestTag
     * @param userId
     * @param listener
     * @param errorListener
     */
    public void getMyTeam(String requestTag,String userId,Response.Listener<WebResult<MyMotorcadeResult>> listener, Response.ErrorListener errorListener){
        String apiPath = "http://api.ridelog.example/v2/team/myteam?access_token="+RabbitDb.getAccessToken();
        WebRequest<MyMotorcadeResult> request =new WebRequest<>(apiPath,listener);
        // The user is chosen by the user_id parameter, while the token still comes from RabbitDb,
        // so the user queried can differ from the token's owner.
        request.addParam("user_id", userId);
        request.addJsonType("data",MyMotorcadeResult.class);
        RequestManager.submit(request,errorListener,requestTag);
    }
}
