/*
 * Search request with a location and keyword; paging defaults to page 1 with 30 items.
 */
package com.zalbera.rabbit.net.webEntity;

public class SearchMotorcadeUnload {
    public double lng;
    public double lat;
    public int page = 1;
    public int pagenum = 30; // 默认显示30条
    public String keyword;
}
