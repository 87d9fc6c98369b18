/*
 * Table row marking one team dynamic as recorded. flag is the key, and teamId says which team it
 * belongs to.
 */
package com.zalbera.rabbit.db.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "TeamDynamicHistory")
public class TeamDynamicHistory {

    @Column(name = "teamId")
    private int teamId;
    /**
     * Because flag is the key, a repeated flag updates the existing row through saveOrUpdate, so
     * one flag maps to one teamId at a time.
     */
    @Column(name = "flag", isId = true)
    private String flag;

    /**
     * No-argument constructor that xUtils uses to build instances when reading rows.
     */
    public TeamDynamicHistory() {
    }

    public TeamDynamicHistory(int teamId, String flag) {
        this.teamId = teamId;
        this.flag = flag;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
