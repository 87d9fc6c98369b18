/*
 * Mutable data holder with two public int fields and a TeamListItemModel list.
 */
package com.zalbera.rabbit.motorcade.model;

import java.util.ArrayList;

public class TeamSearchList {

	public int pages;
	public int count;
	public ArrayList<TeamListItemModel> list;
}
