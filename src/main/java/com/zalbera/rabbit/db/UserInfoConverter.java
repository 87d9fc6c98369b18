/*
 * Copies a network User into a stored UserInfo row field by field. Text fields are copied only
 * when non-empty, so blank values keep what the row already holds. Fields copied without a check
 * always overwrite it. Numeric strings are parsed with Double.parseDouble or Integer.parseInt.
 * Nested objects are stored as Gson JSON and string arrays are stored comma-joined. Several of
 * these get fixed defaults when absent. The password is stored only after PasswordHasher.hash.
 */
package com.zalbera.rabbit.db;

import android.text.TextUtils;

import com.zalbera.lib.util.PasswordHasher;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.person.model.User;
import com.google.gson.Gson;

public class UserInfoConverter {

	/**将user转换为UserInfo*/
	public static void copyUserToInfo(User from, UserInfo to) {
		// Either side null makes the call a no-op.
		if (from == null || to == null) {
			return;
		}
		if (!TextUtils.isEmpty(from.getId())) {
			to.setUserId(from.getId());
		}
		if (!TextUtils.isEmpty(from.getUsername())) {
			to.setUsername(from.getUsername());
		}
		if (!TextUtils.isEmpty(from.getEmail())) {
			to.setEmail(from.getEmail());
		}
		if (!TextUtils.isEmpty(from.getAvatar())) {
			to.setAvatar(from.getAvatar());
		}
		if (!TextUtils.isEmpty(from.getSex())){
			to.setSex(from.getSex());
		}
		// Copied with no emptiness check, so these always replace the stored values.
		to.setAge(from.getAge());
		to.setHeight(from.getHeight());
		to.setWeight(from.getWeight());
		to.setTipCyclingTime(from.getTipCyclingTime());
		to.setTipYearDis(from.getTipYearDis());

		if (!TextUtils.isEmpty(from.getProvince())){
			to.setProvince(from.getProvince());
		}
		if (!TextUtils.isEmpty(from.getCity())){
			to.setCity(from.getCity());
		}
		if (!TextUtils.isEmpty(from.getRegion())){
			to.setRegion(from.getRegion());
		}
		if (!TextUtils.isEmpty(from.getHasZalbera())){
			to.setHasZalbera(from.getHasZalbera());
		}
		if (!TextUtils.isEmpty(from.getHasPass())){
			to.setHasPass(from.getHasPass());
		}
		if (!TextUtils.isEmpty(from.getHasQQ())){
			to.setHasQQ(from.getHasQQ());
		}
		if (!TextUtils.isEmpty(from.getHasWeibo())){
			to.setHasWeibo(from.getHasWeibo());
		}
		if (!TextUtils.isEmpty(from.getHasWeixin())){
			to.setHasWeixin(from.getHasWeixin());
		}
		if (!TextUtils.isEmpty(from.getAccess_token())){
			to.setAccessToken(from.getAccess_token());
		}
		if (!TextUtils.isEmpty(from.getRefresh_token())){
			to.setRefreshToken(from.getRefresh_token());
		}
		if (!TextUtils.isEmpty(from.getTotalDis())){
			// A non-numeric string throws NumberFormatException here, leaving the fields set
			// before it already changed and the rest untouched.
			to.setTotalDis(Double.parseDouble(from.getTotalDis()));
		}
		if (!TextUtils.isEmpty(from.getWholeDis())){
			to.setWholeDis(Double.parseDouble(from.getWholeDis()));
		}
		to.setTotalTime(from.getTotalTime());
		to.setCyclingTime(from.getCyclingTime());
		if (!TextUtils.isEmpty(from.getTotalClimbUp())){
			to.setTotalClimbUp(Double.parseDouble(from.getTotalClimbUp()));
		}
		if (!TextUtils.isEmpty(from.getTotalCalorie())){
			to.setTotalCalorie(Double.parseDouble(from.getTotalCalorie()));
		}
		if (!TextUtils.isEmpty(from.getThisYearDis())){
			to.setThisYearDis(Double.parseDouble(from.getThisYearDis()));
		}
		if (!TextUtils.isEmpty(from.getAverageSpeed())){
			to.setAverageSpeed(Double.parseDouble(from.getAverageSpeed()));
		}
		if (!TextUtils.isEmpty(from.getMaxDis())){
			to.setMaxDis(Double.parseDouble(from.getMaxDis()));
		}
		if (!TextUtils.isEmpty(from.getMaxCalorie())){
			to.setMaxCalorie(Double.parseDouble(from.getMaxCalorie()));
		}
		if (!TextUtils.isEmpty(from.getMaxTime())){
			to.setMaxTime(Double.parseDouble(from.getMaxTime()));
		}
		if (!TextUtils.isEmpty(from.getMaxSpeed())){
			to.setMaxSpeed(Double.parseDouble(from.getMaxSpeed()));
		}
		if (!TextUtils.isEmpty(from.getPassword())){
			// The hashed form is stored, computed from the plain text in User.
			to.setPassword(PasswordHasher.hash(from.getPassword()));
		}
		if (from.getWeek() != null){
			// Week and month are kept as JSON text and must be parsed back with Gson.
			to.setWeek(new Gson().toJson(from.getWeek()));
		}
		if (from.getMonth() != null){
			to.setMonth(new Gson().toJson(from.getMonth()));
		}

		if (!TextUtils.isEmpty(from.getFansNum())){
			// These counts use Integer.parseInt, so a value such as "12.5" throws.
			to.setFansNum(Integer.parseInt(from.getFansNum()));
		}
		if (!TextUtils.isEmpty(from.getFollowNum())){
			to.setFollowNum(Integer.parseInt(from.getFollowNum()));
		}
		if (!TextUtils.isEmpty(from.getThisWeekAvgClimbUp())){
			// Average climb-up is parsed as an int, while average distance is parsed as a double.
			to.setThisWeekAvgClimbUp(Integer.parseInt(from.getThisWeekAvgClimbUp()));
		}
		if (!TextUtils.isEmpty(from.getThisWeekAvgDis())){
			to.setThisWeekAvgDis(Double.parseDouble(from.getThisWeekAvgDis()));
		}
		if (from.getThisWeekClimbUp() != null){
			// ["3","5"] is stored as "3,5" and can be read back with parseIntList.
			to.setThisWeekClimbUp(joinStrings(from.getThisWeekClimbUp()));
		}
		if (from.getThisWeekDis() != null){
			to.setThisWeekDis(joinStrings(from.getThisWeekDis()));
		}
		if (from.getLastWeekDis() != null){
			to.setLastWeekDis(joinStrings(from.getLastWeekDis()));
		}
		if (!TextUtils.isEmpty(from.getThisWeekSelfAvgClimbUp())){
			to.setThisWeekSelfAvgClimbUp(Integer.parseInt(from.getThisWeekSelfAvgClimbUp()));
		}
		if (!TextUtils.isEmpty(from.getThisWeekSelfAvgDis())){
			to.setThisWeekSelfAvgDis(Double.parseDouble(from.getThisWeekSelfAvgDis()));
		}
		if (!TextUtils.isEmpty(from.getTipTeam())){
			to.setTipTeam(from.getTipTeam());
		}
		if (from.getTags() != null){
			to.setTags(joinStrings(from.getTags()));
		}

		// These grade and experience fields always overwrite the row, even when the source leaves
		// them at defaults.
		to.setFollowStatus(from.getFollowStatus());
		to.setCurrentGradeHasExperience(from.getCurrentGradeHasExperience());
		to.setNextGradeNeedExperience(from.getNextGradeNeedExperience());
		to.setTipThisWeekPoints(from.getTipThisWeekPoints());
		to.setPoints(from.getPoints());
		to.setGrade(from.getGrade());
		to.setExperience(from.getExperience());
		to.setNextGradeTotalExperience(from.getNextGradeTotalExperience());

		to.setDynamicUpdateTime(from.getDynamicUpdateTime());
		to.setMyTeamNum(from.getMyTeamNum());
		if (from.getMedal() != null){
			to.setMedal(new Gson().toJson(from.getMedal()));
		}
		if (from.getAchievement() != null){
			to.setAchievement(new Gson().toJson(from.getAchievement()));
		}
		if (from.getEquipment() != null){
			to.setEquipment(new Gson().toJson(from.getEquipment()));
		}
		if (from.getAlbum() != null){
			// An empty array makes joinStrings return null, so the album is set to null.
			to.setAlbum(joinStrings(from.getAlbum()));
		}else{
			// The placeholder ",,," reads back through parseStringList as an empty list, since
			// split drops trailing empty strings.
			to.setAlbum(",,,");
		}
		if (from.getAd() != null){
			to.setAd(new Gson().toJson(from.getAd()));
		}else{
			// An absent ad becomes an empty JSON object, so later Gson parsing still gets valid
			// JSON.
			to.setAd("{}");
		}
		if (from.getJerseys() != null){
			to.setJerseys(new Gson().toJson(from.getJerseys()));
		}else {
			// Unlike medal or equipment, absent jerseys, roles and teams clear the stored value to
			// "".
			to.setJerseys("");
		}

		if (from.getRoles() != null){
			to.setRoles(new Gson().toJson(from.getRoles()));
		}else{
			to.setRoles("");
		}
		if(from.getTeams() != null){
			// The teams list is stored as JSON in the team logo field.
			to.setTeamLogo(new Gson().toJson(from.getTeams()));
		}else {
			to.setTeamLogo("");
		}
		to.setTipCyclingTime(from.getTipCyclingTime());
		to.setAlbumUpdateTime(from.getAlbumUpdateTime());
		if (!TextUtils.isEmpty(from.getCyclingBdpath())){
			to.setCyclingBdpath(from.getCyclingBdpath());
		}
		to.setOngoingNum(from.getOngoingNum());
		to.setLv(from.getLv());
		to.setGradeName(from.getGradeName());
	}

	/**将字符串属性转换为字符串:,分隔*/
	public static String joinStrings(String[] values) {
		// ["a","b"] gives "a,b", and a one-item array gives the item alone. An empty array gives
		// null and a null item becomes the text "null". A null array throws, so callers check for
		// null first.
		StringBuffer buffer = null;
		for (String item : values) {
			if (buffer == null) {
				buffer = new StringBuffer();
				buffer.append(item);
			} else {
				// The comma goes before every item after the first, so there is no leading or
				// trailing separator.
				buffer.append("," + item);
			}
		}
		return buffer == null ? null : buffer.toString();
	}
}
