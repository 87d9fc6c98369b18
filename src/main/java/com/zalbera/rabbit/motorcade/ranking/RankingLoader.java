/*
 * Loads ranking lists for two tabs, index 0 (week data) and index 1 (month data), as either the
 * user ranking (rankType 1) or a team's member ranking (any other rankType). Results land in
 * fields that this package's response listeners write directly: one set for currentPage 1 and an
 * Alt set for currentPage 2, with currentPage coming from PageLoader. load either reports an
 * already filled slot with a null response or sends a request. The listener then reads the data
 * through getRankingList, getPages and the ranking and distance getters.
 */
package com.zalbera.rabbit.motorcade.ranking;

import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.motorcade.base.PageLoader;
import com.zalbera.rabbit.net.api.TeamRequests;
import com.zalbera.rabbit.net.api.TrackApi;
import com.zalbera.rabbit.net.webEntity.RankingResult;
import com.zalbera.rabbit.net.webEntity.RankingUserResult;
import com.zalbera.rabbit.net.webEntity.TeamMemberRankResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingLoader extends PageLoader {

    /**
     * Personal ranking responses, one for each currentPage value 1 and 2, written by
     * RankingResponseListener; the week and month arrays of each back tabs 0 and 1.
     */
    RankingResult userRankingResult, userRankingResultAlt;
    /**
     * Member ranking pages for each tab and currentPage; TeamMemberResponseListener replaces them
     * on page 1 and appends later pages to their lists.
     */
    TeamMemberRankResult memberWeekResult, memberMonthResult, memberWeekResultAlt, memberMonthResultAlt;
    private int rankType = 1;//类型：1=个人排行；2=团队排行

    /**
     * Summary figures copied from a currentPage 1 personal ranking response; they keep their last
     * values when a later response carries no data.
     */
    int allRanking = 0, weekRanking = 0, monthRanking = 0, allDis = 0, weekDis = 0, monthDis = 0;
    /**
     * The same figures for currentPage 2, read through the Alt getters.
     */
    int allRankingAlt = 0, weekRankingAlt = 0, monthRankingAlt = 0, allDisAlt = 0, weekDisAlt = 0, monthDisAlt = 0;

    private String teamId = "";

    /**
     * True while a request is in flight; it is set here and cleared by each response and error
     * listener before they call back. While it is true, a filled slot is not reported.
     */
    boolean loading = false;
    /**
     * Stored page per tab cache key, used only for the member ranking; personal ranking requests
     * never touch it.
     */
    private Map<String, Integer> pageNumbers = new HashMap<>();
    /**
     * Receives results and errors; when it is null, every callback is skipped.
     */
    PageLoader.ResultListener listener;

    public RankingLoader(String requestTag, int rankType, String teamId, PageLoader.ResultListener listener) {
        super(requestTag);
        this.listener = listener;
        this.rankType = rankType;
        this.teamId = teamId;
    }

    @Override
    public void load(int page, int type) {
        // Personal ranking ignores page, because its request is paged by currentPage instead.
        if (rankType == 1) {
            requestRanking(type);
        } else {
            requestTeamMembers(page, type);
        }
    }

    // maps the tab index and the current page to the request type sent to the server
    final int toRequestType(int type) {
        // With currentPage 1, tab 0 gives 1 and tab 1 gives 2; any other currentPage gives 4 or 5,
        // so currentPage 2 with tab 1 yields 5. TeamMemberResponseListener uses the same mapping
        // to pick the slot it fills.
        int requestType = 1;
        if (currentPage == 1) {
            requestType = type == 0 ? 1 : 2;
        } else {
            requestType = type == 0 ? 4 : 5;
        }
        return requestType;
    }

    private void requestTeamMembers(int page, int type) {
        // A filled slot for this tab and currentPage is reported without a request, as a null
        // response plus the stored page count; nothing is reported while a request is running.
        if (currentPage == 1 && (type == 0 && memberWeekResult != null || type == 1 && memberMonthResult != null)) {
            if (!loading && !loading && listener != null) {
                listener.onResult(null, type, getPages(type));
            }
        } else if (currentPage == 2 && (type == 0 && memberWeekResultAlt != null || type == 1 && memberMonthResultAlt != null)) {
            if (!loading && listener != null) {
                listener.onResult(null, type, getPages(type));
            }
        } else {
            loading = true;
            // requestPage clamps page to at least 1 and is used only to seed pageNumbers; page
            // itself goes to the server and to the response listener, which replaces the slot on
            // page 1 and appends otherwise.
            int requestPage = page <= 0 ? 1 : page;
            // Page 1 restarts the count for this tab, and a missing entry is seeded with
            // requestPage: load(3, 0) with no entry stores 3, and load(0, 0) stores 1.
            if (page == 1) {//新的请求
                pageNumbers.put(cacheKey(type), page);
            }
            if (!pageNumbers.containsKey(cacheKey(type))) {
                pageNumbers.put(cacheKey(type), requestPage);
            }
            TeamRequests.getMemberRank(RabbitDb.getAccessToken(),
                    requestTag, teamId, toRequestType(type), page, new TeamMemberResponseListener(this, type, page), new TeamMemberErrorListener(this, type));
        }
    }

    private void requestRanking(int type) {
        // Personal ranking has one slot per currentPage holding both tabs, so a filled slot
        // answers either tab with a page count of 1.
        if (currentPage == 1 && userRankingResult != null) {
            if (!loading && !loading && listener != null) {
                listener.onResult(null, type, 1);
            }
        } else if (currentPage == 2 && userRankingResultAlt != null) {
            if (!loading && listener != null) {
                listener.onResult(null, type, 1);
            }
        } else {
            loading = true;
            // The server call is paged by currentPage; the tab type travels only with the
            // listeners, so the callback can name it.
            TrackApi.getRankingList(
                    RabbitDb.getAccessToken(), requestTag, currentPage, new RankingResponseListener(this, type), new RankingErrorListener(this, type));
        }
    }

    /**
     * Copies member entries into the RankingUserResult form used by the personal list; a null list
     * yields an empty list, not null.
     */
    private List<RankingUserResult> toRankingUsers(List<TeamMemberRankResult.ListEntity> list, int type) {
        List<RankingUserResult> users = new ArrayList<>();
        if (list != null) {
            RankingUserResult user;
            for (TeamMemberRankResult.ListEntity userEntity : list) {
                user = new RankingUserResult();
                user.uid = "" + userEntity.getId();
                user.avatar = userEntity.getAvatar();
                user.username = userEntity.getUsername();
                user.geo = userEntity.getGeo();
                user.wholeDis = userEntity.getWholeDis();

                // map the member's role to the identity shown in the list
                if (type == 2) {
                    // Role 3 gives indetity 1, role 2 gives 2, and any other role gives 0;
                    // getRankingList always passes rankType 2 here, so every member is mapped.
                    if (userEntity.getMyrole() == 3) {
                        user.indetity = 1;
                    } else if (userEntity.getMyrole() == 2) {
                        user.indetity = 2;
                    } else {
                        user.indetity = 0;
                    }
                }
                user.jerseys = userEntity.getJerseys();
                user.roles = userEntity.getRoles();
                users.add(user);
            }
        }
        return users;
    }

    public List<RankingUserResult> getRankingList(int type) {
        // Returns the list for a tab from the slot of currentPage; the result is null when the
        // slot is empty, when currentPage is neither 1 nor 2, or when rankType is neither 1 nor 2.
        List<RankingUserResult> resultList = null;
        if (rankType == 1) {
            if (currentPage == 1) {
                if (type == 0) {
                    // Arrays.asList wraps the response array without copying it, so the list is
                    // fixed-size and shares that array.
                    resultList = userRankingResult != null && userRankingResult.week != null ? Arrays.asList(userRankingResult.week) : null;
                } else {
                    resultList = userRankingResult != null && userRankingResult.month != null ? Arrays.asList(userRankingResult.month) : null;
                }
            } else if (currentPage == 2) {
                if (type == 0) {
                    resultList = userRankingResultAlt != null && userRankingResultAlt.week != null ? Arrays.asList(userRankingResultAlt.week) : null;
                } else {
                    resultList = userRankingResultAlt != null && userRankingResultAlt.month != null ? Arrays.asList(userRankingResultAlt.month) : null;
                }
            }
        } else if (rankType == 2) {
            if (currentPage == 1) {
                if (type == 0) {
                    // Member lists are converted again on every call, so each call returns a new
                    // list.
                    resultList = memberWeekResult != null ? toRankingUsers(memberWeekResult.getList(), rankType) : null;
                } else {
                    resultList = memberMonthResult != null ? toRankingUsers(memberMonthResult.getList(), rankType) : null;
                }
            } else if (currentPage == 2) {
                if (type == 0) {
                    resultList = memberWeekResultAlt != null ? toRankingUsers(memberWeekResultAlt.getList(), rankType) : null;
                } else {
                    resultList = memberMonthResultAlt != null ? toRankingUsers(memberMonthResultAlt.getList(), rankType) : null;
                }
            }
        }
        return resultList;
    }

    public int getCurrentPage(int type) {
        // Defaults to 1 while the tab has no entry.
        return pageNumbers.containsKey(cacheKey(type)) ? pageNumbers.get(cacheKey(type)) : 1;
    }

    public void incrementPage(int type) {
        // Advances only a tab that already has an entry; before any member request has seeded the
        // tab, this does nothing.
        if (pageNumbers.containsKey(cacheKey(type))) {
            int page = pageNumbers.get(cacheKey(type));
            pageNumbers.put(cacheKey(type), ++page);
        }
    }

    public int getPages(int type) {
        int pages = 0;
        // Personal ranking always reports 0 pages. For members, currentPage 1 reads the main slots
        // and any other value reads the Alt slots, giving 0 when the slot is empty.
        if (rankType != 1) {
            if (currentPage == 1) {
                if (type == 0) {
                    pages = memberWeekResult != null ? memberWeekResult.getPages() : 0;
                } else {
                    pages = memberMonthResult != null ? memberMonthResult.getPages() : 0;
                }
            } else {
                if (type == 0) {
                    pages = memberWeekResultAlt != null ? memberWeekResultAlt.getPages() : 0;
                } else {
                    pages = memberMonthResultAlt != null ? memberMonthResultAlt.getPages() : 0;
                }
            }
        }
        return pages;
    }


    public int getRankingByIndex(int index) {
        // Tab 0 gives the week rank and tab 1 the month rank, taken from the main figures when
        // currentPage is 1 and from the Alt figures otherwise; any other index gives 0.
        if (currentPage == 1) {
            if (index == 0) {
                return getWeekRanking();
            } else if (index == 1) {
                return getMonthRanking();
            }
        } else {
            if (index == 0) {
                return getWeekRankingAlt();
            } else if (index == 1) {
                return getMonthRankingAlt();
            }
        }
        return 0;
    }

    public int getDisByIndex(int index) {
        // Uses the same selection as getRankingByIndex, but returns distances.
        if (currentPage == 1) {
            if (index == 0) {
                return getWeekDis();
            } else if (index == 1) {
                return getMonthDis();
            }
        } else {
            if (index == 0) {
                return getWeekDisAlt();
            } else if (index == 1) {
                return getMonthDisAlt();
            }
        }
        return 0;
    }

    public int getWeekRanking() {
        return weekRanking;
    }

    public int getMonthRanking() {
        return monthRanking;
    }

    public int getWeekDis() {
        return weekDis;
    }

    public int getMonthDis() {
        return monthDis;
    }

    public int getWeekRankingAlt() {
        return weekRankingAlt;
    }

    public int getMonthRankingAlt() {
        return monthRankingAlt;
    }

    public int getWeekDisAlt() {
        return weekDisAlt;
    }

    public int getMonthDisAlt() {
        return monthDisAlt;
    }

    public int getRankType() {
        return rankType;
    }

}
