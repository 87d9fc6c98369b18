/*
 * Contract through which feed data reaches the screen that shows it: a feed result with a head
 * flag, banners, a list of items, and a text message.
 */
package com.zalbera.rabbit.book;

import com.zalbera.rabbit.net.webEntity.DynamicListItem;
import com.zalbera.rabbit.net.webEntity.DynamicResult;
import com.zalbera.rabbit.net.webEntity.TrackBanner;

import java.util.ArrayList;

public interface DynamicView {
    void showDynamic(DynamicResult dynamicResult, boolean isHead);

    void showBanners(TrackBanner[] banners);

    void showDynamicList(ArrayList<DynamicListItem> values);

    void showMessage(String message);
}
