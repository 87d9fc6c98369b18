/*
 * Copies a network User model onto a database UserInfo entity in place. Most string fields are
 * copied only when non-empty, so blank values leave what userInfo already holds. Numeric fields
 * that arrive as strings are parsed, arrays are joined by formatString, and week and month data
 * are stored as JSON. A few plain fields, such as age, height, total time and grade, are always
 * overwritten.
 */
package com.zalbera.rabbit.db;

import android.text.TextUtils;

import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.person.model.User;
import com.zalbera.lib.util.PasswordHasher;
import com.google.gson.Gson;

public class EntityAdapter {
    public static void convert(User user,UserInfo userInfo) {
        // If either argument is null, nothing happens; userInfo is the target and is modified
        // directly.
        if (user == null || userInfo == null)
            return;
        if (!TextUtils.isEmpty(user.getId()))
            userInfo.setUserId(user.getId());
        if(!TextUtils.isEmpty(user.getUsername()))
            userInfo.setUsername(user.getUsername());
        if (!TextUtils.isEmpty(user.getEmail()))
            userInfo.setEmail(user.getEmail());
        if (!TextUtils.isEmpty(user.getAvatar()))
            userInfo.setAvatar(user.getAvatar());
        if (!TextUtils.isEmpty(user.getSex()))
            userInfo.setSex(user.getSex());
        // These values are copied unconditionally, so they replace whatever userInfo held even
        // when the User left them at their default.
        userInfo.setAge(user.getAge());
        userInfo.setHeight(user.getHeight());
        userInfo.setWeight(user.getWeight());
        userInfo.setTipCyclingTime(user.getTipCyclingTime());
        userInfo.setTipYearDis(user.getTipYearDis());
        if (!TextUtils.isEmpty(user.getProvince()))
            userInfo.setProvince(user.getProvince());
        if (!TextUtils.isEmpty(user.getCity()))
            userInfo.setCity(user.getCity());
        if (!TextUtils.isEmpty(user.getRegion()))
            userInfo.setRegion(user.getRegion());
        if (!TextUtils.isEmpty(user.getHasZalbera()))
            userInfo.setHasZalbera(user.getHasZalbera());
        if (!TextUtils.isEmpty(user.getHasPass()))
            userInfo.setHasPass(user.getHasPass());
        if (!TextUtils.isEmpty(user.getHasQQ()))
            userInfo.setHasQQ(user.getHasQQ());
        if (!TextUtils.isEmpty(user.getHasWeibo()))
            userInfo.setHasWeibo(user.getHasWeibo());
        if (!TextUtils.isEmpty(user.getHasWeixin()))
            userInfo.setHasWeixin(user.getHasWeixin());
        if(!TextUtils.isEmpty(user.getAccess_token()))
            userInfo.setAccessToken(user.getAccess_token());
        if (!TextUtils.isEmpty(user.getRefresh_token()))
            userInfo.setRefreshToken(user.getRefresh_token());
        // Parsing throws NumberFormatException on a non-numeric string. The exception leaves
        // convert, so setters that already ran keep their values and the rest are skipped.
        if (!TextUtils.isEmpty(user.getTotalDis()))
            userInfo.setTotalDis(Double.parseDouble(user.getTotalDis()));
        userInfo.setTotalTime(user.getTotalTime());
        if (!TextUtils.isEmpty(user.getTotalClimbUp()))
            userInfo.setTotalClimbUp(Double.parseDouble(user.getTotalClimbUp()));
        if (!TextUtils.isEmpty(user.getTotalCalorie()))
            userInfo.setTotalCalorie(Double.parseDouble(user.getTotalCalorie()));
        if (!TextUtils.isEmpty(user.getThisYearDis()))
            userInfo.setThisYearDis(Double.parseDouble(user.getThisYearDis()));
        if (!TextUtils.isEmpty(user.getAverageSpeed()))
            userInfo.setAverageSpeed(Double.parseDouble(user.getAverageSpeed()));
        if (!TextUtils.isEmpty(user.getMaxDis()))
            userInfo.setMaxDis(Double.parseDouble(user.getMaxDis()));
        if (!TextUtils.isEmpty(user.getMaxCalorie()))
            userInfo.setMaxCalorie(Double.parseDouble(user.getMaxCalorie()));
        if (!TextUtils.isEmpty(user.getMaxTime()))
            userInfo.setMaxTime(Double.parseDouble(user.getMaxTime()));
        if (!TextUtils.isEmpty(user.getMaxSpeed()))
            userInfo.setMaxSpeed(Double.parseDouble(user.getMaxSpeed()));
        // The stored password is PasswordHasher.hash of the plain value, not the plain value
        // itself. An empty password keeps the existing one.
        if (!TextUtils.isEmpty(user.getPassword()))
            userInfo.setPassword(PasswordHasher.hash(user.getPassword()));
        // Week and month objects are serialized whole with Gson, so UserInfo holds JSON text and
        // must be deserialized to read them back.
        if(user.getWeek()!=null)
            userInfo.setWeek(new Gson().toJson(user.getWeek()));
        if (user.getMonth() != null)
            userInfo.setMonth(new Gson().toJson(user.getMonth()));
        if (!TextUtils.isEmpty(user.getFansNum()))
            userInfo.setFansNum(Integer.parseInt(user.getFansNum()));
        if (!TextUtils.isEmpty(user.getFollowNum()))
            userInfo.setFollowNum(Integer.parseInt(user.getFollowNum()));
        // Average climb-up values are parsed as int, while distances are parsed as double, so a
        // decimal string such as "12.5" throws here.
        if (!TextUtils.isEmpty(user.getThisWeekAvgClimbUp()))
            userInfo.setThisWeekAvgClimbUp(Integer.parseInt(user.getThisWeekAvgClimbUp()));
        if (!TextUtils.isEmpty(user.getThisWeekAvgDis()))
            userInfo.setThisWeekAvgDis(Double.parseDouble(user.getThisWeekAvgDis()));
        // Arrays are stored as one comma-joined string. A null array leaves the old value, while
        // an empty array stores an empty string.
        if (user.getThisWeekClimbUp() != null)
            userInfo.setThisWeekClimbUp(formatString(user.getThisWeekClimbUp()));
        if (user.getThisWeekDis() != null)
            userInfo.setThisWeekDis(formatString(user.getThisWeekDis()));
        if (user.getLastWeekDis() != null)
            userInfo.setLastWeekDis(formatString(user.getLastWeekDis()));
        if (!TextUtils.isEmpty(user.getThisWeekSelfAvgClimbUp()))
            userInfo.setThisWeekSelfAvgClimbUp(Integer.parseInt(user.getThisWeekSelfAvgClimbUp()));
        if (!TextUtils.isEmpty(user.getThisWeekSelfAvgDis()))
            userInfo.setThisWeekSelfAvgDis(Double.parseDouble(user.getThisWeekSelfAvgDis()));
        if (!TextUtils.isEmpty(user.getTipTeam()))
            userInfo.setTipTeam(user.getTipTeam());
        if (user.getTags() != null)
            userInfo.setTags(formatString(user.getTags()));
        // Follow status, experience, points and grade are copied without any check, like the
        // fields near the top.
        userInfo.setFollowStatus(user.getFollowStatus());
        userInfo.setCurrentGradeHasExperience(user.getCurrentGradeHasExperience());
        userInfo.setNextGradeNeedExperience(user.getNextGradeNeedExperience());
        userInfo.setTipThisWeekPoints(user.getTipThisWeekPoints());
        userInfo.setPoints(user.getPoints());
        userInfo.setGrade(user.getGrade());
    }

    /**
     * Joins the array with commas and no spaces: {"a","b","c"} gives "a,b,c", a single element
     * gives itself, and an empty array gives an empty string. A null array throws when the loop
     * starts.
     */
    public static String formatString(String[] data){
        // Stays null until the first element, which tells the loop whether to prepend a comma.
        StringBuffer tags = null;
        for(String tag:data){
            if(tags==null) {
                tags = new StringBuffer();
                tags.append(tag);
            }else{
                tags.append("," + tag);
            }
        }
        return tags == null ? "" : tags.toString();
    }
}
