/*
 * Team edit fields. The string fields start as empty strings rather than null, so unset text
 * fields still carry a value.
 */
package com.zalbera.rabbit.net.webEntity;

public class EditTeamUpload {
	public String logo = "";
	public double lng;
	public double lat;
	public String geocode = "";
	public int type;
	public int jointype;
	public String notice_content = "";
	public String name = "";
	public String remark = "";
	public String team_id = "";
}
