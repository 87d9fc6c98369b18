/*
 * Holds a single enum instance, model, that acts as a static front over the app database. Every
 * read and write goes through getDbManager, which returns RabbitDb's DbManager, and the
 * current-user and token calls are forwarded to RabbitDb. init stores the context and an executor
 * before RabbitDb.init runs, and reportError falls back to the application instance when init has
 * not run. Persistence helpers come in synchronous forms and in post forms that run on TaskPool's
 * executor. All of them catch DbException and report it instead of throwing, so a failure shows up
 * only as a null result or a row that was never written.
 */
package com.zalbera.rabbit.db;

import android.content.Context;
import android.text.TextUtils;

import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.db.entity.TrackDesInfo;
import com.zalbera.rabbit.db.entity.TrackPhotoInfo;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.login.event.UserEvent;
import com.zalbera.rabbit.person.model.User;
import com.zalbera.rabbit.utils.SettingPreference;
import com.zalbera.rabbit.utils.thread.ExecutorUtils;
import com.zalbera.rabbit.utils.thread.ParamRunnable;
import com.zalbera.rabbit.task.TaskPool;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.xutils.DbManager;
import org.xutils.db.DbManagerImpl;
import org.xutils.ex.DbException;

/**
 * 该类管理数据库连接&User对象管理&Token&格式化工具
 *
 */
public enum ModelUtils {
	/**
	 * The single enum constant; its instance fields hold the context and executor that init sets.
	 */
	model;

	private static final String DB_NAME = "rabbit.db";
	private static String token = null;
	private UserInfo userInfo;
	private DbManager db;
	private Context ctx;
	private ExecutorService executor;

	private ModelUtils() {
	}

	/**
	 * The helpers here and in the track storage class fetch the manager through this method on
	 * every call, so they use RabbitDb's manager rather than the db field.
	 */
	public static DbManager getDbManager() {
		return RabbitDb.getDb();
	}

	/**
	 * Opens the database through RabbitDb, so rabbit.db is opened by one layer at one version.
	 */
	public static void init(Context ctx) {
		// The body runs only while model.db is null; it stores ctx and the executor before
		// RabbitDb.init opens the database.
		if (model.db == null) {
			model.ctx = ctx;
			model.executor = ExecutorUtils.executorService();
			RabbitDb.init(ctx);
		}
	}

	/**
	 * Builds a version 4 config for rabbit.db, and opening the database turns on write-ahead
	 * logging. On upgrade it adds three TrackDesInfo columns, each in its own try so that one
	 * failure does not skip the rest, and it drops the TrackPhotoInfo table only when upgrading
	 * from a version below 4.
	 */
	private static void initDb(Context ctx) {
		DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();
		daoConfig.setDbVersion(4).setDbName(DB_NAME)
				.setDbOpenListener(new DbManager.DbOpenListener() {
					@Override
					public void onDbOpened(DbManager db) {
						db.getDatabase().enableWriteAheadLogging();
					}
				}).setDbUpgradeListener(new DbManager.DbUpgradeListener() {
					@Override
					public void onUpgrade(DbManager db, int oldVersion,
							int newVersion) {
						try {
							db.addColumn(TrackDesInfo.class, "device");
						} catch (DbException e) {
							reportError(e);
						}
						try {
							db.addColumn(TrackDesInfo.class, "commute");
						} catch (DbException e) {
							reportError(e);
						}
						try {
							db.addColumn(TrackDesInfo.class, "all_unload");
						} catch (DbException e) {
							reportError(e);
						}
						if (oldVersion < 4) {
							try {
								db.dropTable(TrackPhotoInfo.class);
							}catch (DbException e){
								reportError(e);
							}
						}
					}
				});
		model.db = DbManagerImpl.getInstance(daoConfig);
	}

	/**
	 * Queues the saveOrUpdate on TaskPool's executor and returns at once; when that executor is
	 * null nothing is queued and the entry is not saved.
	 */
	public static <T> void postSaved(final T entry) {
		if (TaskPool.getExecutor() != null) {
			TaskPool.getExecutor().execute(new ParamRunnable<T>(entry) {
				@Override
				public void run(T arg) {
					try {
						getDbManager().saveOrUpdate(arg);
					} catch (DbException e) {
						reportError(e);
					}
				}
			});
		}
	}

	/**
	 * Synchronous counterpart of postSaved; a DbException is reported, not thrown.
	 */
	public static <T> void saved(T entry) {
		try {
			getDbManager().saveOrUpdate(entry);
		} catch (DbException e) {
			reportError(e);
		}
	}

	public static <T> void delete(T entity) {
		try {
			getDbManager().delete(entity);
		} catch (DbException e) {
			reportError(e);
		}
	}

	/**
	 * As with postSaved, the delete is dropped without notice when TaskPool has no executor.
	 */
	public static <T> void postDelete(final T entity) {
		if (TaskPool.getExecutor() != null) {
			TaskPool.getExecutor().execute(new ParamRunnable<T>(entity) {
				@Override
				public void run(T arg) {
					try {
						getDbManager().delete(arg);
					} catch (DbException e) {
						reportError(e);
					}
				}
			});
		}
	}

	/**
	 * Saved through RabbitDb, which keeps the cached current user.
	 */
	public static void saveCurrentUser(User user) {
		RabbitDb.saveUser(user);
	}

	/**
	 * Returns without writing when the user or its id is null or empty. An existing row for that
	 * id is reused so that saveOrUpdate works on the stored record, and copyUserToInfo writes the
	 * User fields over it.
	 */
	public static void saveOtherUser(User user) {
		if (user == null || TextUtils.isEmpty(user.getId())) {
			return;
		}
		UserInfo selectUser = getUserByID(user.getId());
		if (selectUser == null) {
			selectUser = new UserInfo();
		}
		UserInfoConverter.copyUserToInfo(user, selectUser);
		try {
			getDbManager().saveOrUpdate(selectUser);
		} catch (DbException e) {
			reportError(e);
		}
	}

	/**
	 * After the write, reads the current user back from RabbitDb and copies its user id and access
	 * token into SettingPreference; nothing is copied when there is no current user.
	 */
	private static void saveOrUpdate(UserInfo entity) {
		try {
			getDbManager().saveOrUpdate(entity);
			UserInfo current = getCurrentUser();
			if (current != null) {
				SettingPreference.saveUID(current.getUserId());
				SettingPreference.saveToken(current.getAccessToken());
			}
		} catch (DbException e) {
			reportError(e);
		}
	}

	/**
	 * Looks the user up on a background thread, then sets the result, which may be null, as main's
	 * argument and runs main on the main thread.
	 */
	public static void queryUserInfo(final String id,
			final ParamRunnable<UserInfo> main) {
		ExecutorUtils.backRun(new Runnable() {
			@Override
			public void run() {
				UserInfo userInfo = getUserByID(id);
				main.setArg(userInfo);
				ExecutorUtils.mainRun(main);
			}
		});
	}

	/**
	 * The current user as RabbitDb caches it.
	 */
	public static UserInfo getCurrentUser() {
		// One cached user for the app: the rabbit.db that RabbitDb opens.
		return RabbitDb.getCurrentUser();
	}

	/**
	 * Returns null for a null or empty uid, when no user_id row matches, or after a reported
	 * DbException.
	 */
	public static UserInfo getUserByID(String uid) {
		UserInfo info = null;
		if (!TextUtils.isEmpty(uid)) {
			try {
				info = getDbManager().selector(UserInfo.class).where("user_id", "=", uid)
						.findFirst();
			} catch (DbException e) {
				reportError(e);
			}
		}
		return info;
	}

	/**
	 * Writes info only when a row for uid already exists; info itself is saved and is not merged
	 * with the stored row.
	 */
	public static void updateUserByID(UserInfo info, String uid) {
		UserInfo selectInfo;
		if (getUserByID(uid) != null) {
			selectInfo = info;
			saveOrUpdate(selectInfo);
		}
	}

	/**
	 * Null after a DbException.
	 */
	public static List<UserInfo> getAllUser() {
		List<UserInfo> infos = null;
		try {
			infos = getDbManager().selector(UserInfo.class).findAll();
		} catch (DbException e) {
			reportError(e);
		}
		return infos;
	}

	/**
	 * The token as RabbitDb keeps it, so both layers share one copy.
	 */
	public static String getToken() {
		return RabbitDb.getAccessToken();
	}

	/**
	 * Null when no current user is cached.
	 */
	public static String getCurUserId() {
		UserInfo userInfo = ModelUtils.getCurrentUser();
		return userInfo == null ? null : ModelUtils.getCurrentUser().getUserId();
	}

	public static void clearToken() {
		RabbitDb.clearAccessToken();
	}

	/**
	 * Parses comma-separated integers, so "3,5,8" gives [3, 5, 8]. Null or empty input gives null,
	 * and a token such as " 5" makes Integer.parseInt throw NumberFormatException.
	 */
	public static List<Integer> format(String str) {
		List<Integer> list = null;
		if (!TextUtils.isEmpty(str)) {
			list = new ArrayList<Integer>();
			String[] arrStr = str.split(",");
			for (String tempStr : arrStr) {
				list.add(Integer.parseInt(tempStr));
			}
		}
		return list;
	}

	/**
	 * Has no empty check, unlike format: null input throws NullPointerException, and "" splits
	 * into one empty token that parseInt rejects; "1,2" gives {1, 2}.
	 */
	public static int[] formatData(String str) {
		String[] strArr = str.split(",");
		int arrInt[] = new int[strArr.length];
		for (int i = 0; i < strArr.length; i++) {
			arrInt[i] = Integer.parseInt(strArr[i]);
		}
		return arrInt;
	}

	/**
	 * Uses the application instance as the context when init never stored one, and caches it in
	 * model.ctx for later reports.
	 */
	public static void reportError(DbException e) {
		if(model.ctx==null){
			model.ctx = RabbitApplication.getInstance();
		}
		MobclickAgent.reportError(model.ctx,e);
	}
}
