/*
 * Shows the user's points history as a list. Each request fetches 20 records for the current page
 * from UserApi2.fetchPoints, with this fragment handling both success and error. handleResult
 * gives a non-null list to TaskPool.executeThen, which runs IntegralResultApplier and then
 * IntegralAdapterUpdater, and the page counter advances after each response. While the page is
 * visible it listens on EventBus. A TrackEvent of type 1 gets a static map URL on a background
 * thread and is posted again as a TrackImageEvent, whose handler sets the image on the main
 * thread. Tapping a photo opens the track detail unless the track's status is 0.
 */
package com.zalbera.rabbit.person;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.book.TrackDetail3Activity;
import com.zalbera.rabbit.book.TrackMapHelper;
import com.zalbera.rabbit.book.adapter.CommentPhotoAdapter;
import com.zalbera.rabbit.book.TrackEvent;
import com.zalbera.rabbit.book.TrackImageEvent;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.api.UserApi2;
import com.zalbera.rabbit.net.webEntity.IntegralResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.adapter.IntegralAdapter;
import com.zalbera.rabbit.person.model.DatePoints;
import com.zalbera.rabbit.person.model.Integral;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.task.TaskPool;
import com.zalbera.rabbit.widget.MyCustomUltimateRecyclerview;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分页。
 */
public class IntegralFragment extends BaseFragment implements Response.ErrorListener,Response.Listener,CommentPhotoAdapter.OnPhotoClickListener {

    /**
     * Filled by ButterKnife.inject in onCreateView and nulled by ButterKnife.reset in
     * onDestroyView. handleResult and onErrorResponse check it for null so they skip view work
     * once it is reset.
     */
    @InjectView(R.id.recycler) MyCustomUltimateRecyclerview recyclerview;
    /**
     * onErrorResponse treats a null adapter the same as one with no items.
     */
    IntegralAdapter adapter;
    /**
     * The next page to request, counting from 1. loadFirstPage resets it, and handleResult
     * increments it after every response.
     */
    int page = 1;
    /**
     * onPhotoClick looks up tapped photos here by position, and loadFirstPage clears it so a
     * reload starts empty.
     */
    List<Integral> trackList = new ArrayList<>();
    List<DatePoints> datePointsList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.act_integral, null, false);
        ButterKnife.inject(this, root);
        setTitle2("积分明细");
        setupRecycler();
        return root;
    }

    @Override
    public void onResponse(Object response) {
        handleResult((WebResult<IntegralResult>) response);
    }

    final void loadFirstPage(){
        page = 1;
        trackList.clear();
        // The tag toString() matches RequestManager.cancelRequestsFor in onDestroyView, so leaving
        // the view drops requests still in flight.
        UserApi2.fetchPoints(toString(), RabbitDb.getAccessToken(), page, 20, this, this);
    }

    private void setupRecycler() {
        recyclerview.initPtrRefresh();
        recyclerview.setErrorText("加载已完成");
        recyclerview.setRefreshListener(new IntegralRefreshListener(this));
        recyclerview.setLoadMoreListener(new IntegralLoadMoreListener(this));
        recyclerview.setErrorText("您尚未获得积分!");
        recyclerview.setLoadMoreText("加载已完成");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_details, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    public void handleResult(WebResult<IntegralResult> response) {
        if(recyclerview != null) {
            recyclerview.completeRefresh();
            // A non-null list is handled off the main thread in two steps. A null list shows the
            // empty view on page 1 or the bottom text on later pages.
            if(response.getData().getList()!= null)
                TaskPool.executeThen(this.toString(), new IntegralResultApplier(this,response), new IntegralAdapterUpdater(this));
            else{
                if(page == 1) {
                    recyclerview.showEmptyView();
                }
                if(page > 1){
                    recyclerview.showBottomText();
                }
            }
            // Increments even when the list is null. For example, a first response with no list
            // shows the empty view and moves page to 2.
            page++;
        }
    }

    public void resolveTrackPath(Integral integral){
        if(integral != null && integral.getTrackInfo() != null) {
            Integral.InTrackInfo trackInfo = integral.getTrackInfo();
            // Replaces the track's bdPath with a static map URL built from the old bdPath and the
            // track file.
            trackInfo.setBdPath(TrackMapHelper.getStaticMapUrl(trackInfo.getBdPath(), trackInfo.getTrackFile()));
        }
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        // Registered here and unregistered in onPageEnd, so track events are handled only while
        // the page is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPageEnd() {
        super.onPageEnd();
        EventBus.getDefault().unregister(this);
    }

    public void onEventBackgroundThread(TrackEvent event) {
        if (event.type == 1) {
            // Only type 1 events are handled, and they get a 100 by 100 static map image.
            String url = TrackMapHelper.getStaticMapUrl(event.track.getDesInfo(), 100,
                    100);
            event.track.setUrl(url);
            // Posting again moves the work to the main thread, where onEventMainThread sets the
            // image.
            EventBus.getDefault().post(new TrackImageEvent(event.track, event.imageView));
        }
    }

    public void onEventMainThread(TrackImageEvent event) {
        event.imageView.setImageURI(Uri.parse(event.track.getUrl()));
    }

    @Override
    public void onDestroyView() {
        // Cancels this fragment's tagged requests before the view is torn down.
        RequestManager.cancelRequestsFor(this.toString());
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Shows the full network error view only when nothing is on screen; otherwise the toast
        // alone reports the failure.
        if(adapter == null || adapter.getAdapterItemCount() == 0){
            showNetError();
        }
        showToast(NetErrorMessages.getErrorMessage(error, getActivity()));
        if(recyclerview != null) {
            recyclerview.completeRefresh();
        }
    }

    @Override
    public void throttleClick() {
        super.throttleClick();
        loadFirstPage();
    }

    @Override
    public void onPhotoClick(int position) {
        // The bounds and null checks keep a stale or out-of-range position from throwing.
        if(trackList.size() > position && trackList.get(position) != null && trackList.get(position).getTrackInfo() != null){
            // A track with status 0 shows a tip toast instead of opening the detail screen.
            if(trackList.get(position).getTrackInfo().getStatus() == 0) {
                UiHelper.showToastRes(R.string.fragment_integral_tral_delete_tips);
            }else{
                String id = trackList.get(position).getTrackInfo().getId();
                TrackDetail3Activity.startWithId(getContext(), id);
            }
        }
    }
}
