/*
 * Loads the team ranking for two tabs in pages and keeps one TeamRankEntity per tab cache key,
 * which TeamRankResponseListener creates or extends. load serves a cached entry when page is 0 or
 * less and otherwise requests a page. getTeamRank and getMyTeams then read the cache, while
 * pageNumbers tracks the stored page per tab through getCurrentPage and incrementPage.
 */
package com.zalbera.rabbit.motorcade.ranking;

import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.motorcade.base.PageLoader;
import com.zalbera.rabbit.net.api.TeamRequests;
import com.zalbera.rabbit.net.webEntity.TeamRankEntity;

import java.util.HashMap;
import java.util.List;

public class TeamRankLoader extends PageLoader {
    /**
     * Filled only by TeamRankResponseListener; each key maps to the entry created from the first
     * successful response for that tab.
     */
    HashMap<String, TeamRankEntity> teamRankCache = new HashMap<>();
    private HashMap<String, Integer> pageNumbers = new HashMap<>();
    PageLoader.ResultListener listener;

    public TeamRankLoader(String requestTag, PageLoader.ResultListener listener) {
        super(requestTag);
        this.listener = listener;
    }

    // maps the tab index and the current page to the request type sent to the server
    private int getRequestType(int type) {
        // With currentPage 1, tabs 0 and 1 give 1 or 2; any other currentPage gives 4 or 5.
        int requestType = 1;
        if (currentPage == 1) {
            requestType = type == 0 ? 1 : 2;
        } else {
            requestType = type == 0 ? 4 : 5;
        }
        return requestType;
    }

    @Override
    public void load(int page, int type) {
        // A page of 0 or less means "show what is cached", and the callback then carries a null
        // response and the cached page count; with no cached entry, the call falls through and
        // requests page 1.
        if (page <= 0 && teamRankCache.containsKey(cacheKey(type))) {
            if (listener != null)
                listener.onResult(null, type, teamRankCache.get(cacheKey(type)).getPages());
        } else {
            int requestPage = page <= 0 ? 1 : page;
            // Page 1 resets the stored page for the tab, and an absent entry is seeded with
            // requestPage.
            if (page == 1) {//新的排行请求
                pageNumbers.put(cacheKey(type), page);
            }
            if (!pageNumbers.containsKey(cacheKey(type))) {
                pageNumbers.put(cacheKey(type), requestPage);
            }
            int requestType = getRequestType(type);
            TeamRequests.getTeamRank(RabbitDb.getAccessToken(),
                    requestTag, requestType, requestPage, new TeamRankResponseListener(this, type, page), new TeamRankErrorListener(this, type));
        }
    }

    public int getCurrentPage(int type) {
        int page = 1;
        if (pageNumbers.containsKey(cacheKey(type))) {
            Integer storedPage = pageNumbers.get(cacheKey(type));
            page = storedPage == null ? 1 : storedPage;
        }
        return page;
    }

    public void incrementPage(int type) {
        if (pageNumbers.containsKey(cacheKey(type))) {
            Integer storedPage = pageNumbers.get(cacheKey(type));
            storedPage = storedPage == null ? 1 : storedPage;
            storedPage += 1;
            pageNumbers.put(cacheKey(type), storedPage);
        }
    }

    public TeamRankEntity getTeamRank(int type) {
        return teamRankCache.containsKey(cacheKey(type)) ? teamRankCache.get(cacheKey(type)) : null;
    }

    public List<TeamRankEntity.ListEntity> getMyTeams(int type) {
        if (teamRankCache.containsKey(cacheKey(type))) {
            TeamRankEntity teamRankEntity = teamRankCache.get(cacheKey(type));
            if (teamRankEntity != null) {
                return teamRankEntity.getMyteams();
            }
        }
        return null;
    }


}
