package com.zalbera.rabbit.person.motoactive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseListActivity;
import com.zalbera.rabbit.utils.PhotoChoice;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.motoactive.ActiveCover;
import com.zalbera.rabbit.net.webEntity.person.motoactive.PrefabricateImage;
import com.zalbera.rabbit.person.motoactive.adapter.MotoActiveCoverListAdapter;
import com.zalbera.rabbit.person.motoactive.loader.CoverListLoader;

/**
 * Picks the cover of a new team activity (for PublishMotoActiveActivity's request 50000): a preset
 * or album picture, or one of the device's pictures through PhotoChoice. The pick is returned as
 * the extra "uri".
 */
public class MotoActiveCoverActivity extends BaseListActivity implements Response.Listener<WebResult<?>>,
        Response.ErrorListener, MotoActiveCoverListAdapter.OnCoverClickListener {
    CoverListLoader coverModel;
    PhotoChoice imagePicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // no pull-to-refresh here: the first page loads at once
        reloadData();
    }

    @Override
    public void initContent() {
        coverModel = new CoverListLoader(toString());
    }

    @Override
    public boolean useStickyHeader() {
        return true;
    }

    @Override
    public UltimateViewAdapter createAdapter() {
        MotoActiveCoverListAdapter coverAdapter = new MotoActiveCoverListAdapter(this, coverModel.getItems());
        coverAdapter.setClickListener(this);
        return coverAdapter;
    }

    @Override
    public void loadData(int page) {
        coverModel.loadCover(page, this, this);
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
    }

    @Override
    public void onResponse(WebResult<?> response) {
        if (response != null && response.getStatus() == 0 && response.getData() != null) {
            notifyDataChanged();
            setMaxPage(((ActiveCover) response.getData()).pages);
            nextPage();
        } else {
            hideLoadMore();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        showToast(NetErrorMessages.getErrorMessage(error, this));
        showLoadMoreError();
    }

    @Override
    public void onItemClick(View v, PrefabricateImage image) {
        if (image == null || image.url == null) {
            return;
        }
        Intent result = new Intent();
        result.putExtra("uri", image.url);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_moto_active_cover, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_cover_album) {
            imagePicker = new PhotoChoice(this, new CoverPickListener(this), null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }
}
