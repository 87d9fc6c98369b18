/*
 * Carries one page of track records plus count, page and unread-notice totals.
 */
package com.zalbera.rabbit.net.webEntity;

public class QueryTrackListResult {
    public int count;
    public int pages;
    public int unreadNoticeNum;
    public QueryTrackResult[] list;
}
