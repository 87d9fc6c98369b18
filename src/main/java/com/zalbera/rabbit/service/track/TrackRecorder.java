/*
 * Records a track on its own looper thread. run creates workHandler, queues a restore of any
 * unfinished cache and sends -8 to the UI handler. After that, every public command posts a task
 * to this thread, so tasks run one at a time in posting order. Location fixes become pooled
 * BtPoint objects, queue in pendingPoints and are drained into the cache there. Statistics
 * callbacks update shared objects that the UI reads, and a sign store keeps a record for each
 * track so that an interrupted one can be resumed.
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
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.TrackDao;
import com.zalbera.rabbit.db.entity.TrackInfo;
import com.zalbera.rabbit.service.record.RecordDatabase;
import com.zalbera.rabbit.service.record.RecordInfo;
import com.zalbera.rabbit.service.location.AltitudeSensor;

import java.io.File;
import java.util.LinkedList;
import java.util.UUID;

public class TrackRecorder extends Thread {

	/**
	 * Holds fixes waiting for PointDrainer; it is written by onLocationChanged and read on the
	 * work thread, always under its own lock.
	 */
	LinkedList<BtPoint> pendingPoints = new LinkedList<BtPoint>();

	private LinkedList<BtPoint> pointPool = new LinkedList<BtPoint>();
	String workDir;
	/**
	 * Null until run has executed, so the posting methods may only be called after that; the UI
	 * learns of this through message -8.
	 */
	Handler workHandler;
	BtCache cache;
	String userId;
	Handler uiHandler;
	OnBtStatisticListener listener;
	BtStatisticInfo statisticInfo;
	BtStatisticStatus statisticStatus;
	BtPoint lastPoint;
	/**
	 * Cleared by startRecording and set by SaveSignTask, so later statistics callbacks stop
	 * queuing the sign.
	 */
	boolean signSaved = false;
	RecordDatabase signStore = new RecordDatabase();

	private Runnable drainTask = new PointDrainer(this);
	private OnBtStatisticListener statisticListener = new StatisticEndListener(
			this);

	public TrackRecorder(Handler handler, String workDir) {
		cache = new BtCache();
		cache.setOnStatisticListener(statisticListener);

		uiHandler = handler;
		this.workDir = workDir;

		statisticInfo = new BtStatisticInfo();
		statisticStatus = new BtStatisticStatus();
		lastPoint = new BtPoint();
	}

	public BtPoint obtainPoint() {
		BtPoint point;
		if (pointPool.isEmpty()) {
			point = new BtPoint();
		} else {
			synchronized (pointPool) {
				point = pointPool.poll();
			}
		}
		return point;
	}

	/**
	 * Clears the point before pooling it, so its values must be read or copied first.
	 */
	public void recyclePoint(BtPoint point) {
		point.clear();
		synchronized (pointPool) {
			pointPool.offer(point);
		}
	}

	public BtStatisticStatus getStatus() {
		return statisticStatus;
	}

	public BtStatisticInfo getStatisticInfo() {
		return statisticInfo;
	}

	/**
	 * dis and interval become the cache's distance and time thresholds, and the new file gets a
	 * fresh random guid.
	 */
	public void startRecording(float dis, int interval) {
		signSaved = false;
		workHandler.post(new RecordTask(uiHandler, cache, signStore, 3, userId,
				dis, interval, workDir));
	}

	public void clearRecording() {
		workHandler.post(new RecordTask(uiHandler, cache, signStore, 5));
	}

	/**
	 * Goes on recording a cache paused by clearRecording; its next point is the first after a
	 * pause.
	 */
	public void continueRecording() {
		workHandler.post(initUserTask);
	}

	/**
	 * With an empty uid, a ResetTask only re-sends messages. Otherwise task type 6 reopens the
	 * uid's latest record, and force chooses between any latest record and only an ok one.
	 */
	public void resumeRecording(String uid, boolean force) {
		if (TextUtils.isEmpty(uid)) {
			workHandler.post(new ResetTask(this, force));
		} else {
			workHandler.post(new RecordTask(uiHandler, cache, signStore, 6,
					this, uid, force, workDir));
		}
	}

	/**
	 * Time is stored in seconds, e.g. 12345678 ms becomes 12345. drainTask is posted for every
	 * fix, and a post that finds the queue already drained simply returns.
	 */
	public void onLocationChanged(Location location) {
		BtPoint point = obtainPoint();
		point.lat = location.getLatitude();
		point.lon = location.getLongitude();
		point.alt = location.getAltitude();
		point.speed = location.getSpeed();
		point.time = location.getTime() / 1000;
		synchronized (pendingPoints) {
			pendingPoints.offerLast(point);
		}

		workHandler.post(drainTask);
	}

	/**
	 * With isOk false the track is discarded; with true it is built and stored, and the reply is
	 * -3 with a result code.
	 */
	public void saveRecording(boolean isOk, Bundle bundle) {
		workHandler.post(new RecordTask(uiHandler, cache, signStore, 4, isOk,
				bundle, statisticInfo));
	}

	public BtCache getCache() {
		return cache;
	}

	public void setStatisticListener(OnBtStatisticListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

		Looper.prepare();
		workHandler = new Handler(Looper.myLooper());

		// Queued before the loop starts and before the UI hears of workHandler, so restoring the
		// cache runs before any other task.
		workHandler.post(restoreTask);

		uiHandler.sendEmptyMessage(-8);

		Looper.loop();
	}

	/**
	 * Runs one command on the work thread. What args holds depends on taskType; its entries are
	 * read by position and boxed values are cast back.
	 */
	private static class RecordTask implements Runnable {
		private BtCache cache;
		private int taskType;
		private Object[] args;
		private RecordDatabase store;
		private Handler handler;

		public RecordTask(Handler handler, BtCache cache,
				RecordDatabase store, int taskType, Object... args) {
			this.handler = handler;
			this.cache = cache;
			this.store = store;
			this.taskType = taskType;
			this.args = args;
		}

		@Override
		public void run() {
			switch (taskType) {
			case 3:
				startTask(args);
				break;
			case 4:
				saveTask(args);
				break;
			case 2:
				cancelTask(args);
				break;
			case 5:
				clearTask(args);
				break;
			case 6:
				resumeTask(args);
			default:
				break;
			}
		}

		/**
		 * Args are the uid, the distance threshold, the time threshold and the work path. The
		 * record is saved with distanceOk false before the cache starts, and -1 goes to the UI
		 * only if recording actually began.
		 */
		private void startTask(Object[] args) {
			if (args.length >= 3) {
				String uid = (String) args[0];
				float disThresh = (Float) args[1];
				int timeThresh = (Integer) args[2];
				String workPath = (String) args[3];
				String guid = UUID.randomUUID().toString();

				String fileName = workPath + "/" + guid + ".ct";
				store.open(workPath);
				if (cache.isOpened()) {
					cache.close();
				}
				cache.open(fileName);
				if (cache.isOpened()) {
					RecordInfo info = new RecordInfo();
					info.trackGuid = guid;
					info.userId = uid;
					info.time = System.currentTimeMillis();
					info.distanceOk = false;
					store.save(info);

					cache.start(disThresh, timeThresh,
							AltitudeSensor.available ? 1 : 0);
					if (cache.isRecording()) {
						handler.sendEmptyMessage(-1);
					}
				}
			}
		}

		/**
		 * Args are isOk, the extras bundle and the statistics. The file path is taken before the
		 * cache is stopped or closed, for use in the discard branch.
		 */
		private void saveTask(Object[] args) {
			if (args.length >= 3) {
				boolean isOk = (Boolean) args[0];
				Bundle bundle = (Bundle) args[1];
				BtStatisticInfo statisticInfo = (BtStatisticInfo) args[2];
				boolean notFound = false;
				String fileName = cache.getFilePath();
				if (cache.isOpened()) {
					cache.stop();
					notFound = false;
				} else {
					notFound = true;
				}
				if (isOk) {
					Message message = Message.obtain();
					message.what = -3;
					Bundle resultBundle = new Bundle();
					// Result codes: 10003 when no cache is open, 10002 when build returns null,
					// 10001 when both save attempts fail, and 1000 on success.
					if (notFound) {
						resultBundle.putInt("key_result", 10003);
						resultBundle.putString("key_message", "数据物理存储找不到");
						cache.close();
						message.setData(resultBundle);
						handler.sendMessage(message);
					} else {
						TrackInfo info = TrackInfoFactory.build(cache,
								statisticInfo, bundle);
						if (info != null) {
							// One retry if the first save fails
							boolean result = TrackDao.saveTrack(info);
							if (!result) {
								result = TrackDao.saveTrack(info);
							}
							resultBundle.putString("key_uuid", info
									.getDesInfo().getTrackGuid());
							if (result) {
								commitRecord();
								resultBundle.putInt("key_result", 1000);
								resultBundle.putString("key_message", "数据保存成功");
							} else {
								resultBundle.putInt("key_result", 10001);
								resultBundle.putString("key_message", "数据保存失败");
							}
						} else {
							resultBundle.putInt("key_result", 10002);
							resultBundle.putString("key_message", "骑行里程太短");
						}
						cache.close();
						message.setData(resultBundle);
						handler.sendMessage(message);
					}
				} else {
					cache.close();
					File file = new File(fileName);
					file.delete();
					commitRecord();
					handler.sendEmptyMessage(-2);
				}
			}
		}

		/**
		 * Drops the record whose guid is the cache file name minus its extension, then every
		 * record of the current database user, and closes the store.
		 */
		private void commitRecord() {
			String fileName = cache.getFileName();
			String guid = fileName.substring(0, fileName.lastIndexOf("."));
			store.deleteByGuid(guid);
			store.deleteByUid(RabbitDb.getCurrentUserId());
			store.close();
		}

		private void cancelTask(Object[] args) {
			if (cache.isOpened()) {
				cache.close();
				store.close();
			}
		}

		/**
		 * Pauses only an active recording; continueRecording later resumes it through
		 * InitUserTask.
		 */
		private void clearTask(Object[] args) {
			if (cache.isRecording()) {
				cache.pause();
			}
		}

		/**
		 * Args are the recorder, the uid, isPush and the work path. isPush picks the uid's latest
		 * record, or otherwise its latest ok one. A missing record or guid starts fresh statistics
		 * through resetRecording(uid, true).
		 */
		private void resumeTask(Object[] args) {
			if (args.length >= 3) {
				TrackRecorder recorder = (TrackRecorder) args[0];
				String uid = (String) args[1];
				boolean isPush = (Boolean) args[2];
				String workPath = (String) args[3];

				store.open(workPath);
				Logger.error("uid = " + uid + " isRecovery = " + isPush);

				if (TextUtils.isEmpty(uid)) {
					recorder.resetRecording(uid, false);
				} else {
					String trackGuid = null;
					RecordInfo info = null;
					if (isPush) {
						info = store.findLatestByUid(uid);
					} else {
						info = store.findLatestOkByUid(uid);
					}

					if (info != null) {
						trackGuid = info.trackGuid;
					}

					if (TextUtils.isEmpty(trackGuid)) {
						recorder.resetRecording(uid, true);
					} else {
						// If the open cache is already recording this guid, nothing is reopened
						// and the task ends after updating the user; otherwise the cache is closed
						// first.
						if (cache.isOpened()) {
							if (cache.getFileName().contains(trackGuid)) {
								if (cache.isRecording()) {
									if (isPush) {
										recorder.setUserId(uid);
									} else {
										recorder.resetRecording(uid, false);
									}
									return;
								}
							}
							cache.close();
						}

						String fileName = workPath + "/" + trackGuid + ".ct";
						File file = new File(fileName);
						cache.open(fileName);
						// A file that cannot be opened is deleted together with its record, and
						// statistics start fresh.
						if (!cache.isOpened()) {
							cache.close();
							file.delete();
							store.delete(info);
							recorder.resetRecording(uid, true);
						} else {
							cache.resume();
							// With isPush, setUserId sends both -5 and -6; otherwise only -5 goes
							// out and the current statistics are kept.
							if (isPush) {
								recorder.setUserId(uid);
							} else {
								recorder.resetRecording(uid, false);
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Sets userId only for a non-empty uid. isNew replaces the statistics objects and lastPoint,
	 * so references taken earlier from getStatus or getStatisticInfo keep the old values.
	 */
	final void resetRecording(String uid, boolean isNew) {
		if (!TextUtils.isEmpty(uid)) {
			userId = uid;
		}

		if (isNew) {
			statisticInfo = new BtStatisticInfo();
			statisticStatus = new BtStatisticStatus();
			lastPoint = new BtPoint();
		}

		uiHandler.sendEmptyMessage(-5);
	}

	/**
	 * Works like resetRecording without isNew, but also sends -6.
	 */
	void setUserId(String uid) {
		if (!TextUtils.isEmpty(uid)) {
			userId = uid;
		}
		uiHandler.sendEmptyMessage(-5);
		uiHandler.sendEmptyMessage(-6);
	}

	Runnable saveSignTask = new SaveSignTask(this);

	Runnable notifyTask = new NotifyListenerTask(this);

	Runnable restoreTask = new RestoreCacheTask(this);

	private Runnable initUserTask = new InitUserTask(this);

}
