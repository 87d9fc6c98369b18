/*
 * Passes whatever the hot cache returns, null included, straight to the view's showDynamicList
 * without any filtering.
 */
package com.zalbera.rabbit.book.dynamic;

import com.zalbera.rabbit.helper.SharedPrefsCache;
import com.zalbera.rabbit.net.webEntity.DynamicListItem;

import java.util.ArrayList;

class HotListCallback implements SharedPrefsCache.LoadCallback<ArrayList<DynamicListItem>> {
    final HotDynamicPresenter presenter;

    HotListCallback(HotDynamicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoaded(ArrayList<DynamicListItem> data) {
        presenter.view.showDynamicList(data);
    }
}
