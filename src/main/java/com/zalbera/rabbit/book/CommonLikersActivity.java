/*
 * Lists, page by page, the users who liked a track or an article, opened through start with the
 * target id and type extras. initContent reads the extras and builds the adapter; onCreate then
 * starts refresh and a first load. Each page request goes to TrackApi for type 0 and to ArticleApi
 * otherwise, and both report to the same pair of listeners held as fields.
 */
package com.zalbera.rabbit.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.zalbera.rabbit.base.BaseListActivity;
import com.zalbera.rabbit.book.adapter.AbstractLikerAdapter;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.api.ArticleApi;
import com.zalbera.rabbit.net.api.TrackApi;
import com.zalbera.rabbit.net.webEntity.LikerListDateResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

/**
 * 点赞列表的Activity, 既可以查看track,也可以查看article
 * 目前设置为 0-track, 1-article
 */
public class CommonLikersActivity extends BaseListActivity {

    private String targetId; //跟踪的id或者活动id
    private int likeType;
    private Response.Listener<WebResult<LikerListDateResult>> successListener = new LikersResponseListener(this);
    private Response.ErrorListener errorListener = new LikersErrorListener(this);

    AbstractLikerAdapter likerAdapter;

    public static void start(Context context, String targetId, int type) {
        Intent intent = new Intent(context, CommonLikersActivity.class);
        intent.putExtra("objectId", targetId);
        intent.putExtra("type", type); // 0-track , 1-article
        context.startActivity(intent);
    }

    @Override
    public void initContent() {
        Intent intent = getIntent();
        targetId = intent.getStringExtra("objectId");
        // A missing type defaults to 0, which is the track list.
        likeType = intent.getIntExtra("type", 0);
        likerAdapter = new AbstractLikerAdapter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list exists once super.onCreate has run initView: refresh, then the first page.
        initRefresh();
        postLoadMore();
    }

    @Override
    public void loadData(int pageIndex) {
        // Only the first page shows the progress dialog; later pages load without it.
        if (pageIndex == 1) {
            showProgress("正在加载...");
        }
        if (likeType == 0) {
            // The track request takes the current user's own token, the article request takes
            // RabbitDb.getAccessToken, and the two take their arguments in different orders.
            TrackApi.getPraiseList(RabbitDb.getCurrentUser().getAccessToken(), toString(), targetId, pageIndex, successListener, errorListener);
        } else {
            ArticleApi.getPraiseList(toString(), RabbitDb.getAccessToken(), targetId, pageIndex, successListener, errorListener);
        }
    }

    @Override
    public boolean isRefreshEnabled() {
        // Pull-to-refresh and paging are both enabled here, unlike in the comment list.
        return true;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public UltimateViewAdapter createAdapter() {
        return likerAdapter;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {

    }

    @Override
    public boolean useStickyHeader() {
        return true;
    }
}
