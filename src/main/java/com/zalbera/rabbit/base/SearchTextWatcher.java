package com.zalbera.rabbit.base;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zalbera.rabbit.net.RequestManager;

/**
 * Each change of the search text drops the search still under way (the search screens tag their
 * requests with their own toString()), clears the list and, for a non-empty text, searches its
 * first page.
 */
class SearchTextWatcher implements TextWatcher {
    final BaseSearchActivity activity;

    SearchTextWatcher(BaseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        RequestManager.cancelRequestsFor(activity.toString());
        activity.page = 1;
        activity.loadData();
        String keyword = activity.getSearchText();
        if (!TextUtils.isEmpty(keyword)) {
            activity.onEmptyTipsChanged(activity.page, keyword);
        }
    }
}
