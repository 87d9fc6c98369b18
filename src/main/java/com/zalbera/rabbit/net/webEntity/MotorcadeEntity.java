/*
 * Team record with identity, location, join settings, distance and member counters, timestamps,
 * and editor and author users.
 */
package com.zalbera.rabbit.net.webEntity;

public class MotorcadeEntity {
	public String id;
	public String name;
	public String logo;
	public String remark;
	public double lat;
	public double lng;
	public String geocode;
	public int type;
	public int jointype;

	public int totalDis; // 累计骑行里程
	public int wholeDis; // 全程骑行里程
	public int status;
	public int memberNum; // 当前车队总人数
	public String userId;
	public double distance; // 距离
	public String teamnum; // 车队编号
	public long createtime;
	public long updatetime;
	public String editorId;
	public String apply_id;
	public SimpleUserResult editor;
	public SimpleUserResult author;
	public int isVip; // 是否为会员
	/**
	 * Starts at -1 rather than the int default of 0, so an object never assigned a role holds -1.
	 */
	public int myrole = -1;// 我在该车队的身份
}
