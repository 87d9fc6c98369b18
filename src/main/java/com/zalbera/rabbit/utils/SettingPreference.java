/*
 * Named static getters and setters for app settings and cached values: access, refresh and user
 * tokens, user id, device channel, first-use and tutorial flags, layout heights, friend-finding
 * data, push-token state and a banner entry. Each method maps to one private key string and
 * delegates to the helper from RabbitApplication.getHelper(). Boolean reads pass an explicit
 * default. Most writes use a set method; the channel and the user id go through commitString
 * instead.
 */
package com.zalbera.rabbit.utils;

import android.text.TextUtils;

import com.zalbera.rabbit.application.RabbitApplication;

public class SettingPreference {
	/**
	 * These strings are the stored identifiers; renaming one makes existing installs read the
	 * default instead of their saved value.
	 */
	private static final String USER_HELP = "user_help";// 个人中心提示

	/**
	 * USER_TOKEN and ACCESS_TOKEN are separate keys, so saveToken/getToken and
	 * setUserToken/getUserToken never see each other's value.
	 */
	private static final String USER_TOKEN = "user_access_token";
	private static final String IS_FIRST = "is_first";// 是否第一次使用
	private static final String IS_FIRSTSCAN = "is_firstscan";// 是否第一次扫描
	private static final String STATUS_HEIGHT = "statusBarHeight";// 通知栏高度
	private static final String ACTIONBAR_HEIGHT = "actionBarHeight";// 标题栏高度
	private static final String CONTENT_TOP = "contentTop";// 内容区顶部位置
	private static final String USERID = "rt_id";// 骑兔唯一id
	private static final String ACCESS_TOKEN = "access_token";
	private static final String IS_OFFLINE = "is_offline";// 离线地图是否离线过
	private static final String PROVINCE = "province";
	private static final String CITY = "city";
	private static final String SETTING_HELP = "setting_help";// 设置里面教程
	private static final String SETTING_PAUSE = "setting_pause";// 设置里面是否暂停
	private static final String BAIDU_VERSION = "baidu_version";

	private static final String FRIEND_PHONE = "friend_phone";// 找朋友通讯录
	private static final String FRIEND_PHONE_SIZE = "friend_phone_size";// 找朋友通讯录size
	private static final String FRIEND_WEIBO = "friend_weibo";// 找朋友微博
	private static final String FRIEND_WEIBO_TIME = "friend_weibo_time";// 找朋友微博时间
	private static final String SHARE_URL = "friend_share_url";// 找朋友分享url
	private static final String CLEAR_TIME = "clear_time";// 清除时间
	private static final String REFRESH_TOKEN = "refresh_token";// 刷新令牌
	private static final String STATICTICS_THIRD_APK = "third_apk";// 统计第三方应用
	private static final String DEVICE_CHANNEL="device_channel";// 手机渠道
	private static final String HUAWEI_PUSH_TOKEN="huawei_push_token";//华为平台下发的Push Token
	private static final String BIND_HUAWEI_TOKEN="bind_huawei_token";//绑定push Token
	private static final String SHOW_ABSTRACT_BANNER = "show_abstract_banner";//显示banner广告
	private static final String ABSTRACT_BANNER_URL = "abstract_banner_url";//banner广告地址
	/**
	 * Writes under ACCESS_TOKEN, the key that getToken and isTokenEmpty read.
	 */
	public static void saveToken(String token) {
		RabbitApplication.getHelper().setString(ACCESS_TOKEN, token);
	}
	public static void saveChannel(String channel) {
		RabbitApplication.getHelper().commitString(DEVICE_CHANNEL, channel);
	}
	public static String getToken() {
		return RabbitApplication.getHelper().getString(ACCESS_TOKEN);
	}
	
	/**
	 * TextUtils.isEmpty treats both null and "" as empty.
	 */
	public static boolean isTokenEmpty() {
		return  TextUtils.isEmpty( getToken());
	}
	/**
	 * Defaults to true until alertFirstUse stores a value, so an unset flag counts as first use.
	 */
	public static boolean isFirstUse() {
		return RabbitApplication.getHelper().getBoolean(IS_FIRST,
				true);
	}

	public static void alertFirstUse(boolean flag) {
		RabbitApplication.getHelper().setBoolean(IS_FIRST, flag);
	}

	public static boolean isUpdateOffLineMap() {
		return RabbitApplication.getHelper().getBoolean(IS_OFFLINE,
				false);
	}

	public static void setUpdateOffLineMap(boolean flag) {
		RabbitApplication.getHelper().setBoolean(IS_OFFLINE, flag);
	}

	/**
	 * Written with commitString rather than setString, like saveChannel.
	 */
	public static void saveUID(String uid) {
		RabbitApplication.getHelper().commitString(USERID, uid);
	}

	public static String getChannel() {
		return RabbitApplication.getHelper().getString(DEVICE_CHANNEL);
	}
	public static String getUID() {
		return RabbitApplication.getHelper().getString(USERID);
	}

	public static boolean isUIDEmpty() {
		// True only for exactly "", the value clearUID writes.
		return getUID().equals("");
	}
	
	public static void clearUID(){
		// Overwrites the value with "" instead of removing the key, so getUID then returns "" and
		// isUIDEmpty returns true.
		RabbitApplication.getHelper().setString(USERID, "");
	}

	public static void saveProvince(String province) {
		RabbitApplication.getHelper().setString(PROVINCE, province);
	}

	public static String getProvince() {
		return RabbitApplication.getHelper().getString(PROVINCE);
	}

	/**
	 * Stores the city name under the CITY key.
	 */
	public static void saveCity(String city) {
		RabbitApplication.getHelper().setString(CITY, city);
	}

	public static String getCity() {
		return RabbitApplication.getHelper().getString(CITY);
	}

	public static void setFirstScan(boolean flag) {
		RabbitApplication.getHelper().setBoolean(IS_FIRSTSCAN, flag);
	}

	/**
	 * Defaults to true until setFirstScan stores a value.
	 */
	public static boolean getFirstScan() {
		return RabbitApplication.getHelper().getBoolean(IS_FIRSTSCAN,
				true);
	}

	/**
	 * Reads with getInt(key) and no explicit default, as the other two height getters do.
	 */
	public static int getStatusBarHeight() {
		return RabbitApplication.getHelper().getInt(STATUS_HEIGHT);
	}

	public static void saveStatusBarHeight(int height) {
		RabbitApplication.getHelper().setInt(STATUS_HEIGHT, height);
	}

	public static int getActionBarHeight() {
		return RabbitApplication.getHelper()
				.getInt(ACTIONBAR_HEIGHT);
	}

	public static void saveActionBarHeight(int height) {
		RabbitApplication.getHelper().setInt(ACTIONBAR_HEIGHT, height);
	}

	public static int getContentTop() {
		return RabbitApplication.getHelper().getInt(CONTENT_TOP);
	}

	public static void saveContentTop(int height) {
		RabbitApplication.getHelper().setInt(CONTENT_TOP, height);
	}

	public static void setFriendShareUrl(String url) {
		RabbitApplication.getHelper().setString(SHARE_URL, url);
	}

	public static String getShareUrl() {
		return RabbitApplication.getHelper().getString(SHARE_URL);
	}

	public static void setFriendPhone(String phone) {
		RabbitApplication.getHelper().setString(FRIEND_PHONE, phone);
	}

	public static String getFriendPhone() {
		return RabbitApplication.getHelper().getString(FRIEND_PHONE);
	}

	public static void setFriendPhoneSize(int size) {
		RabbitApplication.getHelper().setInt(FRIEND_PHONE_SIZE, size);
	}

	public static int getFriendPhoneSize() {
		// Unlike the height getters, this passes an explicit default of 0.
		return RabbitApplication.getHelper().getInt(FRIEND_PHONE_SIZE,
				0);
	}

	public static void setFriendWeibo(String friendWeibo) {
		RabbitApplication.getHelper().setString(FRIEND_WEIBO, friendWeibo);
	}

	public static String getFriendWeibo() {
		return RabbitApplication.getHelper().getString(FRIEND_WEIBO);
	}

	public static void setFriendWeiboTime(long time) {
		RabbitApplication.getHelper().setLong(FRIEND_WEIBO_TIME, time);
	}

	public static long getFriendWeiboTime() {
		return RabbitApplication.getHelper()
				.getLong(FRIEND_WEIBO_TIME);
	}

	public static void setClearTime(long time) {
		RabbitApplication.getHelper().setLong(CLEAR_TIME, time);
	}

	public static long getClearTime() {
		return RabbitApplication.getHelper().getLong(CLEAR_TIME);
	}

	public static void setRefreshToken(String refreshToken) {
		RabbitApplication.getHelper().setString(REFRESH_TOKEN,
				refreshToken);
	}

	public static String getRefreshToken() {
		return RabbitApplication.getHelper().getString(REFRESH_TOKEN);
	}

	public static void setUserToken(String token) {
		RabbitApplication.getHelper().setString(USER_TOKEN, token);
	}

	public static String getUserToken() {
		return RabbitApplication.getHelper().getString(USER_TOKEN);
	}

	public static void setUserHelp(boolean help) {
		RabbitApplication.getHelper().setBoolean(USER_HELP, help);
	}

	/**
	 * Defaults to true when unset, as do isSetHelp and isSetPause.
	 */
	public static boolean isUserHelp() {
		return RabbitApplication.getHelper().getBoolean(USER_HELP,
				true);
	}

	public static void setSetHelp(boolean help) {
		RabbitApplication.getHelper().setBoolean(SETTING_HELP, help);
	}

	public static boolean isSetHelp() {
		return RabbitApplication.getHelper().getBoolean(SETTING_HELP,
				true);
	}

	public static void setSetPause(boolean pause) {
		RabbitApplication.getHelper().setBoolean(SETTING_PAUSE, pause);
	}

	public static boolean isSetPause() {
		return RabbitApplication.getHelper().getBoolean(SETTING_PAUSE,
				true);
	}

	public static void setBDApiVersion(String version) {
		RabbitApplication.getHelper().setString(BAIDU_VERSION,
				version);
	}

	public static String getBDApiVersion() {
		return RabbitApplication.getHelper()
				.getString(BAIDU_VERSION);
	}

	public static void setThirdApk(boolean set) {
		RabbitApplication.getHelper().setBoolean(
				STATICTICS_THIRD_APK, set);
	}

	/**
	 * Defaults to false when unset, as does isBindHPushToken.
	 */
	public static boolean isThridApk() {
		return RabbitApplication.getHelper().getBoolean(
				STATICTICS_THIRD_APK, false);
	}
	public static void setHPushToken(String token) {
		RabbitApplication.getHelper().setString(HUAWEI_PUSH_TOKEN,
				token);
	}
	public static String getHPushToken() {
		return RabbitApplication.getHelper().getString(
				HUAWEI_PUSH_TOKEN);
	}
	public static void setBindHuaweiToken(boolean bind) {
		RabbitApplication.getHelper().setBoolean(
				BIND_HUAWEI_TOKEN, bind);
	}
	
	public static boolean isBindHPushToken() {
		return RabbitApplication.getHelper().getBoolean(
				BIND_HUAWEI_TOKEN, false);
	}
	public static void setShowAbstractBanner(boolean show){
		RabbitApplication.getHelper().setBoolean(
				SHOW_ABSTRACT_BANNER, show);
	}
	
	public static boolean isShowAbstractBanner(){
		// Defaults to true, so the banner counts as shown until setShowAbstractBanner(false) is
		// stored.
		return RabbitApplication.getHelper().getBoolean(
				SHOW_ABSTRACT_BANNER, true);
	}
	/**
	 * Stores the string unchanged under the same key as the three-part overload, so
	 * getAbstractBannerUrl splits it at any '|' it contains.
	 */
	public static void setAbstractBannerUrl(String jsonString){
		RabbitApplication.getHelper().setString(ABSTRACT_BANNER_URL, jsonString);
	}
	
	/**
	 * Builds "id|url|thumb|", e.g. ("7", "a", "b") gives "7|a|b|". A null part is appended as the
	 * text "null", and a part containing '|' shifts the later parts when read back.
	 */
	public static void setAbstractBannerUrl(String id,String url,String thumb){
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(id).append("|").append(url).append("|").append(thumb).append("|");
		RabbitApplication.getHelper().setString(ABSTRACT_BANNER_URL, stringBuffer.toString());
	}
	
	public static String[] getAbstractBannerUrl(){
		// The pipe is escaped because split takes a regex. Trailing empty strings are dropped, so
		// "7|a|b|" gives ["7", "a", "b"], and an empty stored value gives a one-element array
		// holding "".
		return RabbitApplication.getHelper().getString(ABSTRACT_BANNER_URL).split("\\|");
	}
	
}
