/*
 * Serializable bundle of tags, to-do and unread counters, team ranks, new team dynamics, update
 * flags, and nested achievement and medal data.
 */
package com.zalbera.rabbit.net.webEntity;

import java.io.Serializable;

public class InitAppResult implements Serializable {
	public String[] tags;
	public boolean hasAllTeamUpdate = false;
	public int teamToDoNum;
	public int teamMyApplyToDoNum;
	public boolean hasTeamInviteToDoNumUpdate = false;
	public int teamApplyToDoNum;
	public int teamInviteToDoNum;
	public SingleTeamRank[] teamRank;
	public TeamNewDynamicItem[] teamNewDynamic;
	public int newAchievements;
	public int unreadNoticeNum;
	public boolean hasDyanmicNew;
	public int dynamicUpdateTime;
	public Achievement achievement;
	public Medal medal;

	/**
	 * Both nested classes implement Serializable themselves, because Java serialization of the
	 * outer object also writes these fields.
	 */
	public static class Medal implements Serializable {
		public boolean isExistMedal = false;
		public int time;
	}

	public static class Achievement implements Serializable {
		public int hasNew;
		public int hasUnGetPoints;
	}
}
