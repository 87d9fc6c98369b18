/*
 * Keeps one shared InitAppResult snapshot of startup counters and team, medal, achievement and
 * dynamic flags, loaded from a preferences cache at construction and replaced when a refresh reply
 * arrives. Each reply passes through PrepareInitDataCallback, which marks flags against local
 * records, merges them with the previous snapshot and swaps it in; InitDataSuccessCallback then
 * syncs push tags, checks dynamics and notifies. Setters and clear methods change the current
 * snapshot in place, persist seen flags where needed, and call notifyListeners, which informs each
 * registered listener and saves the snapshot in the background.
 */
package com.zalbera.rabbit;

import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.db.MedalDao;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.TeamDynamicDao;
import com.zalbera.rabbit.db.entity.InitMedalInfo;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.helper.SharedPrefsCache;
import com.zalbera.rabbit.net.api.CommonApi;
import com.zalbera.rabbit.net.webEntity.InitAppResult;
import com.zalbera.rabbit.net.webEntity.SingleTeamRank;
import com.zalbera.rabbit.net.webEntity.TeamNewDynamicItem;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.task.Task;
import com.zalbera.rabbit.task.TaskPool;
import com.zalbera.rabbit.util.PrefsStore;
import com.melvirex.PushTagAliasHelper;

import java.util.ArrayList;
import java.util.List;

public class InitDataManager {
	private static final InitDataManager INSTANCE = new InitDataManager();
	private InitAppResult initData;
	private List<InitDataListener> listeners = new ArrayList<InitDataManager.InitDataListener>();
	/**
	 * Written only by checkDynamicUpdate, from the time PrefsStore holds.
	 */
	private long lastDynamicTime;
	/**
	 * Given to every refresh request; routes the reply into the prepare and success task pair.
	 */
	Response.Listener<WebResult<InitAppResult>> responseListener = new InitAppResponseListener(this);
	private SharedPrefsCache<InitAppResult> initDataCache = new SharedPrefsCache<InitAppResult>(
			RabbitApplication.getInstance(), "KEY_INIT_DATA_CACHE");
	
	private InitDataManager() {
		// Starts from the cached snapshot, so getters can answer before the first refresh; if
		// nothing is loaded, getters fall back to 0, false or null.
		initData = initDataCache.load();
	}
	
	public static InitDataManager getInstance() {
		return INSTANCE;
	}
	
	/**
	 * 刷新数据
	 */
	public void refresh() {
		// The request carries the access token from RabbitDb and this instance's toString; the
		// reply arrives in responseListener.
		CommonApi.initApp(RabbitDb.getAccessToken(), this.toString(), responseListener);
	}
	
	public int getUnreadNoticeNum() {
		return initData == null ? 0 : initData.unreadNoticeNum;
	}
	
	public void setUnreadNoticeNum(int unreadNoticeNum) {
		if(initData != null) {
			initData.unreadNoticeNum = unreadNoticeNum;
			notifyListeners(initData);
		}
	}

	public int getTeamInviteToDoNum() {
		return initData == null ? 0 : initData.teamInviteToDoNum;
	}

	public void setTeamInviteToDoNum(int teamInviteToDoNum) {
		if(initData != null) {
			initData.teamInviteToDoNum = teamInviteToDoNum;
			notifyListeners(initData);
		}
	}
	
	public int getTeamApplyToDoNum() {
		return initData == null ? 0 : initData.teamApplyToDoNum;
	}
	
	public void setTeamApplyToDoNum(int teamApplyToDoNum) {
		if(initData != null) {
			initData.teamApplyToDoNum = teamApplyToDoNum;
			notifyListeners(initData);
		}
	}
	
	public int getTeamMyApplyToDoNum() {
		return initData == null ? 0 : initData.teamMyApplyToDoNum;
	}
	
	public void setTeamMyApplyToDoNum(int teamMyApplyToDoNum) {
		if(initData != null) {
			initData.teamMyApplyToDoNum = teamMyApplyToDoNum;
			notifyListeners(initData);
		}
	}
	
	public void setTeamToDoNum(int teamToDoNum) {
		if(initData != null) {
			initData.teamToDoNum = teamToDoNum;
			notifyListeners(initData);
		}
	}
	
	public boolean hasUnshownMedal() {
		// A medal counts only when its time is positive; then isExistMedal, set in
		// PrepareInitDataCallback from MedalDao, decides. For example, time 0 gives false even if
		// isExistMedal is true.
		return initData != null 
				&& initData.medal != null 
				&& initData.medal.time > 0 
				? initData.medal.isExistMedal 
				: false;
	}
	
	public void consumeMedal() {
		if(initData != null 
				&& initData.medal != null 
				&& initData.medal.isExistMedal) {
			// Recording user id plus medal time through MedalDao lets the next reply's prepare
			// step find the medal and keep isExistMedal false.
			initData.medal.isExistMedal = false;
			MedalDao.asyncSaveMedal(new InitMedalInfo(RabbitDb.getCurrentUserId(), initData.medal.time));
			notifyListeners(initData);
		}
	}
	
	public void clearUnGetPoints() {
		if(initData != null 
				&& initData.achievement != null) {
			initData.achievement.hasUnGetPoints = 0;
			notifyListeners(initData);
		}
	}
	
	public void clearAchievementNew() {
		if(initData != null 
				&& initData.achievement != null) {
			initData.achievement.hasNew = 0;
			notifyListeners(initData);
		}
	}
	
	/**
	 * 获取团队排名信息
	 */
	public SingleTeamRank[] getTeamRank() {
		return initData == null ? null : initData.teamRank;
	}
	
	/**
	 * 是否有未读通知
	 */
	public boolean hasUnreadNotice() {
		return initData != null && getUnreadNoticeNum() > 0;
	}
	
	/**
	 * 某个车队是否更新
	 */
	public boolean hasTeamUpdate(int teamId) {
		TeamNewDynamicItem item = findTeamItem(teamId);
		return item == null ? false : item.hasTeamUpdate;
	}
	
	/**
	 * 清除某个车队的更新标记
	 */
	public void clearTeamUpdate(int teamId) {
		TeamNewDynamicItem item = findTeamItem(teamId);
        if (item != null) {
            item.hasTeamUpdate = false;
        }
        notifyListeners(initData);
	}
	
	/**
	 * 是否有非参数车队的更新
	 */
	public boolean hasOtherTeamUpdate(int teamId) {
		// Returns true at the first item marked updated whose teamId differs from the argument;
		// false when there is no snapshot, no list or no such item.
		boolean result = false;
        if (initData != null && initData.teamNewDynamic != null) {
            for (TeamNewDynamicItem item : initData.teamNewDynamic) {
				if(item.hasTeamUpdate  && teamId != item.teamId) {
					return true;
				}
			}
        }
		return result;
	}
	
	/**
	 * 某个车队是否有新通知
	 */
	public boolean hasTeamNotice(int teamId) {
		TeamNewDynamicItem item = findTeamItem(teamId);
		return item == null ? false : item.hasNotice;
	}
	
	/**
	 * 清除车队新通知标记
	 */
	public void clearTeamNotice(int teamId) {
		TeamNewDynamicItem item = findTeamItem(teamId);
        if (item != null && item.hasNotice) {
        	item.hasNotice = false;
        	// Saving the notice flag lets PrepareInitDataCallback find it through hasTeamDynamic,
        	// so later replies with the same flag do not mark the notice again.
        	TeamDynamicDao.asyncSaveTeamDynamic(teamId, item.noticeFlag);
        	notifyListeners(initData);
        }
	}
	
	/**
	 * 是否有新的车队活动
	 */
	public boolean hasTeamActivityUpdate(int teamId) {
		TeamNewDynamicItem item = findTeamItem(teamId);
		return item != null &&
				(item.hasCreateActivity || item.hasCancelActivity);
	}
	
	/**
	 * 清除车队活动更新标记
	 */
	public void clearTeamActivityUpdate(int teamId) {
		TeamNewDynamicItem item = findTeamItem(teamId);
		if (item != null) {
			// Records whether anything changed, so listeners are notified only when at least one
			// activity marker was cleared.
			boolean flag = false;
			if (item.hasCreateActivity) {
				flag = true;
				item.hasCreateActivity = false;
				TeamDynamicDao.asyncSaveTeamDynamic(teamId, item.createActivityFlag);
			}
			if (item.hasCancelActivity) {
				flag = true;
				item.hasCancelActivity = false;
				TeamDynamicDao.asyncSaveTeamDynamic(teamId, item.cancelActivityFlag);
			}
			if(flag) {
				notifyListeners(initData);
			}
		}
	}
	
	/**
	 * 返回是否有最新的动态
	 * @return	true 表示动态有更新，false 表示没有更新
	 */
	public boolean hasDynamicNew() {
		return initData == null? false : initData.hasDyanmicNew;
	}
	
	private void applyDynamicNew(boolean isNew) {
		if(initData != null) {
			// Only a real change acts; when clearing, the snapshot's dynamicUpdateTime is stored
			// as the last dynamic time that checkDynamicUpdate compares against later.
			if(initData.hasDyanmicNew != isNew) {
				if(!isNew) {
					PrefsStore.setLastDynamicTime(initData.dynamicUpdateTime);
				}
				initData.hasDyanmicNew = isNew;
			}
		}
	}
	
	/**
	 * 设置是否有最新的动态
	 * @param isNew 新动态标记，true有新动态，false 无新动态
	 */
	public void setDynamicNew(boolean isNew) {
		applyDynamicNew(isNew);
		notifyListeners(initData);
		
	}
	
	/**
	 * 设置偏好设置标记
	 */
	public void setPreferenceFlag(boolean flag) {
		// The flag lives in PrefsStore, not the snapshot; listeners are still notified so views
		// can refresh.
		PrefsStore.setSettingHelpShown(flag);
		notifyListeners(initData);
	}
	
	/**
	 * 获取偏好设置标记
	 */
	public boolean getPreferenceFlag() {
		return PrefsStore.isSettingHelpShown();
	}
	
	public boolean hasAllTeamUpdate() {
		return initData == null ? false : initData.hasAllTeamUpdate;
	}
	
	public void setAllTeamUpdate(boolean update) {
		if(initData != null) {
			initData.hasAllTeamUpdate = update;
			notifyListeners(initData);
		}
	}
	
	public boolean hasTeamInviteToDoNumUpdate() {
		return initData == null ? false : initData.hasTeamInviteToDoNumUpdate;
	}
	
	public void setTeamInviteToDoNumUpdate(boolean update) {
		if(initData != null) {
			initData.hasTeamInviteToDoNumUpdate = update;
			notifyListeners(initData);
		}
	}
	
	public void addListener(InitDataListener listener) {
		if(listener != null) {
			listeners.add(listener);
		}
	}
	
	public void removeListener(InitDataListener listener) {
		if(listener != null) {
			listeners.remove(listener);
		}
	}
	
	/**
	 * Listeners are called in registration order with the given snapshot, then the same object is
	 * written to the cache in the background.
	 */
	private void notifyListeners(InitAppResult result) {
		for(InitDataListener listener : listeners) {
			if(listener != null) {
				listener.onInitDataChanged(result);
			}
		}
        TaskPool.executeInBackground(new InitDataNotifyTask(this, result));
	}
	
	// lets the background task reach the private cache writer
	static void saveCache(InitDataManager manager, InitAppResult result) {
		manager.saveCache(result);
	}
	
	private void saveCache(InitAppResult result) {
		initDataCache.saveAsync(result);
	}
	
	/**
	 * Carries update flags from the old snapshot into newData, so it must run before initData is
	 * reassigned. With an old team list, an all-team flag stays set, a rise in invite count (2 to
	 * 3) sets the invite flag, and a team whose notice, create or cancel flag string changed, or
	 * that was already marked updated, is marked updated. With no old list, any team with a
	 * pending notice or activity is marked, and any invite count above zero sets the invite flag.
	 */
	private void mergeTeamUpdates(InitAppResult newData) {
		if(newData != null) {
            if (initData != null
                    && initData.teamNewDynamic != null) {
                if (initData.hasAllTeamUpdate
                        && !newData.hasAllTeamUpdate) {
                    newData.hasAllTeamUpdate = true;
                }

                if (initData.teamInviteToDoNum < newData.teamInviteToDoNum) {
                    newData.hasTeamInviteToDoNumUpdate = true;
                }

                if (newData.teamNewDynamic != null) {
                    for (TeamNewDynamicItem newItem : newData.teamNewDynamic) {
                        for (TeamNewDynamicItem item : initData.teamNewDynamic) {
                            if (item != null
                                    && newItem != null
                                    && item.teamId == newItem.teamId) {
                                // Comparison calls equals on the new item's flag strings, so these
                                // must be non-null here.
                                if (!newItem.noticeFlag.equals(item.noticeFlag)
                                        || !newItem.createActivityFlag.equals(item.createActivityFlag)
                                        || !newItem.cancelActivityFlag.equals(item.cancelActivityFlag)) {
                                    newItem.hasTeamUpdate = true;
                                    if (!newData.hasAllTeamUpdate) {
                                        newData.hasAllTeamUpdate = true;
                                    }
                                }

                                if (item.hasTeamUpdate) {
                                    newItem.hasTeamUpdate = true;
                                }

                                // Each new item is matched once; the inner scan stops at the first
                                // old item with the same id.
                                break;
                            }

                        }
                    }
                }
            } else if (newData.teamNewDynamic != null) {
                for (TeamNewDynamicItem item : newData.teamNewDynamic) {
                    if (item.hasNotice || item.hasCreateActivity || item.hasCancelActivity) {
                        item.hasTeamUpdate = true;
                        if (!newData.hasAllTeamUpdate) {
                            newData.hasAllTeamUpdate = true;
                        }
                    }
                }
                if (newData.teamInviteToDoNum > 0) {
                    newData.hasTeamInviteToDoNumUpdate = true;
                }
            }
			
		}
	}
	
	/**
	 * Linear scan returning the first item with the id, or null when there is no snapshot, no list
	 * or no match; list items must be non-null.
	 */
	private TeamNewDynamicItem findTeamItem(int teamId) {
		TeamNewDynamicItem result = null;
        if (initData != null && initData.teamNewDynamic != null) {
            for (TeamNewDynamicItem item : initData.teamNewDynamic) {
				if(teamId == item.teamId) {
					return item;
				}
			}
        }
		return result;
	}
	
	/**
	 * The server time is compared with the time stored when dynamics were last cleared: server
	 * 1500 against stored 1200 marks new, while an equal or older time leaves the flag as it is.
	 * It never clears the flag.
	 */
	private void checkDynamicUpdate(long lastVisitDynamicTime) {
		lastDynamicTime = PrefsStore.getLastDynamicTime();
		if(lastVisitDynamicTime > lastDynamicTime) {
			applyDynamicNew(true);
		}
	}
	
	/**
	 * Second half of a refresh, receiving the prepared snapshot.
	 */
	class InitDataSuccessCallback extends Task<InitAppResult> {

		public InitDataSuccessCallback() {
		}

        @Override
		public void deliver(InitAppResult result) {
        	UserInfo userInfo = RabbitDb.getCurrentUser();
        	// With no current user nothing happens: no tag sync, no dynamic check and no
        	// notification.
        	if(userInfo != null) {
        		String tags = userInfo.getTags();
        		if(result.tags != null) {
        			// Tags are pushed and saved only when the stored ones are empty or differ, so
        			// repeated replies with the same tags make no push call.
        			if(TextUtils.isEmpty(tags) || !tags.equals(result.tags)) {
        				PushTagAliasHelper.setTags(result.tags, RabbitApplication.getInstance());
        				userInfo.setTags(result.tags.toString());
        				RabbitDb.saveCurrentUser(userInfo);
        			}
        		}
        		// Runs before notifyListeners so listeners see the dynamic flag; applyDynamicNew
        		// changes initData, which the prepare step has already set.
        		InitDataManager.this.checkDynamicUpdate(result.dynamicUpdateTime);
        		notifyListeners(result);
        	}
        	    
		}
    }
	
	/**
	 * First half of a refresh: derives flags from local records and installs the result as the
	 * snapshot.
	 */
	class PrepareInitDataCallback extends Task<InitAppResult> {

		public PrepareInitDataCallback(InitAppResult data) {
			super(data);
		}

		@Override
		public void deliver(InitAppResult result) {
			if(result != null) {
				TeamNewDynamicItem[] teams = result.teamNewDynamic;
				if(teams != null && teams.length != 0) {
					for(TeamNewDynamicItem item : teams) {
						if(item != null) {
							// Each non-empty flag string is checked against TeamDynamicDao; a flag
							// not yet saved is unseen, so the matching field becomes true. An
							// empty flag leaves the field as received.
							if(!TextUtils.isEmpty(item.noticeFlag)) {
								item.hasNotice = !TeamDynamicDao.hasTeamDynamic(item.noticeFlag);
							}
							if(!TextUtils.isEmpty(item.createActivityFlag)) {
								item.hasCreateActivity = !TeamDynamicDao.hasTeamDynamic(item.createActivityFlag);
							}
							if(!TextUtils.isEmpty(item.cancelActivityFlag)) {
								item.hasCancelActivity = !TeamDynamicDao.hasTeamDynamic(item.cancelActivityFlag);
							}
						}
					}
				}
				
				if(result.medal != null) {
					result.medal.isExistMedal = !MedalDao.hasMedal(RabbitDb.getCurrentUserId(), result.medal.time);
				}
				
				// The merge compares against the old initData, so it must come before the
				// assignment below; the cache then stores the merged object.
				mergeTeamUpdates(result);
				
				InitDataManager.this.saveCache(result);
				InitDataManager.this.initData = result;
				// Hands the finished snapshot on as this task's result.
				setResult(result);
			}
		}
		
	}
	
	public static interface InitDataListener {
		void onInitDataChanged(InitAppResult data);
	}
}
