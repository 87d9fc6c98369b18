/*
 * Public-field holder for one team view: the team's info, one page of dynamic list items with
 * count and page total, and an activity.
 */
package com.zalbera.rabbit.net.webEntity.person.motorcade;

import com.zalbera.rabbit.net.webEntity.DynamicListItem;
import com.zalbera.rabbit.net.webEntity.person.motoactive.MotoActive;

import java.util.ArrayList;

public class MyMotorcade{
    public int count;
    public TeamInfo teamInfo;
    public ArrayList<DynamicListItem> list;
    public int pages;
    public MotoActive activityInfo;
}
