/*
 * Plain data holder for a new team: its string fields start empty and its numbers start at zero.
 */
package com.zalbera.rabbit.net.webEntity;

public class CreateTeamUpload {
	public String logo = "";
	public String geocode = "";
	public String notice_content = "";
	public String name = "";
	public String remark = "";
	public int type;
	public int jointype;
	public double lat;
	public double lng;
}
