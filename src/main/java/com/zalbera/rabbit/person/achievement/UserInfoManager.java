/*
 * Keeps the current user's record from the local database and turns its stored JSON text fields
 * into model objects, alongside checks for the profile ad and for follow status. fetchUser loads
 * the record into the shared userInfo field, posts it to the caller on the main thread and then
 * asks the server for a fresh copy. saveUser writes a User into that same field and persists it,
 * so getUserInfo returns whichever of the two set it last. The ad methods share two preference
 * keys: closeAd writes them, shouldShowAd reads them and clearCloseAd resets them.
 */
package com.zalbera.rabbit.person.achievement;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.lib.util.DateUtils;
import com.zalbera.rabbit.base.data.DataHolder;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.UserInfoConverter;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.equipment.model.Equipment;
import com.zalbera.rabbit.utils.PreferenceHelper;
import com.zalbera.rabbit.net.api.UserApi2;
import com.zalbera.rabbit.net.json.JsonHelper;
import com.zalbera.rabbit.net.webEntity.Jersey;
import com.zalbera.rabbit.net.webEntity.Roles;
import com.zalbera.rabbit.net.webEntity.UserResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.Team;
import com.zalbera.rabbit.net.webEntity.person.ad.Ad;
import com.zalbera.rabbit.person.model.Achievement;
import com.zalbera.rabbit.person.model.Medal;
import com.zalbera.rabbit.person.model.User;
import com.zalbera.rabbit.util.PrefsStore;
import com.zalbera.rabbit.task.Task;
import com.zalbera.rabbit.task.TaskPool;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

public class UserInfoManager extends DataHolder<UserResult> {

	private UserInfo userInfo;
	PreferenceHelper prefs;
	private Context context;


	public UserInfoManager(Context context) {
		this.context = context;
		prefs=new PreferenceHelper(context);
	}

	/**
	 * When no current user is stored, nothing happens and neither the callback nor the listener is
	 * called. Otherwise the cached record reaches the callback before the network request starts,
	 * so local data can be shown while the server reply comes later through listener.
	 */
	public void fetchUser(final String tag, final Response.Listener<WebResult<UserResult>> listener, Task callback) {
		this.userInfo = RabbitDb.getCurrentUser();
		if (this.userInfo != null) {
			callback.setResult(this.userInfo);
			TaskPool.postResultToMain(callback);
			UserApi2.fetchCurrentUser(this.userInfo.getAccessToken(), tag, listener);
		}
	}
	public void queryUserLocal(String userId, Task callback){
		RabbitDb.loadUserAsync(userId, callback);
	}
	public void fetchUserRemote(String tag,String userId, Response.Listener<WebResult<UserResult>> listener,Response.ErrorListener errorListener){
		// Sends both the given user id and the stored access token.
		UserApi2.fetchUserById(userId, tag,RabbitDb.getAccessToken(),listener,errorListener);
	}

	/**
	 * Reuses the record cached by fetchUser when there is one, so the copy updates it in place;
	 * before any fetch, a new record is created and saved as the current user.
	 */
	public void saveUser(User user) {
		if (this.userInfo == null) {
			this.userInfo = new UserInfo();
		}
		UserInfoConverter.copyUserToInfo(user, this.userInfo);
		RabbitDb.saveCurrentUser(this.userInfo);
	}

	public UserInfo getUserInfo() {
		return this.userInfo;
	}

	/**
	 * Never returns null: a missing medal field or a parse that yields null both give an empty
	 * Medal. parseAchievement and parseEquipment follow the same rule.
	 */
	public Medal parseMedal(UserInfo userInfo) {
		Medal result = null;
		if (userInfo.getMedal() != null) {
			result = (Medal) JsonHelper.fromJson(userInfo.getMedal(), Medal.class);
		}
		if (result == null) {
			result = new Medal();
		}
		return result;
	}

	public Achievement parseAchievement(UserInfo userInfo) {
		Achievement result = null;
		if (userInfo.getAchievement() != null) {
			result = (Achievement) JsonHelper.fromJson(userInfo.getAchievement(), Achievement.class);
		}
		if (result == null) {
			result = new Achievement();
		}
		return result;
	}

	public Equipment parseEquipment(UserInfo userInfo) {
		Equipment result = null;
		if (userInfo.getEquipment() != null) {
			result = (Equipment) JsonHelper.fromJson(userInfo.getEquipment(), Equipment.class);
		}
		if (result == null) {
			result = new Equipment();
		}
		return result;
	}

	/**
	 * Unlike the other object parsers, this one also accepts a null record and returns an empty Ad
	 * for it, so shouldShowAd and closeAd always get a non-null Ad.
	 */
	public Ad parseAd(UserInfo userInfo) {
		Ad result = null;
		if (userInfo == null) {
			result = new Ad();
			return result;
		}
		if (userInfo.getAd() != null) {
			result = (Ad) JsonHelper.fromJson(userInfo.getAd(), Ad.class);
		}
		if (result == null) {
			result = new Ad();
		}
		return result;
	}

	/**
	 * Returns null, not an empty list, when the album text is null or empty.
	 */
	public List<String> parseAlbum(UserInfo userInfo) {
		List<String> result = null;
		if (!TextUtils.isEmpty(userInfo.getAlbum())) {
			result = RabbitDb.parseStringList(userInfo.getAlbum());
		}
		return result;
	}

	/**
	 * Returns null when the text is empty or Gson throws on it; otherwise returns a fixed-size
	 * list backed by the parsed array. parseRoles and parseTeams work the same way.
	 */
	public List<Jersey> parseJerseys(UserInfo userInfo) {
		List<Jersey> result = null;
		try {
			if (!TextUtils.isEmpty(userInfo.getJerseys())) {
				Jersey[] jerseys = new Gson().fromJson(userInfo.getJerseys(), Jersey[].class);
				if (jerseys != null) {
					result = Arrays.asList(jerseys);
				}
			}
		} catch (Exception e) {
			return null;
		}
		return result;
	}
	
	public List<Roles> parseRoles(UserInfo userInfo) {
		List<Roles> result = null;
		try {
			if (!TextUtils.isEmpty(userInfo.getRoles())) {
				Roles[] roless = new Gson().fromJson(userInfo.getRoles(), Roles[].class);//json转数组
				if (roless != null) {
					result = Arrays.asList(roless);//把一个数组转成列表
				}
			}
		} catch (Exception e) {
			return null;
		}
		return result;
	}
	
	
	public List<Team> parseTeams(UserInfo userInfo) {
		List<Team> result = null;
		try {
			if (!TextUtils.isEmpty(userInfo.getTeamLogo())) {
				Team[] teams = new Gson().fromJson(userInfo.getTeamLogo(), Team[].class);
				if (teams != null) {
					result = Arrays.asList(teams);
				}
			}
		} catch (Exception e) {
			return null;
		}
		return result;
	}

	/**
	 * True only when hide is false, the ad has an id, detailUrl is non-empty, and either the id
	 * differs from the last dismissed id or DateUtils.isRecent no longer holds for the stored
	 * dismissal time. Example: after ad "7" is closed it stays hidden while that time is recent,
	 * but a new ad "8" shows at once.
	 */
	public  boolean shouldShowAd(boolean hide,UserInfo userInfo,String detailUrl){
		Ad ad= parseAd(userInfo);
		String adId = ad.adId;
		boolean isExceedMinute = !DateUtils.isRecent(prefs.getString("person_close_time"));
		return !hide&&!TextUtils.isEmpty(adId)&&((!adId.equals(prefs.getString("person_close_id"))||(adId.equals(prefs.getString("person_close_id"))&&isExceedMinute))&& !TextUtils.isEmpty(detailUrl));
	}
	public void closeAd(UserInfo userInfo){
		Ad ad = parseAd(userInfo);
		String adId = ad.adId;
		prefs.setString("person_close_id", adId);
		prefs.setLong("person_close_time", System.currentTimeMillis());
	}
	/**
	 * With the stored id empty, any non-empty ad id counts as different, so the next ad shows
	 * again.
	 */
	public void clearCloseAd(){
		prefs.setString("person_close_id", "");
		prefs.setLong("person_close_time", 0L);
	}

	/**
	 * Follow status -1, -2 and 0 count as not following; any other value, or a null record, gives
	 * false.
	 */
	public boolean isNotFollowing(UserInfo userInfo){
		if (userInfo!=null&&(userInfo.getFollowStatus()==-1||userInfo.getFollowStatus()==-2||userInfo.getFollowStatus()==0)){
			return true;
		}else {
			return false;
		}
	}


	public  boolean isCurrentUser(String rtId){
		if (PrefsStore.getRtId().equals(rtId)){
			return true;
		}else{
			return false;
		}
	}

}
