package com.zalbera.rabbit.person.model;

import com.zalbera.rabbit.equipment.model.Equipment;
import com.zalbera.rabbit.net.webEntity.Jersey;
import com.zalbera.rabbit.net.webEntity.Roles;
import com.zalbera.rabbit.net.webEntity.person.Team;
import com.zalbera.rabbit.net.webEntity.person.ad.Ad;
import com.zalbera.rabbit.setting.model.PushSet;

/**
 * A rider as the server sends it (user/current, user/index, login and register answers); RabbitDb
 * stores it as a UserInfo through UserInfoConverter.
 */
public class User {
    private String id;
    private String username;
    private String email;
    private String avatar;
    private String sex;
    private int age;
    private int height;
    private int weight;
    private String province;
    private String city;
    private String region;
    private String hasZalbera;
    private String hasPass;
    private String hasQQ;
    private String hasWeibo;
    private String hasWeixin;
    private String access_token;
    private String refresh_token;
    private String password;
    private String totalDis;
    private String wholeDis;
    private long totalTime;
    private long cyclingTime;
    private String totalClimbUp;
    private String totalCalorie;
    private String thisYearDis;
    private String averageSpeed;
    private String maxDis;
    private String maxCalorie;
    private String maxTime;
    private String maxSpeed;
    private InfoData week;
    private InfoData month;
    private String fansNum;
    private String followNum;
    private String thisWeekAvgClimbUp;
    private String thisWeekAvgDis;
    private String[] thisWeekClimbUp;
    private String[] thisWeekDis;
    private String[] lastWeekDis;
    private String thisWeekSelfAvgClimbUp;
    private String thisWeekSelfAvgDis;
    private String tipTeam;
    private long tipCyclingTime;
    private int tipYearDis;
    private String[] tags;
    private int followStatus;
    private int currentGradeHasExperience;
    private int nextGradeNeedExperience;
    private int nextGradeTotalExperience;
    private int tipThisWeekPoints;
    private int points;
    private int grade;
    private String gradeName;
    private int lv;
    private int experience;
    private long dynamicUpdateTime;
    private long albumUpdateTime;
    private int myTeamNum;
    private int ongoingNum;
    private Medal medal;
    private Achievement achievement;
    private Equipment equipment;
    private String[] album;
    private Ad ad;
    private Jersey[] jerseys;
    private Roles[] roles;
    private Team[] teams;
    private String cyclingBdpath;
    private int isFirstZalberaLogin;
    private PushSet pushConfig;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getHasZalbera() {
        return hasZalbera;
    }

    public String getHasPass() {
        return hasPass;
    }

    public String getHasQQ() {
        return hasQQ;
    }

    public String getHasWeibo() {
        return hasWeibo;
    }

    public String getHasWeixin() {
        return hasWeixin;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getPassword() {
        return password;
    }

    public String getTotalDis() {
        return totalDis;
    }

    public String getWholeDis() {
        return wholeDis;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public long getCyclingTime() {
        return cyclingTime;
    }

    public String getTotalClimbUp() {
        return totalClimbUp;
    }

    public String getTotalCalorie() {
        return totalCalorie;
    }

    public String getThisYearDis() {
        return thisYearDis;
    }

    public String getAverageSpeed() {
        return averageSpeed;
    }

    public String getMaxDis() {
        return maxDis;
    }

    public String getMaxCalorie() {
        return maxCalorie;
    }

    public String getMaxTime() {
        return maxTime;
    }

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public InfoData getWeek() {
        return week;
    }

    public InfoData getMonth() {
        return month;
    }

    public String getFansNum() {
        return fansNum;
    }

    public String getFollowNum() {
        return followNum;
    }

    public String getThisWeekAvgClimbUp() {
        return thisWeekAvgClimbUp;
    }

    public String getThisWeekAvgDis() {
        return thisWeekAvgDis;
    }

    public String[] getThisWeekClimbUp() {
        return thisWeekClimbUp;
    }

    public String[] getThisWeekDis() {
        return thisWeekDis;
    }

    public String[] getLastWeekDis() {
        return lastWeekDis;
    }

    public String getThisWeekSelfAvgClimbUp() {
        return thisWeekSelfAvgClimbUp;
    }

    public String getThisWeekSelfAvgDis() {
        return thisWeekSelfAvgDis;
    }

    public String getTipTeam() {
        return tipTeam;
    }

    public long getTipCyclingTime() {
        return tipCyclingTime;
    }

    public int getTipYearDis() {
        return tipYearDis;
    }

    public String[] getTags() {
        return tags;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getCurrentGradeHasExperience() {
        return currentGradeHasExperience;
    }

    public int getNextGradeNeedExperience() {
        return nextGradeNeedExperience;
    }

    public int getNextGradeTotalExperience() {
        return nextGradeTotalExperience;
    }

    public int getTipThisWeekPoints() {
        return tipThisWeekPoints;
    }

    public int getPoints() {
        return points;
    }

    public int getGrade() {
        return grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getLv() {
        return lv;
    }

    public int getExperience() {
        return experience;
    }

    public long getDynamicUpdateTime() {
        return dynamicUpdateTime;
    }

    public long getAlbumUpdateTime() {
        return albumUpdateTime;
    }

    public int getMyTeamNum() {
        return myTeamNum;
    }

    public int getOngoingNum() {
        return ongoingNum;
    }

    public Medal getMedal() {
        return medal;
    }

    public Achievement getAchievement() {
        return achievement;
    }

    public Equipment getEquipment() {
        return equipment;
    }

    public String[] getAlbum() {
        return album;
    }

    public Ad getAd() {
        return ad;
    }

    public Jersey[] getJerseys() {
        return jerseys;
    }

    public Roles[] getRoles() {
        return roles;
    }

    public Team[] getTeams() {
        return teams;
    }

    public String getCyclingBdpath() {
        return cyclingBdpath;
    }

    public int getIsFirstZalberaLogin() {
        return isFirstZalberaLogin;
    }

    public PushSet getPushConfig() {
        return pushConfig;
    }
}
