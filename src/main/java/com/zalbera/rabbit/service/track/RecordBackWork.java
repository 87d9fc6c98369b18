/*
 * Records a ride on a background thread with its own Looper. Location fixes are turned into pooled
 * BtPoint objects, queued, and appended to a BtCache by work posted to this thread's handler.
 * Creating, pausing, ending, closing and recovering the cache, and switching users, are also
 * posted there, so those steps run in order. Statistics reported by the cache are copied into this
 * object's fields and passed to the service handler. That handler also gets negative message
 * codes: -1 after a new cache starts, -2 or -3 when a track ends, -5 when a user switch finishes
 * and -6 for recovery.
 */
package com.zalbera.rabbit.service.track;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.zalbera.btfile.BtCache;
import com.zalbera.btfile.BtPoint;
import com.zalbera.btfile.BtStatisticInfo;
import com.zalbera.btfile.BtStatisticStatus;
import com.zalbera.btfile.OnBtStatisticListener;
import com.zalbera.rabbit.db.ModelUtils;
import com.zalbera.rabbit.db.RabbitBussiness;
import com.zalbera.rabbit.db.entity.TrackInfo;
import com.zalbera.rabbit.db.entity.TrackRecordInfo;
import com.zalbera.rabbit.service.sensor.AltitudeSensor;
import com.zalbera.rabbit.util.AppContextHolder;
import com.zalbera.rabbit.utils.thread.ParamRunnable;

import java.io.File;
import java.util.LinkedList;
import java.util.UUID;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/** 
 * 
 * 骑行记录 后台工作线程
 * 添加点，关闭写文件，生成可见轨迹
 */
public class RecordBackWork extends Thread {
	private Handler serviceHandle;
	/**
	 * Created in run() on this thread's looper and null before that, so every method that posts
	 * work needs the thread started first.
	 */
	private Handler backHandle;
	/** 待添加点 */
	private LinkedList<BtPoint> waitQueue = new LinkedList<BtPoint>();
	/** 过期的点，复用，不再new */
	private LinkedList<BtPoint> overdueQueue = new LinkedList<BtPoint>();
	private BtCache btCache;
	
	/** 统计信息 */
	private BtStatisticInfo statisticInfo;
	private BtStatisticStatus statisticStatus;
	/** 最后一个点 */
	private BtPoint lastPt;
    
	/** 当前用户 */
	private String uid;
	
	/** 距离已经100m? */
	private boolean hasSignDisOk = false;
	
	private OnBtStatisticListener onBtStatisticListener;
	
	// ---------------------------------------------------------
	public RecordBackWork(Handler serviceHandle) {
		// The new cache is not opened here; run() then posts initUserRunnable to look for an
		// unfinished record left in the database.
		btCache = new BtCache();
		btCache.setOnStatisticListener(innerOnBtStatisticListener);
		this.serviceHandle = serviceHandle;
		
		statisticInfo = new BtStatisticInfo();
		statisticStatus = new BtStatisticStatus();
		lastPt = new BtPoint();
		mode = MODE_NEW;
	}
	
	/**
	 * Recovery reuses the statistics and last point already held by an existing cache.
	 */
	public RecordBackWork(BtCache btCache, Handler serviceHandle) {
		this.btCache = btCache;
		this.btCache.setOnStatisticListener(innerOnBtStatisticListener);
		this.serviceHandle = serviceHandle;
		
		statisticInfo = btCache.getStatisticInfo();
		statisticStatus = btCache.getStatisticStatus();
		lastPt = btCache.getLastPoint();
		// An empty point keeps the time checks in getLastPt and isRecording working: time 0 means
		// no fix yet.
		if (lastPt == null) {
			lastPt = new BtPoint();
		}
		mode = MODE_RECOVERY;
	}
	
	public void setServiceHandle(Handler serviceHandle) {
		this.serviceHandle = serviceHandle;
	}
	
	/**
	 * 获取一个可用的点(优先使用已过期的点)
	 */
	public BtPoint obtain() {
		BtPoint point = null;
		// The pool is shared between the thread calling submit and this thread, which returns
		// points through overdue, so polling is guarded by the queue's monitor.
		if(overdueQueue.isEmpty()) {
			point = new BtPoint();
		} else {
			synchronized(overdueQueue) {
				point = overdueQueue.poll();
			}
		}
		
		return point;
	}
	
	/**
	 * 点过期了
	 * @param pt
	 */
	public void overdue(BtPoint pt) {
		// Points are cleared before pooling so a reused point carries no values from an earlier
		// fix.
		pt.clear();
		synchronized(overdueQueue) {
			overdueQueue.offer(pt);
		}
	}

	public BtStatisticStatus getStatisticStatus() {
		return statisticStatus;
	}

	public BtStatisticInfo getStatisticInfo() {
		return statisticInfo;
	}
	
	public void newTrack(float weight, int ismale) {
		hasSignDisOk = false;
	    // The flag is reset so the 100 m marker is written again for the new track. The arguments
	    // are uid, weight and ismale in the order that createCache casts them, boxed as String,
	    // Float and Integer.
	    backHandle.post(new CacheWork(serviceHandle, btCache, CacheWork.CREATE_WORK, uid, weight, ismale));
	}
	
	/**
	 * Each submit posts this runnable, and every run drains the whole queue, so a later run may
	 * find the queue empty and exit at once.
	 */
	private Runnable addPointWork = new Runnable() {

		@Override
		public void run() {
            while(true) {
            	BtPoint pt = null;
				boolean isEmpty = false;
            	synchronized(waitQueue) {
            		isEmpty = waitQueue.isEmpty();
            		if(!isEmpty) {
            			pt = waitQueue.pollFirst();
            		}
            	}
                
            	if(isEmpty) {
            		break;
            	}
            	
                if(pt != null) {
                	btCache.addPoint(pt);
                	// Values are copied rather than the reference kept, because pt is cleared and
                	// pooled on the next line.
                	lastPt.copy(pt);
                	overdue(pt);
                }
            }
		}
	};
	
	private OnBtStatisticListener innerOnBtStatisticListener = new OnBtStatisticListener() {
		
		@Override
		public void onStatisticEnd(BtStatisticInfo info, BtStatisticStatus status) {
			statisticInfo.copy(info);
			statisticStatus.copy(status);
			
			// When status is 2, lastPt becomes an empty point, so getLastPt returns null and
			// isRecording returns false until a new fix is added.
			if(status.status == 2) {
				lastPt = new BtPoint();
			}
			
			serviceHandle.post(notifyRunnable);
			
			// 距离大于100m, 标记
			if(statisticInfo.totalLength > 100 && !hasSignDisOk) {
				// hasSignDisOk is only set when the posted runnable runs, so callbacks arriving
				// before then can post it again. A repeat only saves disOk = true once more.
				backHandle.post(signDisOkRunnable);
			}
		}
		
	};
	
	private Runnable signDisOkRunnable = new Runnable() {
		
		@Override
		public void run() {
			hasSignDisOk = true;
			DbManager db = ModelUtils.getDbManager();
			String guid = btCache.getFileName();
			// The cache file is named "<guid>.ct", so cutting at the last dot gives the guid, for
			// example "abc.ct" becomes "abc".
			int dotIndex = guid.lastIndexOf(".");
			guid = guid.substring(0, dotIndex);
			try {
				TrackRecordInfo recordInfo = (TrackRecordInfo) db.selector(TrackRecordInfo.class).
						where("track_guid", "=", guid).findFirst();
				// If no row exists for this track, one is created with the current time and user.
				if(recordInfo == null) {
					recordInfo = new TrackRecordInfo();
					recordInfo.time = System.currentTimeMillis();
					recordInfo.UserId = uid;
					recordInfo.trackGuid = guid;
				}
				recordInfo.disOk = true;
				
				db.saveOrUpdate(recordInfo);
			} catch (DbException e) {
				ModelUtils.reportError(e);
			}
		}
	};
	
	private Runnable notifyRunnable = new Runnable() {
		
		@Override
		public void run() {
			if(onBtStatisticListener != null) {
				onBtStatisticListener.onStatisticEnd(statisticInfo, statisticStatus);
			}
		}
	};
	
	/**
	 * Looks for a record flagged disOk, meaning a track that passed 100 m, and tries to reopen its
	 * cache file.
	 */
	private Runnable initUserRunnable = new Runnable() {
		
		@Override
		public void run() {
			try {
				DbManager db = ModelUtils.getDbManager();
				TrackRecordInfo recordInfo = (TrackRecordInfo) db.selector(TrackRecordInfo.class).
						where("disOk", "=", "1").orderBy("time", true).findFirst();
				if(recordInfo != null) {
					uid = recordInfo.UserId;
				String guid = recordInfo.trackGuid;
				if(!TextUtils.isEmpty(guid)) {
					String path = AppContextHolder.getTrackDir() + guid + ".ct";
					File file = new File(path);
					btCache.open(path);
					// A file that cannot be opened is removed together with its database row, so
					// it is not tried again.
					if(!btCache.isOpened()) {
						btCache.close();
						file.delete();
						db.delete(recordInfo);
					} else {
						BtPoint pt = btCache.getLastPoint();
						// A cache with no timed last point is treated as empty and discarded the
						// same way. Otherwise recording resumes.
						if(pt == null || pt.time <= 0) {
							btCache.close();
							file.delete();
							db.delete(recordInfo);
						} else {
							btCache.resume();
						}
					}
				}
				}
			} catch (DbException e) {
				ModelUtils.reportError(e);
			}
		}
	};

	public void recoveryTrack() {
		// The -6 message is sent from this thread, so it arrives after any work posted before it.
		backHandle.post(recoveryRunnable);
	}
	
	private Runnable recoveryRunnable = new Runnable() {
		
		@Override
		public void run() {
			serviceHandle.sendEmptyMessage(-6);
		}
	};
	
	public void saveServiceState() {
		backHandle.post(new CacheWork(serviceHandle, btCache, CacheWork.FLUSH_WORK));
	}
	
	public String curCacheName() {
		return btCache.getFileName();
	}
	
	public BtPoint getLastPt() {
		// A time above 0 marks a real fix. The empty placeholder point is hidden as null.
		return lastPt.time > 0 ? lastPt : null;
	}
	
	/**
	 * Used in recovery mode. An open cache that is not recording is resumed, and a closed cache
	 * falls back to the database lookup.
	 */
	private Runnable cacheInitRunnable = new Runnable() {
		
		@Override
		public void run() {
			uid = ModelUtils.getCurUserId();
			if(!btCache.isRecording()) {
				if(btCache.isOpened()) {
					btCache.resume();
				} else {
					backHandle.post(initUserRunnable);
				}
			}
		}
	};
	
	public boolean isRecording() {
		return lastPt.time != 0 && btCache.isRecording();
	}

	public void switchUser(String uid) {
		// An empty or unchanged uid still sends -5, so the caller always gets a reply.
		if(TextUtils.isEmpty(uid) || uid.equals(this.uid)) {
			serviceHandle.sendEmptyMessage(-5);
			return;
		}
		
		this.uid = uid;
		// A single runnable instance is reused, and its argument is set just before posting.
		switchtUserRunnable.setArg(uid);
		this.backHandle.post(switchtUserRunnable);
	}
	
	private ParamRunnable<String> switchtUserRunnable = new ParamRunnable<String>() {
		
		@Override
		public void run(String uid) {
			// do/while(false) lets each break skip to the final -5 message. A DbException returns
			// without sending it.
			do {
				if(TextUtils.isEmpty(uid)) {
					serviceHandle.sendEmptyMessage(-5);
					return;
				}
				
				if(btCache.isOpened()) {
					btCache.close();
				}
				
				RecordBackWork.this.uid = uid;
				
				String guid = null;
				DbManager db = ModelUtils.getDbManager();
				try {
					TrackRecordInfo recordInfo = (TrackRecordInfo) db.selector(TrackRecordInfo.class).
							where("disOk", "=", "1").and("uid", "=", uid).findFirst();
					if(recordInfo != null) {
						guid = recordInfo.trackGuid;
					}
					
					// With no unfinished track, new statistic objects replace the ones earlier
					// getters returned.
					if(TextUtils.isEmpty(guid)) {
						statisticInfo = new BtStatisticInfo();
						statisticStatus = new BtStatisticStatus();
						lastPt = new BtPoint();
						break;
					}
					
					String path = AppContextHolder.getTrackDir() + guid + ".ct";
					File file = new File(path);
					btCache.open(path);
					if(!btCache.isOpened()) {
						btCache.close();
						file.delete();
						db.delete(recordInfo);
						break;
					}
					
					BtPoint pt = btCache.getLastPoint();
					if(pt == null || pt.time <= 0) {
						btCache.close();
						file.delete();
						db.delete(recordInfo);
					} else {
						btCache.resume();
					}
				} catch (DbException e) {
					ModelUtils.reportError(e);
					return;
				}
			} while(false);
			
			serviceHandle.sendEmptyMessage(-5);
		}
	};
	
	public void submit(Location location) {
		BtPoint pt = obtain();
		pt.lat = location.getLatitude();
		pt.lon = location.getLongitude();
		pt.alt = location.getAltitude();
		pt.speed = location.getSpeed();
		// Fix time is converted from milliseconds to whole seconds, for example 12,345 ms becomes
		// 12.
		pt.time = location.getTime() / 1000;
		
		synchronized(waitQueue) {
			waitQueue.offerLast(pt);
		}
		this.backHandle.post(this.addPointWork);
	}
	
	public void endCache(boolean savedOrGiveUp, Bundle data) {
		// The shared statisticInfo object is passed as it is, and it is read later on this thread.
		this.backHandle.post(new CacheWork(serviceHandle, btCache, CacheWork.END_WORK, savedOrGiveUp, data, statisticInfo));
	}
	
	public void close() {
		this.backHandle.post(new CacheWork(serviceHandle, btCache, CacheWork.CLOSE_WORK));
	}
	
	/**
	 * The constructor picks the mode, and run() uses it to choose the first task. At mode 0
	 * nothing is posted.
	 */
	private static final int MODE_NEW = 1;
	private static final int MODE_RECOVERY = 2;
	private int mode = 0;
	public BtCache getBtCache() {
		return btCache;
	}
	
	/**
	 * A one-shot job for this thread. workType selects the action, and param carries that action's
	 * arguments by position.
	 */
	private static class CacheWork implements Runnable {
		
		public static final int START_WORK = 1;
		public static final int CLOSE_WORK = 2;
		public static final int CREATE_WORK = 3;
		public static final int END_WORK = 4;
		public static final int FLUSH_WORK = 5;
		
		private Handler serviceHandle;
		private int workType;
		private Object[] param;
		private BtCache btCache;
		
		public CacheWork(Handler service, BtCache btCache, int workType, Object... param) {
			this.serviceHandle = service;
			this.btCache = btCache;
			this.workType = workType;
			this.param = param;
		}
		
		@Override
		public void run() {
			switch(workType) {
			case CLOSE_WORK:
				closeCache(param);
				break;
				
			case END_WORK:
				endCache(param);
				break;
				
			case START_WORK:
				break;
				
			case CREATE_WORK:
				createCache(param);
				break;
				
			case FLUSH_WORK:
				flushCache(param);
				break;
			}
		}
		
		private void createCache(Object[] param) {
			// Calls with fewer than three arguments are ignored without any message.
			if(param.length < 3) {
				return;
			}
			
			String uid = (String)param[0];
			float weight = (Float)param[1];
			int ismale = (Integer)param[2];
			// The random UUID names both the cache file and its record. disOk stays false until
			// the track passes 100 m.
			String uuid = UUID.randomUUID().toString();
			String path = AppContextHolder.getTrackDir() + uuid + ".ct";
			btCache.open(path);
			if(btCache.isOpened()) {
				TrackRecordInfo info = new TrackRecordInfo();
				info.trackGuid = uuid;
				info.UserId = uid;
				info.time = System.currentTimeMillis();
				info.disOk = false;
				ModelUtils.saved(info);
				// Barometer support is passed to the cache as 1 or 0.
				btCache.start(weight, ismale, AltitudeSensor.isSupportBarometer?1:0);
				// -1 is sent only when the file opened.
				serviceHandle.sendEmptyMessage(-1);
			}
		}

		private void endCache(Object[] param) {
			if(param.length < 3) {
				return;
			}
			
			boolean savedOrGiveUp = (Boolean)param[0];
			Bundle data = (Bundle)param[1];
			BtStatisticInfo info = (BtStatisticInfo)param[2];
			// The path is read before close, because the give-up branch still needs it to delete
			// the file.
			String path = btCache.getFilePath();
			do {
				if(!btCache.isOpened()) {
					serviceHandle.sendEmptyMessage(-2);
					break;
				}
				
				btCache.stop();
				if(savedOrGiveUp) {
					Message msg = Message.obtain();
					msg.what = -3;
					Bundle bundle = new Bundle();
					// A null result is reported with code 10002 and a "ride too short" message,
					// with no retry.
					TrackInfo trackInfo = OneCyclingToInfo.oneCyclingToInfo(btCache, info, data);
					if(trackInfo != null) {
						boolean added = RabbitBussiness.addTrack(trackInfo);
						if(!added) {
							added = RabbitBussiness.addTrack(trackInfo); // 再重试一次
						}
						
						bundle.putString("key_uuid", trackInfo.getDesInfo().getTrackGuid());
						if(added) {
							// Markers are removed only after the track is added, so after a failed
							// save the record remains.
							deleteRecordInfo(); // 删除没有意义的标记
							
							bundle.putInt("key_result", 1000);
							bundle.putString("key_message", "数据保存成功");
						} else {
							bundle.putInt("key_result", 10001);
							bundle.putString("key_message", "数据保存失败");
						}
					} else {
						bundle.putInt("key_result", 10002);
						bundle.putString("key_message", "骑行里程太短");
					}

					btCache.close();
					msg.setData(bundle);
					serviceHandle.sendMessage(msg);
				} else {
					// Giving up closes the cache, deletes its file and markers, then sends -2.
					btCache.close();
					File file = new File(path);
					file.delete();
					deleteRecordInfo();
					serviceHandle.sendEmptyMessage(-2); // 提示一下
				}
			} while(false);
		}

		private void deleteRecordInfo() {
			String guid = btCache.getFileName();
			int dotIndex = guid.lastIndexOf(".");
			guid = guid.substring(0, dotIndex);
			try {
				ModelUtils.getDbManager().delete(TrackRecordInfo.class, WhereBuilder.b("track_guid", "=", guid));
				// Besides this track's row, every row for the current user is deleted.
				ModelUtils.getDbManager().delete(TrackRecordInfo.class, WhereBuilder.b("uid", "=", ModelUtils.getCurUserId()));
			} catch (DbException e) {
				ModelUtils.reportError(e);
			}
		}
		
		private void closeCache(Object[] param) {
			if(btCache.isOpened()) {
				btCache.close();
			}
		}

		private void flushCache(Object[] param) {
			// A flush only pauses the cache, and only if it is recording.
			if(btCache.isRecording()) {
				btCache.pause();
			}
		}
	}

	public OnBtStatisticListener getOnBtStatisticListener() {
		return onBtStatisticListener;
	}

	public void setOnBtStatisticListener(OnBtStatisticListener onBtStatisticListener) {
		this.onBtStatisticListener = onBtStatisticListener;
	}

	@Override
	public void run() {
		// Background priority keeps file and database work below the UI thread.
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		Looper.prepare();
		
		// The handler is bound to this thread's looper, so everything posted to it runs here in
		// order.
		backHandle = new Handler(Looper.myLooper());
		switch(mode) {
		case MODE_NEW:
			backHandle.post(initUserRunnable);
			break;
			
		case MODE_RECOVERY:
			backHandle.post(cacheInitRunnable);
			break;
		}

		
		// Blocks and runs posted work until the looper quits.
		Looper.loop();
	}
}
