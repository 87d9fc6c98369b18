/*
 * Holds the current user's grade, the list of grade entries and experience info, all reached
 * through getters and setters.
 */
package com.zalbera.rabbit.net.webEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class RankResult implements Serializable {
    /**
     * mygrade : 4
     * list : []
     */

    private int mygrade;
    /**
     * Each RankItemResult describes one grade. The field is null until setList is called.
     */
    private ArrayList<RankItemResult> list;
    private ExperienceInfo experienceInfo;

    public void setMygrade(int mygrade) {
        this.mygrade = mygrade;
    }

    public void setList(ArrayList<RankItemResult> list) {
        this.list = list;
    }

    public int getMygrade() {
        return mygrade;
    }

    /**
     * Returns the live list rather than a copy, so edits made to it affect this object.
     */
    public ArrayList<RankItemResult> getList() {
        return list;
    }

    public ExperienceInfo getExperienceInfo() {
        return experienceInfo;
    }

    public void setExperienceInfo(ExperienceInfo experienceInfo) {
        this.experienceInfo = experienceInfo;
    }
}
