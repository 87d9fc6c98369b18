/*
 * Serializable feed entry with an id, a title, a long time value, an int type code, and payload
 * fields for a track, team, race, achievement, activity, article, a user and a list of users.
 */
package com.zalbera.rabbit.net.webEntity;

import com.zalbera.rabbit.net.webEntity.dynamic.AchievementInfo;
import com.zalbera.rabbit.net.webEntity.dynamic.ActivityInfo;
import com.zalbera.rabbit.net.webEntity.dynamic.ArticleInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicListItem implements Serializable {
	/**
	 * Codes 1 to 10 are consecutive. Nothing in this class checks that type holds one of them, or
	 * links type to which payload field is filled.
	 */
	public static final int TYPE_TRACK = 1;
	public static final int TYPE_JOIN_TEAM = 2;
	public static final int TYPE_CREATE_TEAM = 3;
	public static final int TYPE_JOIN_RACE = 4;
	public static final int TYPE_FINISH_RACE = 5;
	public static final int TYPE_GET_ACHIEVEMENT = 6;
	public static final int TYPE_ISSUE_TEAM_ACTIVITY = 7;
	public static final int TYPE_JION_TEAM_ACTIVITY = 8;
	public static final int TYPE_OFFICAIL_ARTICLE = 9;
	public static final int TYPE_OFFICAIL_NOTIFY = 10;

	/**
	 * This code sits well apart from the 1 to 10 range of the other type codes.
	 */
	public static final int TYPE_FAMOUS_PERSON = 10000;

	public String dynamicId;
	public String title;
	public long dynamicTime;
	public QueryTrackResult trackInfo;
	public QueryTeamInfoResult teamInfo;
	public RaceInfoResult raceInfo;
	public int type;
	public AchievementInfo achievementInfo;
	public ActivityInfo activityInfo;
	public ArticleInfo articleInfo;
	public QueryUserInfoResult userInfo;
	public ArrayList<QueryUserInfoResult> famousUsers;
}
