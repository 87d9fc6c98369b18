/*
 * Holds one grade entry with its name, a highlight value and grouped condition strings, which are
 * read and written only through getters and setters.
 */
package com.zalbera.rabbit.net.webEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class RankItemResult implements Serializable {
    /**
     * grade : 1
     * conditions : [["骑行会员30天"],["基础1：给骑行记录添加备注和封面（特殊新闻封面）"],["共用协议"]]
     */

    private int grade;
    private String name;
    private int highlight;
    /**
     * Each inner list is one group of condition strings, as in the sample above where every group
     * holds one string. The field stays null unless set, so callers must handle null.
     */
    private ArrayList<ArrayList<String>> conditions;

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHighlight(int highlight) {
        this.highlight = highlight;
    }

    public int getGrade() {
        return grade;
    }

    public String getName() {
        return name;
    }

    public int getHighlight() {
        return highlight;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object.
     */
    public ArrayList<ArrayList<String>> getConditions() {
        return conditions;
    }

    public void setConditions(ArrayList<ArrayList<String>> conditions) {
        this.conditions = conditions;
    }
}
