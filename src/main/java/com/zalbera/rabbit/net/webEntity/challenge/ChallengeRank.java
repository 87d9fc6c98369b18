package com.zalbera.rabbit.net.webEntity.challenge;

import com.zalbera.rabbit.net.webEntity.QueryUserInfoResult;

/**
 * One row of a race ranking.
 */
public class ChallengeRank {
    private int rank;
    private String result;
    private QueryUserInfoResult userInfo;

    public int getRank() {
        return rank;
    }

    public String getResult() {
        return result;
    }

    public QueryUserInfoResult getUserInfo() {
        return userInfo;
    }
}
