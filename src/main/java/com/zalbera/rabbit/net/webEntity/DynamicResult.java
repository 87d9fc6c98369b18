/*
 * Serializable page of feed entries, with count and pages integers and a separate list of users.
 */
package com.zalbera.rabbit.net.webEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicResult implements Serializable {
	public int count;
	public int pages;
	public ArrayList<DynamicListItem> list;
	public ArrayList<QueryUserInfoResult> userList;
}
