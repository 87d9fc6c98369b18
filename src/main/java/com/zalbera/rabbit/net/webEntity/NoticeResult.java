/*
 * A SingleNoticeResult array plus an int unreadnum count.
 */
package com.zalbera.rabbit.net.webEntity;

public class NoticeResult {

	public SingleNoticeResult[] list;
	public int unreadnum;

}
