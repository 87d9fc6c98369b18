package com.zalbera.rabbit.person.model;

/**
 * The "more" row of my activities: isMore tells whether the collapsed challenges are shown.
 */
public class More {
    public boolean isMore;

    public interface LoadMoreListener {
        void onLoadMore(boolean startLoad);
    }
}
