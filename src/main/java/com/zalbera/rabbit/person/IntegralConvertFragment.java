/*
 * Shows a paged list for the points exchange screen in one of two modes, chosen by the
 * "convert_status" argument: 1 loads goods pages into convertManager with this fragment as the
 * listener, and 2 loads charge pages through ChargeResultListener. Both response handlers follow
 * the same steps. They put the new page into convertManager, refresh the adapter, which wraps
 * convertManager.getItems(), show a text-only empty view if the first page has nothing, dismiss
 * the progress dialog, mark the fragment loaded and call nextPage. onPageStart triggers the first
 * load, and an EventBus event with code 10086 reloads from the start.
 */
package com.zalbera.rabbit.person;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseListFragment;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.webEntity.GoodsListResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.integral.ChargeResponseResult;
import com.zalbera.rabbit.net.webEntity.person.integral.Goods;
import com.zalbera.rabbit.person.achievement.IntegralGoodsPage;
import com.zalbera.rabbit.person.adapter.IntergralConvertAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import de.greenrobot.event.EventBus;

public class IntegralConvertFragment extends BaseListFragment implements Response.ErrorListener,Response.Listener{
    /**
     * Set by either handler after any answer, including an empty one, so returning to the page
     * does not reload. Errors leave it false, so the next onPageStart tries again.
     */
    private boolean loaded = false;
    /**
     * Holds the items for whichever mode is active. createAdapter passes convertManager.getItems()
     * to the adapter, so the handlers only change this store and then call notifyDataChanged.
     */
    private IntegralGoodsPage convertManager;

    @Override
    public void onResponse(Object response) {
        // This cast holds because the fragment is passed as the success listener only for goods
        // pages, in mode 1.
        handleGoodsList((WebResult<GoodsListResult>) response);
    }

    /**
     * Success listener for mode 2, passed to loadChargePage so charge results go through a
     * different handler than goods results.
     */
    private class ChargeResultListener implements Response.Listener{
        @Override
        public void onResponse(Object response) {
            handleChargeResult((WebResult<ChargeResponseResult>) response);
        }

        public void handleChargeResult(WebResult<ChargeResponseResult> response) {
            // Unlike handleGoodsList, a non-null but empty list still reaches addCharges, and it
            // counts as data rather than an empty result.
            if(!response.isEmpty() && response.getData().list != null){
                convertManager.addCharges(response.getData().list,page);
                notifyDataChanged();
                setMaxPage(response.getData().pages);
                hideEmpty();
            }else{
                // Only the first page shows the empty view, so an empty later page leaves the
                // items already shown in place.
                if(isFirstPage()){
                    View empty = showEmpty(getString(R.string.frg_integral_empty_convered_tips), 0);
                    if(empty != null){
                        // Keeps only the tip text by hiding the image and dropping the empty
                        // view's own background.
                        empty.findViewById(R.id.iv_empty).setVisibility(View.GONE);
                        empty.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            }
            dismissProgress();
            loaded = true;
            nextPage();
        }
    }

    /**
     * Valid types are 1 for goods and 2 for charges. With any other value loadData sends no
     * request and getPageTitle falls back to the second title.
     */
    public static IntegralConvertFragment newInstance(int type){
        Bundle bundle = new Bundle();
        bundle.putInt("convert_status",type);
        IntegralConvertFragment fragment = new IntegralConvertFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        convertManager = new IntegralGoodsPage(this.toString());
        // Registration here is paired with unregistering in onDestroy, so events reach this
        // fragment for its whole lifetime, not only while its page is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(CodedValue event){
        if(event != null){
            switch (event.getCode()){
                // Code 10086 is the only one handled, and every other code is ignored.
                case 10086:
                    reloadData();
                    break;
            }
        }
    }

    @Override
    public void initViews() {
        recyclerView.setBackgroundColor(Color.parseColor("#e1e1e1"));
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        // Shows the progress dialog only for this first load; a handler later dismisses it.
        if(!loaded){
            showProgressRes(R.string.loading);
            reloadData();
        }
    }

    @Override
    public void loadData(int page) {
        // Requires the arguments set by newInstance, because getArguments() is dereferenced
        // directly.
        int status = getArguments().getInt("convert_status");
        if(status == 1){
            convertManager.loadGoodsPage(page, this, this);
        }else if(status == 2){
            convertManager.loadChargePage(page,new ChargeResultListener(),this);
        }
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
    public UltimateViewAdapter createAdapter() {
        return new IntergralConvertAdapter(getActivity(), convertManager.getItems());
    }

    @Override
    public void initList() {
        super.initList();
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        int status = getArguments().getInt("convert_status");
        Bundle bundle = new Bundle();
        // Passes on the score extra from the hosting activity's intent, or 0 when that extra is
        // missing.
        bundle.putInt("score",getActivity().getIntent().getIntExtra("score",0));
        // Both modes cast the item to Goods to read product_id and chargeId.
        bundle.putString("goods_id", ((Goods) convertManager.getItems().get(position)).product_id);
        bundle.putString("charge_id", ((Goods) convertManager.getItems().get(position)).chargeId);
        bundle.putInt("convert_status",status);
        if(status == 2){
            // Only in charge mode is the whole item added, which requires it to be Parcelable.
            bundle.putParcelable("item", (Parcelable) convertManager.getItems().get(position));
        }
        openActivityWithBundle(getActivity(), IntegralConvertDetialActivity.class, bundle);
    }

    @Override
    public String getPageTitle(Context context) {
        return getArguments().getInt("convert_status") == 1
                ? context.getString(R.string.frg_integral_title)
                : context.getString(R.string.frg_integraled_title);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismisses progress and shows a toast but leaves loaded and the current items unchanged.
        dismissProgress();
        showToast(NetErrorMessages.getErrorMessage(error,getActivity()));
    }

    public void handleGoodsList(WebResult<GoodsListResult> response) {
        if (!response.isEmpty()) {
            // A null list is treated as an empty one.
            if (response.getData().list == null || response.getData().list.size() == 0) {
                if (isFirstPage()) {
                    View empty = showEmpty(getString(R.string.frg_integral_empty_conver_tips), 0);
                    if(empty != null){
                        empty.findViewById(R.id.iv_empty).setVisibility(View.GONE);
                        empty.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            } else {
                convertManager.loadList(response.getData().list, page);
                notifyDataChanged();
                // For example, page 3 of a response reporting 3 pages shows the no-more footer.
                // The charge handler calls setMaxPage instead.
                if (page >= response.getData().pages) {
                    showNoMore();
                }
            }
        } else {
            if (isFirstPage()) {
                View empty = showEmpty(getString(R.string.frg_integral_empty_conver_tips), 0);
                if(empty != null){
                    empty.findViewById(R.id.iv_empty).setVisibility(View.GONE);
                    empty.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }
        dismissProgress();
        // nextPage runs before loaded is set here, which is the reverse of the charge handler's
        // order.
        nextPage();
        loaded = true;
    }
}
