/*
 * Holds the user's distances and rank positions for week, month and all time, plus the user list
 * for each period.
 */
package com.zalbera.rabbit.net.webEntity;

public class RankingResult {
    public int allDis;
    public int weekDis;
    public int monthDis;

    public int allRanking;
    public int weekRanking;
    public int monthRanking;

    public RankingUserResult[] week;
    public RankingUserResult[] month;
    public RankingUserResult[] all;

}
