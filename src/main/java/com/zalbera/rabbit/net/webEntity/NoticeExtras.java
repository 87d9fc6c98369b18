/*
 * Flat set of user, team, activity, track and content fields attached to a notice. Any field not
 * set stays null, or 0 for start_time and source. No field here is validated or derived from
 * another.
 */
package com.zalbera.rabbit.net.webEntity;

public class NoticeExtras {
	public String id;
	/**
	 * 用户名
	 */
	public String username;
	/**
	 * 邮箱
	 */
	public String email;
	/**
	 * 用户头像
	 */
	public String avatar;
	/**
	 * 城市
	 */
	public String city;
	/**
	 * 用户所在省
	 */
	public String province;
	/**
	 * 用户所在地区
	 */
	public String region;
	/**
	 * 性别
	 */
	public String sex;

	/**
	 * 车队ID
	 */
	public String team_id;

	/**
	 * 活动ID
	 */
	public String activity_id;

	/**
	 * 车队名称
	 */
	public String team_name;

	/**
	 * 车队LOGO
	 */
	public String team_logo;
	/**
	 * 活动开始时间
	 */
	public long start_time;

	/**
	 * 活动名称
	 */
	public String activity_name;

	/**
	 * GEO
	 */
	public String geo;

	/**
	 * thumb, track_id, url, content and comment_id are kept as raw strings.
	 */
	public String thumb;

	public String track_id;

	public String url;

	public String content;

	public String comment_id;

	public int source;// 消息来源
}
