package com.zalbera.rabbit.net.webEntity;

import java.util.List;

/**
 * A page of team members, with the role of the one asking.
 */
public class MotoMemberListResult {
    private List<MotoMember> list;
    private int pages;
    private int myrole;

    public List<MotoMember> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }

    public int getMyrole() {
        return myrole;
    }
}
