package com.zalbera.rabbit.motorcade.model;

import java.util.List;

/**
 * One page of a team's notices (teamnotice/list).
 */
public class TeamNoticeListModel {
    private List<TeamNoticeModel> list;

    public List<TeamNoticeModel> getList() {
        return list;
    }
}
