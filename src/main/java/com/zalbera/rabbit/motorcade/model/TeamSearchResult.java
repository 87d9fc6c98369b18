/*
 * Holds one page of team search results as TeamListItemModel entries, with the total count and
 * page count.
 */
package com.zalbera.rabbit.motorcade.model;

import java.util.ArrayList;

public class TeamSearchResult {
    public ArrayList<TeamListItemModel> list;
    public int count;
    public int pages;
}
