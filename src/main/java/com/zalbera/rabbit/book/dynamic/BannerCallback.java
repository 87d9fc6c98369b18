/*
 * Takes the banner array read from the banner cache and shows it, but replaces it with null when
 * the first banner is not new according to PrefsStore.
 */
package com.zalbera.rabbit.book.dynamic;

import com.zalbera.rabbit.helper.SharedPrefsCache;
import com.zalbera.rabbit.net.webEntity.TrackBanner;
import com.zalbera.rabbit.util.PrefsStore;

class BannerCallback implements SharedPrefsCache.LoadCallback<TrackBanner[]> {
    final MyDynamicPresenter presenter;

    BannerCallback(MyDynamicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoaded(TrackBanner[] data) {
        // A null cache result is ignored, so showBanners is not called at all.
        if (data != null) {
            // 检查Banner新旧
            data = data != null && data.length > 0 && !PrefsStore.isNewDynamicBanner(
                    data[0].getId()) ? null : data;
            presenter.view.showBanners(data);
        }
    }
}
