/*
 * Shows a user's album as a paged list with sticky headers and, unless the screen was opened with
 * isOther set, lets the user pick photos and upload them. Page loads go from loadData through
 * albumModel.loadAlbums, which reports back to this activity's onResponse or onErrorResponse.
 * onResponse feeds onAlbumLoaded, which merges the page into albumModel, rebuilds its rows and
 * advances the page counter. Uploads start in onActivityResult and report to UploadListener, which
 * counts responses and reloads the current page once the whole batch has answered.
 */
package com.zalbera.rabbit.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.photopick.LocalImageInfo;
import com.zalbera.photopick.PhotoPickHelper;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseListActivity;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.album.MyAlbumResult;
import com.zalbera.rabbit.person.achievement.AlbumList;
import com.zalbera.rabbit.person.adapter.MyAlbumAdapter;
import com.zalbera.rabbit.util.UiHelper;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;

public class MyAlbumActivity extends BaseListActivity implements Response.ErrorListener, Response.Listener {

    /**
     * User whose album is loaded, read from the launch intent in initContent and passed with every
     * page request.
     */
    private String userId;
    /** Upload requests of the current batch that failed. */
    int failCount;
    /**
     * Responses received for the current upload batch, reset to 0 in onActivityResult before each
     * batch starts.
     */
    int uploadedCount;
    /**
     * Size of the current upload batch, set in onActivityResult; UploadListener compares
     * uploadedCount against it.
     */
    private int uploadCount;
    /**
     * Holds the loaded album pages and the photos pending upload; createAdapter builds the list
     * adapter from its rows.
     */
    AlbumList albumModel;
    /**
     * When true the add menu is never inflated, so no upload can be started from this screen.
     */
    boolean isOther;//true：外部进来的

    @Override
    public void onResponse(Object response) {
        onAlbumLoaded((WebResult<MyAlbumResult>) response);
    }

    /**
     * The extra keys "userId" and "isOther" must match the ones read in initContent, where a
     * missing isOther falls back to false.
     */
    public static void start(Context context, String userId, boolean isOther) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putBoolean("isOther", isOther);
        context.startActivity(new Intent(context, MyAlbumActivity.class).putExtras(bundle));
    }

    @Override
    public void initContent() {
        albumModel = new AlbumList(this.toString());
        userId = getIntent().getStringExtra("userId");
        isOther = getIntent().getBooleanExtra("isOther", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRefresh();
        postLoadMore();
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView.setEmptyView(R.layout.cmm_empty_image_view);
        ((TextView) findViewById(R.id.tv_tips)).setText(R.string.act_my_album_empty_tips);
        ((ImageView) findViewById(R.id.iv_icon)).setImageResource(R.drawable.cmm_default_img);
    }

    @Override
    public void loadData(int pageNum) {
        albumModel.loadAlbums(pageNum, userId, this, this);
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public UltimateViewAdapter createAdapter() {
        // The sticky header decoration is built from the same adapter, so header grouping follows
        // the adapter's rows.
        MyAlbumAdapter albumAdapter = new MyAlbumAdapter(this, albumModel.getRows());
        albumAdapter.setPhotoClickListener(new AlbumPhotoClickListener(this));
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(albumAdapter);
        recyclerView.addItemDecoration(headersDecor);
        return albumAdapter;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {

    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The failure view replaces the list only when nothing has loaded yet; with rows already
        // shown, the error appears only as a toast and the rows stay.
        if (adapter.getAdapterItemCount() == 0) {
            showLoadFailedView();
        }
        showToast(NetErrorMessages.getErrorMessage(volleyError, this));
        // Refresh, dialog and load-more indicators are all cleared, because this one handler
        // serves first loads, refreshes and later pages alike.
        finishRefresh();
        dismissLoadingDialog();
        hideLoadMore();
    }

    /**
     * finishRefresh runs first, so the pull-to-refresh spinner stops on every response. A result
     * that is empty or has a null list changes no data and does not advance the page; on the first
     * page it shows the empty view, on later pages it does nothing.
     */
    public void onAlbumLoaded(WebResult<MyAlbumResult> result) {
        finishRefresh();
        if (!result.isEmpty() && result.getData().list != null) {
            // loadList receives the page counter as it stands before nextPage runs further down.
            albumModel.loadList(result.getData().list, page);
            albumModel.buildRows();
            notifyDataChanged();
            //判断是否还有更多
            if (hasPage(result.getData().pages)) {
                //没有更多可以加载
                hideLoadMoreLoading();
            } else {
                showLoadMoreLoading();
            }
            //第一页且还有更多,则直接加载下一页
            if (isFirstPage() && !hasPage(result.getData().pages)) {
                // Worked case: the first page arrives and hasPage(pages) is false, so load-more is
                // shown, the page advances and the following page is requested at once. When
                // hasPage is true, only the page advances. Each non-empty result advances the page
                // once.
                nextPage();
                loadData(page);
            } else {
                nextPage();
            }
        } else {
            if (isFirstPage()) {
                recyclerView.showEmptyView();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!isOther) {
            getMenuInflater().inflate(R.menu.menu_my_album, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_add:
                // The picked photos come back through onActivityResult, where PhotoPickHelper
                // turns the result into a list.
                PhotoPickHelper.startPhotoPick(this, 9);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<LocalImageInfo> results = PhotoPickHelper.handleMultiPhotoPickResult(requestCode, resultCode, data);
        // Only a non-null list starts an upload; any other activity result is ignored here.
        if (results != null) {
            uploadCount = results.size();
            albumModel.setPendingPhotos(results);
            // Both counters are set before uploading so the batch-complete check in UploadListener
            // starts fresh: for 3 photos, the reload and dialog dismissal happen on the third
            // response.
            uploadedCount = 0;
            showLoadingDialog(R.string.cmm_uploadding);
            albumModel.uploadAlbums(new UploadListener(), new AlbumErrorListener(this));
        }
    }


    @Override
    public void onRetry() {
        super.onRetry();
        autoRefresh();
    }

    /**
     * Receives each upload response of a batch and updates the outer activity's counters and UI.
     */
    class UploadListener implements Response.Listener {
        final MyAlbumActivity activity = MyAlbumActivity.this;

        private UploadListener() {
        }

        @Override
        public void onResponse(Object response) {
            onUploadResult((WebResult<com.google.gson.JsonObject>) response);
        }

        public void onUploadResult(WebResult<com.google.gson.JsonObject> result) {
            uploadedCount++;
            // The reload and dialog dismissal happen once the received count reaches the batch
            // size, whatever the status of the last response; the success toast only for status 0.
            // Responses with any status still add to the count.
            if (uploadedCount >= uploadCount) {
                // The reload uses the activity's current page value as it stands, not the first
                // page.
                loadData(page);
                if (result.getStatus() == 0) {
                    UiHelper.showToastRes(R.string.cmm_upload_succeed);
                }
                dismissLoadingDialog();
                // AlbumRefreshRunnable is posted 600 ms later on a Handler tied to the current
                // thread's looper.
                new Handler().postDelayed(new AlbumRefreshRunnable(this), 600);
            }
        }
    }
}
