package com.zalbera.rabbit.motorcade.base;

import com.android.volley.VolleyError;
import com.zalbera.rabbit.net.webEntity.WebResult;

/**
 * Loads the pages of a ranking pager. currentPage picks the period: 1 the current one, 2 the
 * previous one (set by ViewPagerFragment's current/history switch).
 */
public abstract class PageLoader {
    /** Tags the loader's requests. */
    public String requestTag;
    public int currentPage = 1;

    public PageLoader(String requestTag) {
        this.requestTag = requestTag;
    }

    /** Key of a tab's cached data and page number, per period. */
    public String cacheKey(int type) {
        return currentPage + "_" + type;
    }

    /**
     * @param page page number to request (0 or less: the cached one)
     * @param type tab index
     */
    public abstract void load(int page, int type);

    public interface ResultListener {
        void onResult(WebResult<?> result, int pageIndex, int maxPage);

        void onError(VolleyError error, int pageIndex);
    }
}
