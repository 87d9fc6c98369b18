package com.zalbera.rabbit.db.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The signed-in users stored on this device, one row per user id. Lists are kept comma-joined and
 * nested objects as JSON text.
 */
@Table(name = "UserInfo")
public class UserInfo {
    @Column(name = "user_id", isId = true)
    private String userId;
    @Column(name = "user_username")
    private String username;
    @Column(name = "user_email")
    private String email;
    @Column(name = "user_avatar")
    private String avatar;
    @Column(name = "user_sex")
    private String sex;
    @Column(name = "user_age")
    private int age;
    @Column(name = "user_height")
    private int height;
    @Column(name = "user_weight")
    private int weight;
    @Column(name = "user_province")
    private String province;
    @Column(name = "user_city")
    private String city;
    @Column(name = "user_region")
    private String region;
    @Column(name = "user_hasZalbera")
    private String hasZalbera;
    @Column(name = "user_hasPass")
    private String hasPass;
    @Column(name = "user_hasQQ")
    private String hasQQ;
    @Column(name = "user_hasWeibo")
    private String hasWeibo;
    @Column(name = "user_hasWeixin")
    private String hasWeixin;
    @Column(name = "user_accessToken")
    private String accessToken;
    @Column(name = "user_refreshToken")
    private String refreshToken;
    @Column(name = "user_password")
    private String password;
    @Column(name = "user_totalDis")
    private double totalDis;
    @Column(name = "user_wholeDis")
    private double wholeDis;
    @Column(name = "user_totalTime")
    private long totalTime;
    @Column(name = "user_cyclingTime")
    private long cyclingTime;
    @Column(name = "user_totalClimbUp")
    private double totalClimbUp;
    @Column(name = "user_totalCalorie")
    private double totalCalorie;
    @Column(name = "user_thisYearDis")
    private double thisYearDis;
    @Column(name = "user_averageSpeed")
    private double averageSpeed;
    @Column(name = "user_maxDis")
    private double maxDis;
    @Column(name = "user_maxCalorie")
    private double maxCalorie;
    @Column(name = "user_maxTime")
    private double maxTime;
    @Column(name = "user_maxSpeed")
    private double maxSpeed;
    @Column(name = "user_week")
    private String week;
    @Column(name = "user_month")
    private String month;
    @Column(name = "user_fansNum")
    private int fansNum;
    @Column(name = "user_followNum")
    private int followNum;
    @Column(name = "user_thisWeekAvgClimbUp")
    private int thisWeekAvgClimbUp;
    @Column(name = "user_thisWeekAvgDis")
    private double thisWeekAvgDis;
    @Column(name = "user_thisWeekClimbUp")
    private String thisWeekClimbUp;
    @Column(name = "user_thisWeekDis")
    private String thisWeekDis;
    @Column(name = "user_lastWeekDis")
    private String lastWeekDis;
    @Column(name = "user_thisWeekSelfAvgClimbUp")
    private int thisWeekSelfAvgClimbUp;
    @Column(name = "user_thisWeekSelfAvgDis")
    private double thisWeekSelfAvgDis;
    @Column(name = "user_tipTeam")
    private String tipTeam;
    @Column(name = "user_tipCyclingTime")
    private long tipCyclingTime;
    @Column(name = "user_tipYearDis")
    private int tipYearDis;
    @Column(name = "user_tags")
    private String tags;
    @Column(name = "user_followStatus")
    private int followStatus;
    @Column(name = "user_currentGradeHasExperience")
    private int currentGradeHasExperience;
    @Column(name = "user_nextGradeNeedExperience")
    private int nextGradeNeedExperience;
    @Column(name = "user_tipThisWeekPoints")
    private int tipThisWeekPoints;
    @Column(name = "user_points")
    private int points;
    @Column(name = "user_grade")
    private int grade;
    @Column(name = "user_experience")
    private int experience;
    @Column(name = "user_nextGradeTotalExperience")
    private int nextGradeTotalExperience;
    @Column(name = "user_dynamicUpdateTime")
    private long dynamicUpdateTime;
    @Column(name = "user_myTeamNum")
    private int myTeamNum;
    @Column(name = "user_medal")
    private String medal;
    @Column(name = "user_achievement")
    private String achievement;
    @Column(name = "user_equipment")
    private String equipment;
    @Column(name = "user_album")
    private String album;
    @Column(name = "user_albumUpdateTime")
    private long albumUpdateTime;
    @Column(name = "user_ad")
    private String ad;
    @Column(name = "user_jerseys")
    private String jerseys;
    @Column(name = "user_roles")
    private String roles;
    @Column(name = "user_team_logo")
    private String teamLogo;
    @Column(name = "user_cyclingBdpath")
    private String cyclingBdpath;
    @Column(name = "user_ongoingNum")
    private int ongoingNum;
    @Column(name = "user_lv")
    private int lv;
    @Column(name = "grade_name")
    private String gradeName;
    @Column(name = "user_lookTeam")
    private String lookTeam;
    @Column(name = "user_lookTeamRank")
    private String lookTeamRank;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getHasZalbera() {
        return hasZalbera;
    }

    public void setHasZalbera(String hasZalbera) {
        this.hasZalbera = hasZalbera;
    }

    public String getHasPass() {
        return hasPass;
    }

    public void setHasPass(String hasPass) {
        this.hasPass = hasPass;
    }

    public String getHasQQ() {
        return hasQQ;
    }

    public void setHasQQ(String hasQQ) {
        this.hasQQ = hasQQ;
    }

    public String getHasWeibo() {
        return hasWeibo;
    }

    public void setHasWeibo(String hasWeibo) {
        this.hasWeibo = hasWeibo;
    }

    public String getHasWeixin() {
        return hasWeixin;
    }

    public void setHasWeixin(String hasWeixin) {
        this.hasWeixin = hasWeixin;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public double getTotalDis() {
        return totalDis;
    }

    public void setTotalDis(double totalDis) {
        this.totalDis = totalDis;
    }

    public double getWholeDis() {
        return wholeDis;
    }

    public void setWholeDis(double wholeDis) {
        this.wholeDis = wholeDis;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long getCyclingTime() {
        return cyclingTime;
    }

    public void setCyclingTime(long cyclingTime) {
        this.cyclingTime = cyclingTime;
    }

    public double getTotalClimbUp() {
        return totalClimbUp;
    }

    public void setTotalClimbUp(double totalClimbUp) {
        this.totalClimbUp = totalClimbUp;
    }

    public double getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(double totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public double getThisYearDis() {
        return thisYearDis;
    }

    public void setThisYearDis(double thisYearDis) {
        this.thisYearDis = thisYearDis;
    }

    public double getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(double averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public double getMaxDis() {
        return maxDis;
    }

    public void setMaxDis(double maxDis) {
        this.maxDis = maxDis;
    }

    public double getMaxCalorie() {
        return maxCalorie;
    }

    public void setMaxCalorie(double maxCalorie) {
        this.maxCalorie = maxCalorie;
    }

    public double getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(double maxTime) {
        this.maxTime = maxTime;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getThisWeekAvgClimbUp() {
        return thisWeekAvgClimbUp;
    }

    public void setThisWeekAvgClimbUp(int thisWeekAvgClimbUp) {
        this.thisWeekAvgClimbUp = thisWeekAvgClimbUp;
    }

    public double getThisWeekAvgDis() {
        return thisWeekAvgDis;
    }

    public void setThisWeekAvgDis(double thisWeekAvgDis) {
        this.thisWeekAvgDis = thisWeekAvgDis;
    }

    public String getThisWeekClimbUp() {
        return thisWeekClimbUp;
    }

    public void setThisWeekClimbUp(String thisWeekClimbUp) {
        this.thisWeekClimbUp = thisWeekClimbUp;
    }

    public String getThisWeekDis() {
        return thisWeekDis;
    }

    public void setThisWeekDis(String thisWeekDis) {
        this.thisWeekDis = thisWeekDis;
    }

    public String getLastWeekDis() {
        return lastWeekDis;
    }

    public void setLastWeekDis(String lastWeekDis) {
        this.lastWeekDis = lastWeekDis;
    }

    public int getThisWeekSelfAvgClimbUp() {
        return thisWeekSelfAvgClimbUp;
    }

    public void setThisWeekSelfAvgClimbUp(int thisWeekSelfAvgClimbUp) {
        this.thisWeekSelfAvgClimbUp = thisWeekSelfAvgClimbUp;
    }

    public double getThisWeekSelfAvgDis() {
        return thisWeekSelfAvgDis;
    }

    public void setThisWeekSelfAvgDis(double thisWeekSelfAvgDis) {
        this.thisWeekSelfAvgDis = thisWeekSelfAvgDis;
    }

    public String getTipTeam() {
        return tipTeam;
    }

    public void setTipTeam(String tipTeam) {
        this.tipTeam = tipTeam;
    }

    public long getTipCyclingTime() {
        return tipCyclingTime;
    }

    public void setTipCyclingTime(long tipCyclingTime) {
        this.tipCyclingTime = tipCyclingTime;
    }

    public int getTipYearDis() {
        return tipYearDis;
    }

    public void setTipYearDis(int tipYearDis) {
        this.tipYearDis = tipYearDis;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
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

    public void setCurrentGradeHasExperience(int currentGradeHasExperience) {
        this.currentGradeHasExperience = currentGradeHasExperience;
    }

    public int getNextGradeNeedExperience() {
        return nextGradeNeedExperience;
    }

    public void setNextGradeNeedExperience(int nextGradeNeedExperience) {
        this.nextGradeNeedExperience = nextGradeNeedExperience;
    }

    public int getTipThisWeekPoints() {
        return tipThisWeekPoints;
    }

    public void setTipThisWeekPoints(int tipThisWeekPoints) {
        this.tipThisWeekPoints = tipThisWeekPoints;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public int getNextGradeTotalExperience() {
        return nextGradeTotalExperience;
    }

    public void setNextGradeTotalExperience(int nextGradeTotalExperience) {
        this.nextGradeTotalExperience = nextGradeTotalExperience;
    }

    public long getDynamicUpdateTime() {
        return dynamicUpdateTime;
    }

    public void setDynamicUpdateTime(long dynamicUpdateTime) {
        this.dynamicUpdateTime = dynamicUpdateTime;
    }

    public int getMyTeamNum() {
        return myTeamNum;
    }

    public void setMyTeamNum(int myTeamNum) {
        this.myTeamNum = myTeamNum;
    }

    public String getMedal() {
        return medal;
    }

    public void setMedal(String medal) {
        this.medal = medal;
    }

    public String getAchievement() {
        return achievement;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getAlbumUpdateTime() {
        return albumUpdateTime;
    }

    public void setAlbumUpdateTime(long albumUpdateTime) {
        this.albumUpdateTime = albumUpdateTime;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getJerseys() {
        return jerseys;
    }

    public void setJerseys(String jerseys) {
        this.jerseys = jerseys;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public String getCyclingBdpath() {
        return cyclingBdpath;
    }

    public void setCyclingBdpath(String cyclingBdpath) {
        this.cyclingBdpath = cyclingBdpath;
    }

    public int getOngoingNum() {
        return ongoingNum;
    }

    public void setOngoingNum(int ongoingNum) {
        this.ongoingNum = ongoingNum;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getLookTeam() {
        return lookTeam;
    }

    public void setLookTeam(String lookTeam) {
        this.lookTeam = lookTeam;
    }

    public String getLookTeamRank() {
        return lookTeamRank;
    }

    public void setLookTeamRank(String lookTeamRank) {
        this.lookTeamRank = lookTeamRank;
    }
}
