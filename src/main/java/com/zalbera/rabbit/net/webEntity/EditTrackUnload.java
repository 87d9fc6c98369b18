/*
 * Plain public fields for a track edit: ids, name, mark, and three int flags.
 */
package com.zalbera.rabbit.net.webEntity;

public class EditTrackUnload {
	public String track_id;
	public String name;
	public String mark;
	public String equipmentId;
	public int status;
	public int ispublic;
	public int commute;
}
