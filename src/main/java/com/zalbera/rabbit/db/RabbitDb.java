/*
 * Enum singleton holding the app's xUtils database (rabbit.db, version 19) and the cached current
 * user. Each data method first calls ensureDb, which initialises from the application instance if
 * init never ran. Database exceptions go to handleDbError and are not rethrown, so failed reads
 * return null and failed writes are dropped. The current user follows the id stored in PrefsStore.
 * getCurrentUser reloads from the table when the ids differ and logs out when no row exists. The
 * access token is read from prefs, falls back to the current user, and is then held in a static
 * field until clearAccessToken.
 */
package com.zalbera.rabbit.db;

import android.content.Context;
import android.text.TextUtils;

import com.zalbera.rabbit.login.helper.SessionManager;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.person.model.User;
import com.zalbera.rabbit.task.Task;
import com.zalbera.rabbit.task.TaskPool;
import com.zalbera.rabbit.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public enum RabbitDb {

	model;

	/**
	 * Package-visible so the listeners and SaveObjectTask here can use it; null until init runs.
	 */
	org.xutils.DbManager db;
	private ExecutorService executor;
	private Context appContext;

	private UserInfo currentUser;
	/**
	 * Process-wide cache of the token; once set it is reused until clearAccessToken empties it.
	 */
	private static String accessToken = null;

	public static void init(Context context) {
		// Runs only once: after the database exists, later calls are ignored even with another
		// context.
		if (model.db == null) {
			model.appContext = context;
			model.executor = TaskPool.getExecutor();
			createDatabase(context);
		}
	}

	private static void createDatabase(Context context) {
		org.xutils.DbManager.DaoConfig daoConfig = new org.xutils.DbManager.DaoConfig();
		// Raising this version makes xUtils call DbUpgradeListener.onUpgrade with the old version.
		daoConfig.setDbVersion(19); // 设置数据库版本
		daoConfig.setDbName("rabbit.db");
		daoConfig.setDbOpenListener(new DbOpenListener());
		daoConfig.setDbUpgradeListener(new DbUpgradeListener());
		model.db = org.xutils.x.getDb(daoConfig);
	}

	/**升级添加User字段*/
	static void addUserColumns(org.xutils.DbManager db) {
		// Each column goes through addColumn on its own, so a failure on one does not skip the
		// rest.
		addColumn(db, UserInfo.class, "user_dynamicUpdateTime");
		addColumn(db,UserInfo.class,"user_myTeamNum");
		addColumn(db,UserInfo.class,"user_medal");
		addColumn(db,UserInfo.class,"user_achievement");
		addColumn(db,UserInfo.class,"user_equipment");
		addColumn(db,UserInfo.class,"user_album");
		addColumn(db,UserInfo.class,"user_albumUpdateTime");
		addColumn(db,UserInfo.class,"user_cyclingBdpath");
		addColumn(db,UserInfo.class,"user_ongoingNum");
		addColumn(db,UserInfo.class,"user_ad");
		//添加等级字段
		addColumn(db, UserInfo.class, "grade_name");
		addColumn(db, UserInfo.class, "user_lv");
		addColumn(db, UserInfo.class, "user_jerseys");
		addColumn(db, UserInfo.class, "user_roles");
		addColumn(db, UserInfo.class, "user_team_logo");
		//统计
		addColumn(db,UserInfo.class,"user_wholeDis");
		addColumn(db,UserInfo.class,"user_cyclingTime");
		addColumn(db,UserInfo.class,"user_experience");
		addColumn(db,UserInfo.class,"user_nextGradeTotalExperience");
	}

	/**
	 * A failure here is passed to handleDbError and not rethrown, so upgrade code can call it for
	 * every column in turn.
	 */
	static void addColumn(org.xutils.DbManager db, Class type, String column) {
		try {
			db.addColumn(type, column);
		} catch (org.xutils.ex.DbException e) {
			handleDbError(e);
		}
	}

	/**
	 * When init never ran, this sets up the database from the application instance; with no
	 * instance it leaves db unset.
	 */
	static void ensureDb() {
		if (model.db == null && RabbitApplication.getInstance() != null) {
			RabbitDb.init(RabbitApplication.getInstance());
		}
	}

	public static void saveCurrentUser(UserInfo user) {
		try {
			ensureDb();
			model.db.saveOrUpdate(user);
			// The stored id and token follow the cached current user, so saving another rider's
			// row (a viewed profile) keeps the session.
			if (model.currentUser != null) {
				PrefsStore.setRtId(model.currentUser.getUserId());
				PrefsStore.setAccessToken(model.currentUser.getAccessToken());
			}
		} catch (org.xutils.ex.DbException e) {
			handleDbError(e);
		}
	}

	public static org.xutils.DbManager getDb() {
		ensureDb();
		return model.db;
	}

	public static <T> void saveAsync(T entity) {
		// The executor is set only by init, so before init the entity is not saved.
		if (model.executor != null) {
			model.executor.execute(new SaveObjectTask(entity));
		}
	}

	public static <T> void save(T entity) {
		try {
			ensureDb();
			model.db.saveOrUpdate(entity);
		} catch (org.xutils.ex.DbException e) {
			handleDbError(e);
		}
	}

	public static void saveUser(User user) {
		// A null user or empty id leaves the cached current user unchanged.
		if (user == null || TextUtils.isEmpty(user.getId())) {
			return;
		}
		// An existing row is reused so that fields the converter skips keep their stored values;
		// otherwise a fresh UserInfo is filled.
		UserInfo userInfo = findUserById(user.getId());
		if (userInfo == null) {
			model.currentUser = new UserInfo();
		} else {
			model.currentUser = userInfo;
		}
		UserInfoConverter.copyUserToInfo(user, model.currentUser);
		saveCurrentUser(model.currentUser);
	}

	public static void loadUserAsync(String userId, Task<UserInfo> callback) {
		TaskPool.executeInBackground(new LoadUserTask(userId, callback));
	}

	public static UserInfo getCurrentUser() {
		// The cache is used only while its id equals the id stored in prefs; otherwise the row is
		// looked up again.
		if (model.currentUser != null && model.currentUser.getUserId().equals(PrefsStore.getRtId())) {
			return model.currentUser;
		}
		model.currentUser = findUserById(PrefsStore.getRtId());
		if (model.currentUser == null) {
			// No stored row for the prefs id means the session cannot be rebuilt, so the user is
			// sent back to the start.
			SessionManager.logoutToStart();
		}
		return model.currentUser;
	}

	public static UserInfo findUserById(String userId) {
		UserInfo user = null;
		// An empty id returns null without touching the database.
		if (TextUtils.isEmpty(userId)) {
			return user;
		}
		try {
			ensureDb();
			user = model.db.selector(UserInfo.class).where("user_id", "=", userId).findFirst();
		} catch (org.xutils.ex.DbException e) {
			handleDbError(e);
		}
		return user;
	}

	public static List<UserInfo> findAllUsers() {
		List<UserInfo> users = null;
		try {
			ensureDb();
			users = model.db.selector(UserInfo.class).findAll();
		} catch (org.xutils.ex.DbException e) {
			handleDbError(e);
		}
		return users;
	}

	public static String getAccessToken() {
		// When prefs has no token, it is copied from the current user; that lookup can log out if
		// the user row is gone.
		if(TextUtils.isEmpty(PrefsStore.getUserAccessToken())){
			UserInfo info = RabbitDb.getCurrentUser();
			if(info!=null && !TextUtils.isEmpty(info.getAccessToken())) PrefsStore.setUserAccessToken(info.getAccessToken());
		}
		// The static cache is filled once, so later changes to the prefs token are not seen until
		// clearAccessToken.
		if (TextUtils.isEmpty(accessToken)) {
			accessToken = PrefsStore.getUserAccessToken();
		}
		return accessToken;
	}

	public static String getCurrentUserId() {
		return RabbitDb.getCurrentUser() == null ? null : RabbitDb.getCurrentUser().getUserId();
	}

	public static void clearAccessToken() {
		accessToken = null;
	}

	/**
	 * "1,2,3" gives [1, 2, 3], and null or "" gives null. An empty item as in "1,,2", or one with
	 * spaces, makes parseInt throw NumberFormatException.
	 */
	public static List<Integer> parseIntList(String list) {
		List<Integer> result = null;
		if (TextUtils.isEmpty(list)) {
			return result;
		}
		result = new ArrayList<>();
		String[] items = list.split(",");
		for (String item : items) {
			result.add(Integer.parseInt(item));
		}
		return result;
	}

	public static List<String> parseStringList(String list) {
		List<String> result = null;
		if (TextUtils.isEmpty(list)) {
			return result;
		}
		result = new ArrayList<>();
		// split drops trailing empty strings: "a,b,," gives [a, b], and ",,," gives an empty list.
		String[] items = list.split(",");
		for (String item : items) {
			result.add(item);
		}
		return result;
	}

	public static void handleDbError(org.xutils.ex.DbException e) {
		if (model.appContext == null) {
			model.appContext = RabbitApplication.getInstance();
		}
	}
}
