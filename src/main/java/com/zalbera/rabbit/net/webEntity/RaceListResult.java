package com.zalbera.rabbit.net.webEntity;

import com.zalbera.rabbit.net.webEntity.challenge.Challenge;

/**
 * A page of races.
 */
public class RaceListResult {
    private Challenge[] list;
    private int pages;
    private int count;

    public Challenge[] getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }

    public int getCount() {
        return count;
    }
}
