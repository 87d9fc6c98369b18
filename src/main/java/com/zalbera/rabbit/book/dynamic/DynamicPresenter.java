/*
 * Shows cached dynamics and fetches numbered pages of dynamics from the network.
 */
package com.zalbera.rabbit.book.dynamic;

public interface DynamicPresenter {
    void loadCachedData();

    void loadPage(int pageNo);
}
