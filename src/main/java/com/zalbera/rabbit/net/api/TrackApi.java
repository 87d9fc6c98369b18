/*
 * Static helpers for ride tracks: uploading a track and its photos, listing, fetching, editing,
 * hiding, praising and commenting on tracks, plus rankings, comment and praise lists, banners and
 * photo deletion. Each builds an endpoint URL carrying the caller's access token, adds form
 * parameters or a request entity, registers result types for keys such as data, list or photos,
 * and submits through RequestManager. The two uploads use ApiRequest with a field key that names
 * the upload, and both use the fixed tag FiexedRequest. The rest use WebRequest with a tag from
 * the caller.
 */
package com.zalbera.rabbit.net.api;

import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.request.ApiRequest;
import com.zalbera.rabbit.net.request.WebRequest;
import com.zalbera.rabbit.net.webEntity.CommentListResult;
import com.zalbera.rabbit.net.webEntity.CommentResult;
import com.zalbera.rabbit.net.webEntity.EditTrackUnload;
import com.zalbera.rabbit.net.webEntity.LikerListDateResult;
import com.zalbera.rabbit.net.webEntity.PhotoDeleteDataResulte;
import com.zalbera.rabbit.net.webEntity.PhotoResult;
import com.zalbera.rabbit.net.webEntity.PraiseResult;
import com.zalbera.rabbit.net.webEntity.QueryTrackListResult;
import com.zalbera.rabbit.net.webEntity.QueryTrackListUnload;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.net.webEntity.RankingResult;
import com.zalbera.rabbit.net.webEntity.RankingUserResult;
import com.zalbera.rabbit.net.webEntity.TrackBanner;
import com.zalbera.rabbit.net.webEntity.UrlResult;
import com.zalbera.rabbit.net.webEntity.WebPhotoUnload;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.WebTrackUnload;
import com.zalbera.rabbit.util.UiHelper;

import java.util.Locale;

/**
 * 记录数据接口交互
 */

public final class TrackApi {

    /**
     * 上传轨迹
     *
     * @param accessToken   访问密钥
     * @param webTrackUnload    webTrack
     * @param listener          回调
     * @param errorListener     错误回调
     */
    public static void uploadTrack(String accessToken, WebTrackUnload webTrackUnload, Response.Listener<WebResult<QueryTrackResult>> listener, Response.ErrorListener errorListener){
        // The track entity goes to ApiRequest with file named as its field key; the numeric fields
        // are then added below as explicit parameters.
        String apiPath = "http://api.ridelog.example/v2/track?access_token=" + accessToken;
        ApiRequest<QueryTrackResult> request=new ApiRequest<>(apiPath,webTrackUnload,"file",QueryTrackResult.class,listener);
        // Locale.US keeps a dot as the decimal separator on any device locale, and %.2f keeps two
        // decimals, so 3.14159 is sent as "3.14" and not "3,14".
        request.addParam("averageSpeed", String.format(Locale.US, "%.2f", webTrackUnload.averageSpeed));
        request.addParam("speedMax", String.format(Locale.US, "%.2f", webTrackUnload.speedMax));
        request.addParam("wholeAvgSpeed", String.format(Locale.US, "%.2f", webTrackUnload.wholeAvgSpeed));
        request.addParam("climbUpAvgSlope", String.format(Locale.US, "%.2f", webTrackUnload.climbUpAvgSlope));
        // The maxElevation parameter is added twice with the same formatted value.
        request.addParam("maxElevation", String.format(Locale.US, "%.2f", webTrackUnload.maxElevation));
        request.addParam("maxElevation", String.format(Locale.US, "%.2f", webTrackUnload.maxElevation));

        // Start and end coordinates go through UiHelper.formatDouble rather than the %.2f format
        // used for the speeds.
        request.addParam("startLat", UiHelper.formatDouble(webTrackUnload.startLat));
        request.addParam("startLon", UiHelper.formatDouble(webTrackUnload.startLon));
        request.addParam("endLat",UiHelper.formatDouble(webTrackUnload.endLat));
        request.addParam("endLon",UiHelper.formatDouble(webTrackUnload.endLon));
        // The photos key gets a one-element PhotoResult array whose only slot is null.
        request.addFieldValue("photos", new PhotoResult[1]);
        // The tag is fixed instead of coming from the caller, so every track upload and photo
        // upload shares the same tag.
        RequestManager.submit(request, errorListener, "FiexedRequest");
    }

    /**
     * 上传轨迹照片
     *
     * @param accessToken 访问密钥
     * @param unload  参数
     * @param filePath       文件路径
     * @param listener       回调
     * @param errorListener  错误回调
     */
    public static void uploadTrackPhoto(String accessToken, WebPhotoUnload unload, String filePath, Response.Listener<WebResult<UrlResult>> listener, Response.ErrorListener errorListener) {
        String apiPath = "http://api.ridelog.example/v2/track/photo?access_token=" + accessToken;

        // This writes the path into the caller's WebPhotoUnload before the request is built, so
        // the object keeps the new file_data value after the call.
        unload.file_data=filePath;
        // file_data is named as the field key; it is the field that was just set to the path.
        ApiRequest request = new ApiRequest<>(apiPath, unload, "file_data", UrlResult.class, listener);
        request.addParam("lat",UiHelper.formatDouble(unload.lat));
        request.addParam("lon",UiHelper.formatDouble(unload.lon));
        RequestManager.submit(request,errorListener,"FiexedRequest");

    }

    /**
     * 查询轨迹列表
     *
     * @param accessToken accessToken
     * @param queryTrackListUnload queryTrackListUnload
     * @param listener            回调
     * @param errorListener       错误回调
     */
    public static void queryTrackList(String accessToken, String tag, QueryTrackListUnload queryTrackListUnload, Response.Listener<WebResult<QueryTrackListResult>> listener, Response.ErrorListener errorListener) {
        String apiPath = "http://api.ridelog.example/v2/track/list?access_token=" + accessToken;
        // The query entity is handed to the WebRequest constructor, so its fields make up the
        // request instead of separate addParam calls.
        WebRequest<QueryTrackListResult> request = new WebRequest<>(apiPath, queryTrackListUnload, listener);
        request.addJsonType("data", QueryTrackListResult.class);
        // One-element arrays give the element types for the list and photos keys; each slot is
        // null.
        request.addJsonBody("list", new QueryTrackResult[1]);
        request.addJsonBody("photos", new PhotoResult[1]);

        RequestManager.submit(request, errorListener,tag);
    }




    /**
     * 获取轨迹详情
     * @param accessToken
     * @param listener
     * @param errorListener
     */
    public static void getTrackInfo(String accessToken, String tag, String trackId, Response.Listener<WebResult<QueryTrackResult>> listener, Response.ErrorListener errorListener){
        String apiPath = "http://api.ridelog.example/v2/track/info?access_token=" + accessToken;
        WebRequest<QueryTrackResult> queryRequest = new WebRequest<>(apiPath, listener);
        // Only track_id is sent; the data key maps to QueryTrackResult, with photos typed as a
        // PhotoResult array as in queryTrackList.
        queryRequest.addParam("track_id", trackId);
        queryRequest.addJsonType("data", QueryTrackResult.class);
        queryRequest.addJsonBody("photos",new PhotoResult[1]);
        RequestManager.submit(queryRequest, errorListener,tag);
    }



    /**
     * 获取骑行排行榜单
     *
     * @param accessToken accessToken
     * @param listener    回调
     * @param errorListener 错误回调
     */
    public static void getRankingList(String accessToken,String tag,int type, Response.Listener<WebResult<RankingResult>> listener, Response.ErrorListener errorListener) {
        String apiPath="http://api.ridelog.example/v2/user/top?access_token=" + accessToken;
        WebRequest<RankingResult> request = new WebRequest<>(apiPath, listener);
        // The int type is turned into text with String.valueOf, so a type of 2 is sent as "2".
        request.addParam("type", String.valueOf(type));
        // data gets a RankingResult instance, and all, week and month each get a one-element
        // RankingUserResult array.
        request.addJsonBody("data", new RankingResult());
        request.addJsonBody("all", new RankingUserResult[1]);
        request.addJsonBody("week", new RankingUserResult[1]);
        request.addJsonBody("month", new RankingUserResult[1]);
        RequestManager.submit(request, errorListener,tag);
    }


    /**
     * 轨迹编辑
     *
     * @param accessToken    accessToken
     * @param editTrackUnload    编辑参数
     * @param listener      回调
     * @param errorListener 错误回调
     */
    public static void editTrack(String accessToken,String tag, EditTrackUnload editTrackUnload, Response.Listener<WebResult<QueryTrackResult>> listener, Response.ErrorListener errorListener) {
        String apiPath="http://api.ridelog.example/v2/track/edit?access_token=" + accessToken;
        // The whole edit entity supplies the request fields, and the reply's data is typed as
        // QueryTrackResult.
        WebRequest<QueryTrackResult> request = new WebRequest<>(apiPath, editTrackUnload,listener);
        request.addJsonType("data", QueryTrackResult.class);
        RequestManager.submit(request, errorListener,tag);
    }


    /**
     * 轨迹隐藏
     *
     * @param accessToken    accessToken
     * @param trackId    轨迹trackId
     * @param listener      回调
     * @param errorListener 错误回调
     */
    public static void hideTrack(String accessToken,String tag,String trackId, Response.Listener<WebResult<QueryTrackResult>> listener, Response.ErrorListener errorListener) {
        // Hiding reuses the track edit endpoint and sends only track_id with status "0", in place
        // of a full edit entity.
        String apiPath="http://api.ridelog.example/v2/track/edit?access_token=" + accessToken;
        WebRequest<QueryTrackResult> request = new WebRequest<>(apiPath, listener);
        request.addParam("track_id",trackId);
        request.addParam("status","0");
        request.addJsonType("data", QueryTrackResult.class);
        RequestManager.submit(request, errorListener,tag);
    }


    /**
     * 轨迹点赞
     *
     * @param accessToken 访问密钥
     * @param trackId     轨迹id
     * @param listener    回调
     * @param errorListener 错误回调
     */
    public static void praiseTrack(String accessToken,String tag,String trackId, Response.Listener<WebResult<PraiseResult>> listener, Response.ErrorListener errorListener) {
        String apiPath="http://api.ridelog.example/v2/track/praise?access_token=" + accessToken;
        WebRequest<PraiseResult> request = new WebRequest<>(apiPath, listener);
        request.addParam("track_id", trackId);
        request.addJsonType("data", PraiseResult.class);
        RequestManager.submit(request, errorListener,tag);
    }

    /**
     * 评论骑行轨迹
     *
     * @param accessToken      访问密钥
     * @param trackId          轨迹id
     * @param content          评论内容
     * @param referrerId                被评论人用户id
     * @param listener         回调
     * @param errorListener 错误回调
     */
    public static void commentTrack(String accessToken,String tag, String trackId, String content,String referrerId, Response.Listener<WebResult<CommentResult>> listener, Response.ErrorListener errorListener) {
        String apiPath = "http://api.ridelog.example/v2/track/comment?access_token=" + accessToken;
        WebRequest<CommentResult> request = new WebRequest<>(apiPath, listener);
        request.addParam("track_id", trackId);
        request.addParam("content", content);

        // referer_user_id is sent only when a referrer is given, so a comment with no referrer
        // omits the key entirely.
        if(!TextUtils.isEmpty(referrerId)){
            request.addParam("referer_user_id", referrerId);
        }
        request.addJsonType("data", CommentResult.class);
        RequestManager.submit(request, errorListener,tag);
    }


    /**
     * 轨迹评论列表
     *
     * @param accessToken   accessToken
     * @param trackId       轨迹id
     * @param page          第几页
     * @param listener      回调
     * @param errorListener 错误回调
     */
    public static void getCommentList(String accessToken,String tag, String trackId, int page, Response.Listener<WebResult<CommentListResult>> listener, Response.ErrorListener errorListener) {
        String apiPath="http://api.ridelog.example/v2/track/commentlist?access_token="+accessToken;
        WebRequest<CommentListResult> request=new WebRequest<>(apiPath,listener);
        request.addParam("track_id",trackId);
        // page is converted with String.valueOf, and the page size is fixed at 20; getPraiseList
        // does the same using concatenation.
        request.addParam("page",String.valueOf(page));
        request.addParam("pagenum","20");
        request.addJsonType("data",CommentListResult.class);
        RequestManager.submit(request,errorListener,tag);
    }

    /**
     * 点赞列表
     * @param accessToken
     * @param trackId
     * @param page
     * @param listener
     * @param errorListener
     */
    public static void getPraiseList(String accessToken,String tag, String trackId, int page, Response.Listener<WebResult<LikerListDateResult>> listener, Response.ErrorListener errorListener){
        String apiPath="http://api.ridelog.example/v2/track/praiselist?access_token="+accessToken;
        WebRequest<LikerListDateResult> request=new WebRequest<>(apiPath,listener);
        request.addParam("track_id",trackId);
        request.addParam("page",page+"");
        request.addParam("pagenum","20");
        request.addJsonType("data", LikerListDateResult.class);
        RequestManager.submit(request,errorListener,tag);
    }

    /**
     * 获得广告列表
     * @param accessToken
     * @param tag
     * @param channel
     * @param listener
     */
    public static void getBannerList(String accessToken ,String tag ,String channel,Response.Listener<WebResult<TrackBanner[]>> listener){
        String      apiPath = "http://api.ridelog.example/v2/common/banner?access_token="+accessToken;
        // The request is raw, and the data key is typed as an array of TrackBanner, matching the
        // listener's WebResult of TrackBanner[].
        WebRequest   request = new WebRequest<TrackBanner[]>(apiPath,listener);
        request.addParam("channel",channel);
        request.addJsonType("data",TrackBanner[].class);
        // null is passed where the other methods pass an error listener, and this method takes no
        // error listener as a parameter.
        RequestManager.submit(request,null,tag);
    }


    /**
     * 删除图片
     * @param accesToken
     * @param ids    返回的photo_id
     * @param listener
     * @param errorListener
     * @param tag
     */
    public static void deletePhoto(String accesToken, String ids, Response.Listener<WebResult<PhotoDeleteDataResulte>> listener, Response.ErrorListener errorListener,String tag){
        String apiPath  = "http://api.ridelog.example/v2/track/delphoto?access_token="+accesToken;
        WebRequest req  = new WebRequest(apiPath,listener);
        // ids is sent exactly as given, as one string; the tag is the last parameter here, unlike
        // the other methods.
        req.addParam("ids",ids);
        req.addJsonType("data",PhotoDeleteDataResulte.class);
        RequestManager.submit(req,errorListener,tag);
    }

}
