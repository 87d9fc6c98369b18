/*
 * Passes whatever the team cache returns, null included, straight to the view's showDynamicList
 * without any filtering.
 */
package com.zalbera.rabbit.book.dynamic;

import com.zalbera.rabbit.helper.SharedPrefsCache;
import com.zalbera.rabbit.net.webEntity.DynamicListItem;

import java.util.ArrayList;

class TeamListCallback implements SharedPrefsCache.LoadCallback<ArrayList<DynamicListItem>> {
    final TeamDynamicPresenter presenter;

    TeamListCallback(TeamDynamicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoaded(ArrayList<DynamicListItem> data) {
        presenter.view.showDynamicList(data);
    }
}
