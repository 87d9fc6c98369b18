/*
 * Drives a paged list of tracks shown in a pull-to-refresh recycler view. The constructor picks
 * one of three loading strategies (one user's tracks, followed users' tracks, or a motorcade's
 * tracks), and that strategy issues the network queries and database reads. Results travel over
 * the default EventBus as typed events: a network page is posted as an array to a background
 * handler, which converts it, merges local data, adds it to the adapter and caches it. The
 * background handler then posts a String code, and the main-thread handler finishes the refresh or
 * updates the load-more footer. List edits that arrive as TrackMainEvent are queued while a load
 * is in progress and applied afterwards. The adapter, recycler view and context are expected to be
 * set before refresh, loadMore or switchParam runs, because these methods dereference them.
 */
package com.zalbera.rabbit.book;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.book.event.PraiseEvent;
import com.zalbera.rabbit.book.event.TrackMainEvent;
import com.zalbera.rabbit.book.event.UpdataEvent;
import com.zalbera.rabbit.db.ModelUtils;
import com.zalbera.rabbit.db.RabbitBussiness;
import com.zalbera.rabbit.db.entity.TrackDesInfo;
import com.zalbera.rabbit.db.entity.TrackInfo;
import com.zalbera.rabbit.net.RabbitRequestManager;
import com.zalbera.rabbit.net.UploadTrackManager;
import com.zalbera.rabbit.net.WebEntityAdapter;
import com.zalbera.rabbit.net.api.MotorcadeApi;
import com.zalbera.rabbit.net.api.TrackApi;
import com.zalbera.lib.util.NetworkUtils;
import com.zalbera.rabbit.net.webEntity.MotorcadeTrackUnload;
import com.zalbera.rabbit.net.webEntity.QueryTrackListResult;
import com.zalbera.rabbit.net.webEntity.QueryTrackListUnload;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.utils.widget.recyclerview.LoadMoreViewWapper;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @function LoadTrackExc 是关联加载数据的Activity或Fragment的方法
 *           TrackMainEvent 是需要修改列表数据的事件
 *           adapter 因为不知道此subject跟谁绑定，必须要setAdapter
 */
public class LoadTrackSubscriber {
    /**
     * Filled by onEventMainThread(TrackMainEvent) and emptied only by runMainEvent, so edits that
     * arrive during a load wait here.
     */
    private List<TrackMainEvent> events;// 从其他地方回调需要修改的数据
    /**
     * Set by refresh and loadMore and cleared at the start of every String-code handler; while it
     * is true, loadMore does nothing and new edits are only queued.
     */
    private boolean isRefresh;// 当前是刷新任务还是在加载
    private AbstractListAdapter adapter;// 绑定的adapter
    /**
     * Assigned by type in the constructor; it stays null for any type other than 0, 1 or 2.
     */
    private LoadTrackExc loadTrackExc;// 当前绑定数据的方式
    private Context ctx;// 上下文
    private CustomUltimateRecyclerview recyclerview;
    private LoadMoreViewWapper loadMoreViewWapper;
    /**
     * tag labels the API requests and is used to cancel them; token is read once, at construction.
     */
    private String tag,uid,token;
    /**
     * 用于后台跟主线程通信的code
     */
    private static final String COM_REFRESH_COMPLETE = "refreshComplete";
    /**
     * None of these codes shares a value, and a String that matches none of them still clears
     * isRefresh and drains the queued edits.
     */
    private static final String COM_REFRESH_CANCEL = "refreshCancel";
    private static final String COM_LOAD_UNLOAD="loadunload";
    private static final String COM_LOAD_MORE_HAS_DATA = "loadMoreHasData";
    private static final String COM_LOAD_MORE_NO_DATA = "loadMoreNoData";
    private static final String COM_LOAD_MORE_ERROR = "loadMoreError";

    /**
     * Type 0 loads one user's tracks, 1 loads followed users' tracks and 2 loads a motorcade's
     * tracks. motorcadeId reaches only the type 2 strategy; uid is also kept for the query of
     * local unsent tracks.
     */
    public LoadTrackSubscriber(int type, String tag, String uid, String motorcadeId) {
        events = new ArrayList<>();
        isRefresh = false;
        this.tag=tag;
        switch (type) {
            case 0:
                loadTrackExc = new LoadPersonTrack(ModelUtils.getToken(), tag, uid);
                break;
            case 1:
                loadTrackExc = new LoadAttentionTrack(ModelUtils.getToken(), tag, uid);
                break;
            case 2:
                loadTrackExc = new LoadMotorcadeTrack(ModelUtils.getToken(), tag, motorcadeId);
                break;
            default:
                break;
        }
        this.uid = uid;
        this.token=ModelUtils.getToken();
    }

    public void setAdapter(AbstractListAdapter adapter) {
        this.adapter = adapter;
        // The adapter must already supply its footer wrapper, because the footer is dereferenced
        // here and tapping its text calls loadMore.
        loadMoreViewWapper=adapter.getLoadMoreViewWapper();
        loadMoreViewWapper.setTextOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
    }

    public void setRecyclerview(CustomUltimateRecyclerview recyclerview) {
        this.recyclerview = recyclerview;
        
    }

    public void setTag(String tag) {
        this.tag = tag;
        // Updates the tag in both places, so later cancelRequest calls and mainDelete requests use
        // the new tag.
        loadTrackExc.setRequestTag(tag);
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public void refresh() {
        isRefresh = true;
        // Any subscriber to this type gets the adapter; here
        // onEventBackgroundThread(AbstractListAdapter) adds local unsent tracks and queues their
        // uploads.
        EventBus.getDefault().post(adapter);
        if (loadTrackExc != null) {
            // When offline, posting the strategy fills the list from the database cache in the
            // background; when online, page 1 is requested and isRefresh stays set until a String
            // code arrives.
            if (!NetworkUtils.isNetworkAvailable(ctx)) {
                EventBus.getDefault().post(loadTrackExc);
            } else {
                loadTrackExc.LoadNetTrack(success_listener, errorListener);
            }
        }
    }

    public void loadMore() {
        // Ignored while a refresh or another load-more is pending, so each request advances the
        // page only once.
        if (loadTrackExc != null && !isRefresh) {
            isRefresh = true;
            loadTrackExc.LoadNetMoreTrack(success_listener, errorListener);
        }
    }
    
    public void switchParam(String id){
        // Retargets the strategy and empties the list and the view pool, so rows of the old owner
        // are not reused. Nothing is fetched here; a later refresh requests page 1 for the new id.
        loadTrackExc.switchParam(id);
        recyclerview.mRecyclerView.getRecycledViewPool().clear();
        adapter.clear();
        loadMoreViewWapper.hide();
        Logger.error("id = "+id);
    }

    public void cancelRequest() {
        loadTrackExc.cancelRequest();
    }

   

    /**
     * 后台线程处理完刷新或加载更多以后发来的code，在主线程更新列表
     * 
     * @param com
     *            后台线程发来的code
     */
    public void onEventMainThread(String com) {
        // Cleared first so that every code, even an unknown one, ends the busy state and lets
        // loadMore and queued edits run.
        isRefresh = false;
        Logger.error("com = "+com + " threadName ="+Thread.currentThread().getName());
        if (com.equals(COM_REFRESH_COMPLETE)) {
            // Both refresh codes end the pull-to-refresh animation; the load-more codes only
            // redraw or change the footer.
            recyclerview.mPtrFrameLayout.refreshComplete();
            adapter.notifyDataSetChanged();
        } else if (com.equals(COM_REFRESH_CANCEL)) {
            // The empty view appears only when a cancelled refresh leaves no rows at all.
            if(adapter.getAdapterItemCount() == 0){
                recyclerview.showEmptyView();
            }
            recyclerview.mPtrFrameLayout.refreshComplete();
        } else if (com.equals(COM_LOAD_MORE_HAS_DATA)) {
            adapter.notifyDataSetChanged();
        } else if (com.equals(COM_LOAD_MORE_NO_DATA)) {
            // Fixed footer text for "no more data"; the footer stays tappable and still calls
            // loadMore.
            loadMoreViewWapper.showText("\u5df2\u52a0\u8f7d\u5b8c\u6570\u636e");
        } else if (com.equals(COM_LOAD_MORE_ERROR)) {
            // Fixed footer text for a failed page; tapping it calls loadMore, which requests the
            // page after the current counter.
            loadMoreViewWapper.showText("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u70b9\u51fb\u91cd\u8bd5");
        } else if(com.equals(COM_LOAD_UNLOAD)){
            adapter.notifyDataSetChanged();
        }

        // 如果还有事件来回调
        if (!events.isEmpty()) {
            // Edits that arrived during the load are applied now, after the data set has been
            // redrawn.
            runMainEvent();
        }
    }

    /**
     * 当从另一个Activity或Fragment返回的数据,根据info的部分参数来查找adapter中的数据 对每个对象要进行修改的字段都不同
     * 
     * @param event
     *            对信息要进行的修改
     */
    public void onEventMainThread(TrackMainEvent event) {
        // An event without info is ignored and is not removed from the sticky store.
        if (event.info != null) {
            // 防止在刷新adapter的时候因为修改样式而出错
            events.add(event);
            // 如果是刷新任务还没结束，就不要主动去执行事件任务
            if (!isRefresh) {
                runMainEvent();
            }
            //粘性事件必须删掉，因为粘性事件一直都存在
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * 执行事件,在主线程中调用
     */
    private void runMainEvent() {
        // Logs the caller's stack for diagnosis.
        Logger.error(Logger.getCallerStackTrace().toString());
        int size = events.size();
        TrackMainEvent event = null;
        for (int i = 0; i < size; i++) {
            event = events.get(i);
            if (event != null) {
                // Types 1, 2, 3 and 5 edit the adapter row whose guid matches; 4 appends an
                // uploaded track; 6 and 9 start an upload; 7 sends a praise; 8 deletes. Null
                // entries and unknown types are skipped.
                switch (event.type) {
                    case 1:
                        mainChangeDelete(event.info);
                        break;
                    case 2:
                        mainChangeUpdateTrack(event.info);
                        break;
                    case 3:
                        mainChangeComment(event.info);
                        break;
                    case 4:
                        mainUnloadSuccess(event.info);
                        break;
                    case 5:
                        mainChangePraise(event.info);
                        break;
                    case 6:
                        mainUnload(event.info);
                        break;
                    case 7:
                        mainPraise(event.info);
                        break;
                    case 8:
                        mainDelete(event.info);
                        break;
                    case 9:
                        mainForceUnload(event.info);
                        break;
                    default:
                        break;
                }
            }
        }
        // Every queued event is dropped once the loop ends, including those of unknown type.
        events.clear();
    }

    /**
     * 主线程内改变adapter的数据集，删除跟info匹配的一项
     * 
     * @param info
     *            要跟adapter中某一项匹配的info
     */
    private void mainChangeDelete(TrackInfo info) {
        // Removes by guid only; mainDelete posts this type after a local or server delete.
        adapter.deleteItem(info.getDesInfo().getTrackGuid());
    }

    /**
     * 主线程内改变adapter的数据集，改变adapter中的点赞、评论、是否已经点赞的跟adapter匹配的item
     * 
     * @param info
     *            要跟adapter中某一项匹配的info
     */
    private void mainChangeComment(TrackInfo info) {
        // Copies the praise count, comment count and praised flag from the event's copy onto the
        // row already in the adapter, then redraws only that row; nothing happens when no row has
        // this guid.
        TrackDesInfo desInfo = info.getDesInfo();
        TrackInfo trackInfo = adapter.getItemByGuid(desInfo.getTrackGuid());
        if (trackInfo != null) {
            trackInfo.getDesInfo().setPraiseNum(desInfo.getPraiseNum());
            trackInfo.getDesInfo().setCommentNum(desInfo.getCommentNum());
            trackInfo.getDesInfo().setHasPraised(desInfo.getHasPraised());
            int index = adapter.indexOf(desInfo.getTrackGuid());
            if (index >= 0) {
                adapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * 更改adapter中匹配项的点赞状态和点赞数
     * 
     * @param info
     *            要跟adapter中某一项匹配的info
     */
    private void mainChangePraise(TrackInfo info) {
        TrackDesInfo desInfo = info.getDesInfo();
        TrackInfo trackInfo = adapter.getItemByGuid(desInfo.getTrackGuid());
        if (trackInfo != null) {
            // The flag is forced to 1 whatever the event carries, while the count comes from the
            // event.
            trackInfo.getDesInfo().setHasPraised(1);
            trackInfo.getDesInfo().setPraiseNum(info.getDesInfo().getPraiseNum());
            int index = adapter.indexOf(desInfo.getTrackGuid());
            if (index >= 0) {
                adapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * 更改adapter中匹配项的名称、通勤标记和图片
     * 
     * @param info
     *            要跟adapter中某一项匹配的info
     */
    private void mainChangeUpdateTrack(TrackInfo info) {
        // Replaces the name, the commute flag and the photo list of the matching row, then redraws
        // only that row.
        TrackDesInfo desInfo = info.getDesInfo();
        TrackInfo trackInfo = adapter.getItemByGuid(desInfo.getTrackGuid());
        if (trackInfo != null) {
            trackInfo.getDesInfo().setTrackName(desInfo.getTrackName());
            trackInfo.getDesInfo().setCommute(desInfo.getCommute());
            trackInfo.setPhotoInfos(info.getPhotoInfos());
            int index = adapter.indexOf(desInfo.getTrackGuid());
            if (index >= 0) {
                adapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * 某一条行迹上传以后刷新列表
     * 
     * @param info
     *            上传的info
     */
    private void mainUnloadSuccess(TrackInfo info) {
        // Redraws the whole list because the position of the new row is not known here.
        adapter.add(info);
        adapter.notifyDataSetChanged();
    }

    /**
     * 上传单条行程
     */
    private void mainUnload(TrackInfo info) {
        // Starts a normal upload keyed by the track guid.
        UploadTrackManager.uploadTrack(info.getDesInfo().getTrackGuid());
    }

    private void mainForceUnload(TrackInfo info) {
        // Same as mainUnload, but through the forced upload entry point.
        UploadTrackManager.uploadTrackWithForce(info.getDesInfo().getTrackGuid());

    }

    /**
     * 对info对应的行迹点赞
     * 
     * @param info
     *            要点赞的行迹
     */
    private void mainPraise(TrackInfo info) {
        // Praises by server track id, under this subscriber's request tag.
        PraiseEvent.parise(tag,info.getDesInfo().getTrackId(),info);
    }

    /**
     * A track with no server id, or with an unloadStatus other than 1, is deleted only from the
     * database and then removed from the list. Otherwise the server is asked to hide it; only a
     * reply carrying a non-empty id deletes the local row and posts the type 1 removal. The
     * request has no error listener, so on failure the row stays.
     */
    private void mainDelete(final TrackInfo info) {
        final TrackDesInfo desInfo = info.getDesInfo();

        // 未上传到服务器的行迹只删除本地数据
        if (TextUtils.isEmpty(desInfo.getTrackId()) || desInfo.getUnloadStatus() != 1) {
            RabbitBussiness.deleteTrack(desInfo.getTrackGuid());
            EventBus.getDefault().post(new TrackMainEvent(info, 1));
            return;
        }
        Response.Listener<WebResult<QueryTrackResult>> success_listener = new Response.Listener<WebResult<QueryTrackResult>>() {

            @Override
            public void onResponse(WebResult<QueryTrackResult> webResult) {

                // A null payload or empty id means the server did not confirm, so both the local
                // row and the list are left unchanged.
                String id = webResult.getData() == null ? null : webResult.getData().id;
                if (!TextUtils.isEmpty(id)) {
                    RabbitBussiness.deleteTrackById(id);
                    EventBus.getDefault().post(new TrackMainEvent(info, 1));
                }
            }
        };
        TrackApi.hideTrack(token,tag,desInfo.getTrackId(), success_listener, null);
    }

    
    
    /**
     * 上传成功回调
     * 
     * @param event
     */
    public void onEventBackgroundThread(UpdataEvent event) {
        // Reloads the track by guid; a missing track, or one whose allUnload is -1, ends here and
        // the list is left untouched.
        TrackInfo info = RabbitBussiness.queryTrack(event.guid);
        if (info != null && info.getDesInfo().getAllUnload() != -1) {// 行程已经被删除，或者没有这条行迹
            info.setUrl(BtFileHelper.getBaiduUrl(info.getDesInfo()));
            // 上传成功之后再设置上传成功。忽略重连状态和关闭网络状态
            if (event.code < 1000 && event.code != 0 && info.getDesInfo().getAllUnload() != 1) {
                info.getDesInfo().setAllUnload(101);
            }
            // The type-4 event below makes the main thread add the track and notify the list, so
            // the list is changed only on the main thread.
            Logger.error("Guid = " + event.guid + ";allUnload = " + info.getDesInfo().getAllUnload()
                    + ";adapter count = " + adapter.getAdapterItemCount());
            EventBus.getDefault().post(new TrackMainEvent(info, 4));
        }
    }

    /**
     * 从数据库加载缓存的行迹
     * 
     * @param tE
     *            加载数据的方式
     */
    public void onEventBackgroundThread(LoadTrackExc tE) {
        // Reads up to 10 cached tracks ending at the current time. COM_REFRESH_COMPLETE is posted
        // whether or not anything was found, so the pull-to-refresh always ends.
        List<TrackInfo> datas = tE.LoadDbTrack();
        if (datas == null || datas.size() == 0) {
            EventBus.getDefault().post(COM_REFRESH_COMPLETE);
        } else {
            for (TrackInfo info : datas) {
                adapter.add(info);
                // A track without a url gets one derived from its description by BtFileHelper.
                if (TextUtils.isEmpty(info.getUrl())) {
                    String url = BtFileHelper.getBaiduUrl(info.getDesInfo());
                    info.setUrl(url);
                }
            }
            EventBus.getDefault().post(COM_REFRESH_COMPLETE);
        }
    }

    /**
     * The parameter is whatever adapter was posted, and refresh posts the field. Every local
     * unsent track of uid is added to the list, and each one whose allUnload is not 1 is also
     * queued for upload.
     */
    public void onEventBackgroundThread(AbstractListAdapter adapter){
       
        List<TrackInfo> notUnloadInfos = RabbitBussiness.queryNotUnloadTrack(uid);
        if(notUnloadInfos!=null && notUnloadInfos.size()>0){
            int size = notUnloadInfos.size();
            TrackInfo info = null;
            int i = 0;
            for(i=0;i<size;i++){
                info = notUnloadInfos.get(i);
                if(info!=null){
                    if(info.getDesInfo().getAllUnload() != 1){
                        UploadTrackManager.uploadTrack(info.getDesInfo().getTrackGuid());
                    }
                    adapter.add(info);
                    if(TextUtils.isEmpty(info.getUrl())){
                        String url = BtFileHelper.getBaiduUrl(info.getDesInfo());
                        info.setUrl(url);
                    }
                }
            }
        }
       
    }
    
    
    /**
     * @function 此处是在刷新或加载更多以后，后台线程已经处理好了数据，不管是刷新还是加载更多都是需要把后台处理好的数据添加进数据列表中
     * @param queryInfos
     *            收到的行程
     */
    public void onEventBackgroundThread(QueryTrackResult[] queryInfos) {
        // Assumes the page is ordered newest first. An empty array would throw here, but
        // success_listener returns before posting an empty one.
        long endtime = queryInfos[queryInfos.length - 1].endtime;// 最后一个肯定是最小的
        long newestEndtime = queryInfos[0].endtime;// 最大的
        // The count from before the adds decides hasData. For example, 20 rows before and 30 after
        // means new data; an unchanged count means no more data.
        int beforeCount = adapter.getAdapterItemCount();// 添加以前adapter的size
        String curUid = ModelUtils.getCurUserId();

        List<TrackInfo> netInfos = new ArrayList<>();
        for (int i = 0; i < queryInfos.length; i++) {
            QueryTrackResult webInfo = queryInfos[i];
            TrackInfo info = WebEntityAdapter.convert(webInfo);

            // For the current user's own tracks, the upload status and photos come from the local
            // record when one exists, not from the server.
            if (info.getDesInfo().getUserId().equals(curUid)) {
                TrackInfo nativeInfo = RabbitBussiness.queryTrack(info.getDesInfo().getTrackGuid());
                if (nativeInfo != null) {
                    info.getDesInfo().setunloadStatus(nativeInfo.getDesInfo().getUnloadStatus());
                    info.setPhotoInfos(nativeInfo.getPhotoInfos());
                }
            }
            adapter.add(info);
            if (TextUtils.isEmpty(info.getUrl())) {
                String url = BtFileHelper.getBaiduUrl(info.getDesInfo());
                info.setUrl(url);
            }
            netInfos.add(info);
        }
        boolean hasData = beforeCount != adapter.getAdapterItemCount();
        // loadType comes from the strategy's last request: 2 selects a footer code and 1 ends the
        // refresh, while 0 (no request yet) posts nothing and leaves isRefresh set.
        if (loadTrackExc.getLoadType() == 2) {// 上拉加载
            if (hasData) {
                EventBus.getDefault().post(COM_LOAD_MORE_HAS_DATA);
            } else {
                EventBus.getDefault().post(COM_LOAD_MORE_NO_DATA);
            }
        } else if (loadTrackExc.getLoadType() == 1) {// 刷新
            EventBus.getDefault().post(COM_REFRESH_COMPLETE);
            Logger.error("LOAD_TYPE_REFRESH");
        }
        // 缓存数据
        loadTrackExc.cacheTrack(netInfos);
    }

    /**
     * Volley calls this listener on the main thread. Posting the array moves conversion to the
     * background handler, while an empty or missing list ends the load with a code chosen by
     * loadType.
     */
    Response.Listener<WebResult<QueryTrackListResult>> success_listener = new Response.Listener<WebResult<QueryTrackListResult>>() {

        @Override
        public void onResponse(WebResult<QueryTrackListResult> result) {
            QueryTrackListResult listResult = result.getData();
            QueryTrackResult[] queryInfos = null;
            if (listResult != null) {
                queryInfos = listResult.list;
            }
            if (queryInfos == null || queryInfos.length == 0) {
                if (loadTrackExc.getLoadType() == 1) {// 刷新
                    EventBus.getDefault().post(COM_REFRESH_CANCEL);
                } else if (loadTrackExc.getLoadType() == 2) {// 上拉加载
                    EventBus.getDefault().post(COM_LOAD_MORE_NO_DATA);
                }

                return;
            }
            EventBus.getDefault().post(queryInfos);
        }
    };

    /**
     * When the list is empty, a failure falls back to the database cache. Otherwise a failed
     * refresh ends the animation, and a failed load-more shows the retry text on the footer.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if(adapter.getAdapterItemCount() == 0){//第一次加载，或者数据库没有数据
                EventBus.getDefault().post(loadTrackExc);
            }else{
                switch (loadTrackExc.getLoadType()) {
                    case 1:
                        EventBus.getDefault().post(COM_REFRESH_CANCEL);
                        break;
                    case 2:
                        EventBus.getDefault().post(COM_LOAD_MORE_ERROR);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * 加载个人行迹
     */
    public class LoadPersonTrack implements LoadTrackExc {
        private String token;
        private String uid;
        private String tag;
        /**
         * One request body is reused for every call, so its page counter carries over from refresh
         * to load-more.
         */
        private QueryTrackListUnload listObj;
        private int loadType;

        /**
         * Asks for 10 tracks per page from start_time 0; type 0 is the only field that differs
         * from the followed-users body.
         */
        public LoadPersonTrack(String token, String tag, String uid) {
            this.token = token;
            this.uid = uid;
            this.tag = tag;
            listObj = new QueryTrackListUnload();
            listObj.track_count = 10;
            listObj.start_time = 0;
            listObj.type = 0;
            listObj.user_id = uid;
        }
        
        /**
         * Changes the user for later requests and database reads; the page is reset only by the
         * next LoadNetTrack.
         */
        public void switchParam(String id){
            listObj.user_id = id;
            uid = id;
        }
        

        @Override
        public void LoadNetTrack(Response.Listener<WebResult<QueryTrackListResult>> success_listener,
                Response.ErrorListener errorListener) {
            loadType = 1;
            // end_time is the current time in epoch seconds; for example, 1,700,000,000,000 ms
            // becomes 1,700,000,000.
            listObj.end_time = Calendar.getInstance().getTimeInMillis() / 1000;
            listObj.page = 1;
            TrackApi.queryTrackList(token, tag, listObj, success_listener, errorListener);
        }

        @Override
        public void LoadNetMoreTrack(Response.Listener<WebResult<QueryTrackListResult>> success_listener,
                Response.ErrorListener errorListener) {
            loadType = 2;
            // Keeps the end_time of the last refresh and asks for the next page, so after a
            // refresh, two load-mores request pages 2 and 3 with the same end time.
            listObj.page++;
            TrackApi.queryTrackList(token, tag, listObj, success_listener, errorListener);
        }

        @Override
        public int getLoadType() {
            return loadType;
        }

        @Override
        public List<TrackInfo> LoadDbTrack() {
            long curTime = Calendar.getInstance().getTimeInMillis() / 1000;
            // Reads at most 10 of uid's cached tracks, bounded by the current time in seconds.
            return RabbitBussiness.queryTrack(uid, curTime, 10);
        }

        @Override
        public void cacheTrack(List<TrackInfo> tracks) {
            RabbitBussiness.addTracks(tracks);
        }

        @Override
        public void cancelRequest() {
            // Cancels requests registered under this strategy's tag through RabbitRequestManager.
            RabbitRequestManager.cancel(tag);
        }
        @Override
        public void setRequestTag(String tag){
            this.tag = tag;
        }
    }

    /**
     * 加载关注人行迹
     */
    public class LoadAttentionTrack implements LoadTrackExc {
        private String token;
        private String uid;
        private String tag;
        private QueryTrackListUnload listObj;
        private int loadType;

        /**
         * Same paging as the personal strategy, but with type 1, and the cache is keyed by uid.
         */
        public LoadAttentionTrack(String token, String tag, String uid) {
            this.token = token;
            this.uid = uid;
            this.tag = tag;
            listObj = new QueryTrackListUnload();
            listObj.track_count = 10;
            listObj.start_time = 0;
            listObj.type = 1;
            listObj.user_id = uid;
        }
        
        public void switchParam(String id){
            listObj.user_id = id;
            uid = id;
        }

        @Override
        public void LoadNetTrack(Response.Listener<WebResult<QueryTrackListResult>> success_listener,
                Response.ErrorListener errorListener) {
            loadType = 1;
            listObj.end_time = Calendar.getInstance().getTimeInMillis() / 1000;
            listObj.page = 1;
            
            TrackApi.queryTrackList(token, tag, listObj, success_listener, errorListener);
        }

        @Override
        public void LoadNetMoreTrack(Response.Listener<WebResult<QueryTrackListResult>> success_listener,
                Response.ErrorListener errorListener) {
            loadType = 2;
            listObj.page++;
            TrackApi.queryTrackList(token, tag, listObj, success_listener, errorListener);
        }

        @Override
        public int getLoadType() {
            return loadType;
        }

        @Override
        public List<TrackInfo> LoadDbTrack() {
            long curTime = Calendar.getInstance().getTimeInMillis() / 1000;
            // Reads up to 10 cached followed-user tracks for uid.
            return RabbitBussiness.queryAttentionTrack(uid, curTime, 10);
        }

        @Override
        public void cacheTrack(List<TrackInfo> tracks) {
            // Stores the page under uid, so switchParam also changes the cache owner.
            RabbitBussiness.addAttentionTracks(tracks, uid);
        }

        @Override
        public void cancelRequest() {
            RabbitRequestManager.cancel(tag);
        }
        
        @Override
        public void setRequestTag(String tag){
            this.tag = tag;
        }
    }

    /**
     * 加载车队行迹
     */
    public class LoadMotorcadeTrack implements LoadTrackExc {
        private String token;
        private String motorcadeId;
        private String tag;
        private MotorcadeTrackUnload trackObj;
        private int loadType;

        /**
         * The request body holds only the page size and the team id; refreshes carry no end time.
         */
        public LoadMotorcadeTrack(String token, String tag,String motorcadeId) {
            this.token = token;
            this.motorcadeId = motorcadeId;
            this.tag = tag;
            trackObj = new MotorcadeTrackUnload();
            trackObj.pagenum = 10;
            trackObj.team_id = motorcadeId;
        }

        
        public void switchParam(String id){
            motorcadeId = id;
            trackObj.team_id = id;
        }

        @Override
        public void LoadNetTrack(Response.Listener<WebResult<QueryTrackListResult>> success_listener,
                Response.ErrorListener errorListener) {
            Logger.error(""+Logger.getCallerStackTrace());
            // Each refresh resets to page 1.
            trackObj.page = 1;
            loadType = 1;
            MotorcadeApi.motorcadeTrackList(token, tag, trackObj, success_listener, errorListener);
        }

        @Override
        public void LoadNetMoreTrack(Response.Listener<WebResult<QueryTrackListResult>> success_listener,
                Response.ErrorListener errorListener) {
            Logger.error(""+Logger.getCallerStackTrace());
            // Each load-more moves to the next page of the same team.
            trackObj.page++;
            loadType = 2;
            MotorcadeApi.motorcadeTrackList(token, tag, trackObj, success_listener, errorListener);
        }

        @Override
        public int getLoadType() {
            return loadType;
        }

        @Override
        public List<TrackInfo> LoadDbTrack() {
            List<TrackInfo> datas;
            // An empty id yields null, which the database loader handles the same as an empty
            // cache.
            if(TextUtils.isEmpty(motorcadeId)){
                Logger.error("motorcadeId = null");
                datas = null;
            }else{
                long curTime = Calendar.getInstance().getTimeInMillis() / 1000;
                datas = RabbitBussiness.queryMotorcadeTrack(motorcadeId, curTime, 10);
            }
             
            return datas;
        }

        @Override
        public void cacheTrack(List<TrackInfo> tracks) {
            // Caches the page under the current motorcade id.
            RabbitBussiness.addMotorcadeTracks(tracks, motorcadeId);
        }

        @Override
        public void cancelRequest() {
            RabbitRequestManager.cancel(tag);
        }

        @Override
        public void setRequestTag(String tag) {
            this.tag = tag;
        }
    }

}
