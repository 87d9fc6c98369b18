package com.zalbera.rabbit.net.webEntity;

import com.zalbera.rabbit.net.webEntity.person.ChallengeCate;
import com.zalbera.rabbit.person.model.Achievement;
import com.zalbera.rabbit.person.model.Medal;

import java.util.List;

/**
 * A user's achievements or medals (achievement/index).
 */
public class AchiAndMedalResult {
    private List<Achievement> achievementList;
    private List<Medal> medalList;
    private List<ChallengeCate> cateList;
    private QueryUserInfoResult userInfo;

    public List<Achievement> getAchievementList() {
        return achievementList;
    }

    public List<Medal> getMedalList() {
        return medalList;
    }

    public List<ChallengeCate> getCateList() {
        return cateList;
    }

    public void setCateList(List<ChallengeCate> cateList) {
        this.cateList = cateList;
    }

    public QueryUserInfoResult getUserInfo() {
        return userInfo;
    }
}
