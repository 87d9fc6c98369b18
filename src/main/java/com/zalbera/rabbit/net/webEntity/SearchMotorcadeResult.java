/*
 * Holds one page of team search hits plus a total count and page count.
 */
package com.zalbera.rabbit.net.webEntity;

/**
 * 车队搜索结果
 */

public class SearchMotorcadeResult  {
    public int count;
    public int pages;
    public MotorcadeEntity[] list;
}
