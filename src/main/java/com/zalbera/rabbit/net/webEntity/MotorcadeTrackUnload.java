/*
 * Query fields: a team_id plus page and pagenum integers.
 */
package com.zalbera.rabbit.net.webEntity;

public class MotorcadeTrackUnload {

	public String team_id;
	public int page;
	public int pagenum;

}
