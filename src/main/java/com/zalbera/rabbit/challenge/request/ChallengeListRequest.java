/*
 * Keeps a paged list of challenges and sends the race requests used by the challenge screens, all
 * with the stored access token. Two ways fill the list: loadArray pages in results and keeps types
 * a, b and d, while setChallenges replaces the list with only types a and b and holds back later
 * entries as pending. showPending and hidePending add or remove that held-back group, and the
 * ranking arrays are kept for callers to read.
 */
package com.zalbera.rabbit.challenge.request;

import com.android.volley.Response;
import com.zalbera.rabbit.base.data.DataListHolder;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.net.api.RaceApi;
import com.zalbera.rabbit.net.webEntity.JoinRaceResult;
import com.zalbera.rabbit.net.webEntity.RaceDetialResult;
import com.zalbera.rabbit.net.webEntity.RaceListResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.challenge.Challenge;
import com.zalbera.rabbit.net.webEntity.challenge.ChallengeRank;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事数据管理
 */
public class ChallengeListRequest extends DataListHolder<Challenge> {
    /**
     * Only stored and returned here; no method of this class reads it.
     */
    private boolean showAll;
    /**
     * Challenges held back by setChallenges, shown or hidden as one group.
     */
    private List<Challenge> pendingChallenges = new ArrayList<Challenge>();
    private ChallengeRank[] rankingsPrimary;
    private ChallengeRank[] rankingsSecondary;
    private ChallengeRank[] rankingsTertiary;

    public ChallengeListRequest(String tag) {
        super(tag);
    }

    /**
     * Requests one page of 20 races near the given coordinates, passing the inherited name field
     * first.
     */
    public void requestNearbyRaces(int page, double longitude, double latitude, Response.Listener<WebResult<RaceListResult>> listener,
                                   Response.ErrorListener errorListener) {
        RaceApi.getRaceList(name, RabbitDb.getAccessToken(), page, 20, longitude, latitude, listener, errorListener);
    }

    public void requestRaces(int page, int filter, Response.Listener<WebResult<RaceListResult>> listener,
                             Response.ErrorListener errorListener) {
        // Unlike the nearby request, no page size is passed here; the filter value goes through as
        // given.
        RaceApi.getJoinedRaceList(name, RabbitDb.getAccessToken(), page, filter, listener, errorListener);
    }

    public void requestRaceDetail(String raceId, Response.Listener<WebResult<RaceDetialResult>> listener, Response.ErrorListener errorListener) {
        RaceApi.getRaceInfo(name, RabbitDb.getAccessToken(), raceId, listener, errorListener);
    }

    public void joinRace(String raceId, double longitude, double latitude, Response.Listener<WebResult<JoinRaceResult>> listener,
                         Response.ErrorListener errorListener) {
        RaceApi.joinRace(name, RabbitDb.getAccessToken(), raceId, longitude, latitude, listener, errorListener);
    }

    @Override
    public void loadArray(Challenge[] array, int pageIndex) {
        // Page 1 clears the list first, so a reload replaces it; any other page appends.
        if (pageIndex == 1) {
            clear();
        }
        if (array != null) {
            for (Challenge challenge : array) {
                if (challenge != null
                        && ("a".equals(challenge.getType()) || "b".equals(challenge.getType()) || "d"
                        .equals(challenge.getType()))) {
                    add(challenge);
                }
            }
        }
    }

    public void setChallenges(Challenge[] array) {
        // A null array leaves both lists untouched; a non-null one replaces both.
        if (array != null) {
            items.clear();
            pendingChallenges.clear();
            for (int i = 0; i < array.length; i++) {
                if (array[i] != null
                        && ("a".equals(array[i].getType()) || "b".equals(array[i].getType()))) {
                    // The index counts all entries, not kept ones; e.g. if entry 0 has type d,
                    // only entry 1 goes to items and entries 2 onward go to pending.
                    if (i < 2) {
                        items.add(array[i]);
                    } else {// 前两条数据后展示
                        pendingChallenges.add(array[i]);
                    }
                }
            }
        }
    }

    public void showPending() {
        // Not guarded, so calling it twice without hidePending in between adds the pending group
        // twice.
        items.addAll(pendingChallenges);
    }

    public void hidePending() {
        // removeAll drops every matching entry, so it also removes duplicates added by repeated
        // showPending calls.
        items.removeAll(pendingChallenges);
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public ChallengeRank[] getRankingsPrimary() {
        return rankingsPrimary;
    }

    public void setRankingsPrimary(ChallengeRank[] rankingsPrimary) {
        this.rankingsPrimary = rankingsPrimary;
    }

    public ChallengeRank[] getRankingsSecondary() {
        return rankingsSecondary;
    }

    public void setRankingsSecondary(ChallengeRank[] rankingsSecondary) {
        this.rankingsSecondary = rankingsSecondary;
    }

    public ChallengeRank[] getRankingsTertiary() {
        return rankingsTertiary;
    }

    public void setRankingsTertiary(ChallengeRank[] rankingsTertiary) {
        this.rankingsTertiary = rankingsTertiary;
    }

    public UserInfo getCurrentUser() {
        return RabbitDb.getCurrentUser();
    }

}
