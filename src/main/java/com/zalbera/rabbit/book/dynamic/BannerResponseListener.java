/*
 * Handles the banner list response: on status 0 it filters the banners, shows them and saves the
 * same value into the banner cache that BannerCallback reads back.
 */
package com.zalbera.rabbit.book.dynamic;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.TrackBanner;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.PrefsStore;

/**
 * 处理动态列表Banner
 */
class BannerResponseListener implements Response.Listener<WebResult<TrackBanner[]>> {
    final MyDynamicPresenter presenter;

    BannerResponseListener(MyDynamicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(WebResult<TrackBanner[]> response) {
        handleBanners(response);
    }

    public void handleBanners(WebResult<TrackBanner[]> result) {
        // Any non-zero status is dropped without a message.
        if (result.getStatus() == 0) {
            TrackBanner[] dataList = result.getData();
            // If the first banner's id is not new, the whole array becomes null, and that null is
            // what gets shown and cached; null or empty arrays pass through unchanged.
            dataList = dataList != null && dataList.length > 0 && !PrefsStore.isNewDynamicBanner(
                    dataList[0].getId()) ? null : dataList;
            presenter.view.showBanners(dataList);

            presenter.bannerCache.saveAsync(dataList);
        }
    }
}
