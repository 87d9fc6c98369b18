/*
 * Holds a user's achievement list, loads it from the server and answers questions about unclaimed
 * rewards; getData() holds the achievement picked for claiming. loadPage goes through
 * AchievementLoadListener, which fills the items. claimReward acts on getData(), and
 * ReachSuccessListener marks that achievement claimed on success. An achievement is pending when
 * its points string parses to a positive number, its reached star is above 0 and its points-got
 * flag is 0.
 */
package com.zalbera.rabbit.person.achievement;

import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.base.data.DataListHolder;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.api.UserApi2;
import com.zalbera.rabbit.net.webEntity.AchiAndMedalResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.model.Achievement;

public class AchievementList extends DataListHolder<Achievement> {

    private String userId;//用户id
    private String achievementName;//成就名称


    public AchievementList(String name) {
        super(name);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAchievementName(String achievementName) {
        this.achievementName = achievementName;
    }

    /**
     * 判断是否有的奖励没领
     * @return 返回列表第一个奖励没领的索引
     */
    public int findPendingIndex(){
        // Returns the index of the first pending item, or -1 when there is none or items is null.
        // For example, with item 0 having points "0" and item 1 having points "5", reachStar 2 and
        // pointsGet 0, the result is 1.
        if (getItems() != null) {
            for (int i = 0, n = getItems().size(); i < n; i++) {
                int point = 0;
                try {
                    // A non-numeric or null points string is caught and counted as 0, so that item
                    // is never pending.
                    point = Integer.parseInt(getItems().get(i).getPoints());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (point > 0 && getItems().get(i).getReachStar() > 0 && getItems().get(i).getPointsGet() == 0) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 成就页面
     */
    public void loadPage(int currentPage, final Response.Listener<WebResult<AchiAndMedalResult>> response, Response.ErrorListener errorListener) {
        // This object's toString() is the first argument, and the fourth is the fixed value 1
        // where HeaderPage passes 2. currentPage only reaches loadList through the listener.
        UserApi2.fetchAchievements(this.toString(), RabbitDb.getAccessToken(), userId, 1,
                new AchievementLoadListener(this, currentPage, response), new AchievementErrorListener(this, errorListener));
    }

    /**
     * 领取奖励
     */
    public void claimReward(Response.Listener<WebResult<Void>> success, Response.ErrorListener errorListener) {
        // getData() must hold the achievement to claim before this is called; a null value fails
        // at getAchievementId().
        UserApi2.claimAchievementPoints(this.toString(), RabbitDb.getAccessToken(), getData().getAchievementId(),
                new ReachSuccessListener(this, success), new ReachErrorListener(this, errorListener));
    }

    /**
     * 是否是唯一一个未领取奖励的成就
     *
     * @param achievement 领取奖励的成就
     * @return true：是 false：不是
     */
    public boolean isOnlyPending(Achievement achievement) {
        // A null argument or null items gives false. Every other item, told apart by
        // achievementId, gets the same pending test as findPendingIndex. One pending item makes
        // the answer false, so a list with no other pending item, even an empty one, gives true.
        if (achievement != null && getItems() != null) {
            // points that cannot be parsed count as 0
            int point = 0;
            for (Achievement item : getItems()) {
                if (!achievement.getAchievementId().equals(item.getAchievementId())) {
                    point = 0;
                    try {
                        point = Integer.parseInt(item.getPoints());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (point > 0 && item.getReachStar() > 0 && item.getPointsGet() == 0) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the position of the first item whose name equals achievementName, or 0 when nothing
     * matches or items is null. For example, names A, B, C with B set gives 1.
     */
    public int indexOfAchievementName() {
        int index = 0;
        boolean has = false;
        if (getItems() != null) {
            for (Achievement item : getItems()) {
                if (item.getName().equals(this.achievementName)) {
                    has = true;
                    break;
                }
                index++;
            }
        }
        return has ? index : 0;
    }

    public boolean isCurrentUser() {
        // True only when a stored current user id is non-empty and equals the id set here. An
        // empty stored id gives false even if userId is empty too.
        return !TextUtils.isEmpty(RabbitDb.getCurrentUserId()) && RabbitDb.getCurrentUserId().equals(getUserId());
    }
}
