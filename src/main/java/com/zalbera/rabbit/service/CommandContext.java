/*
 * Drives one recording session on the service Handler: GPS fixes pass through addLocation to the
 * RecordBackWork, whose statistics come back through onBtStatisticListener, while timeRunnable and
 * trackRunnable advance a seconds counter and push snapshots to the OnServiceDataChangeListener as
 * Bundles. All mutable session state sits in one TrackState, which init or startTrack must create
 * before pause, setAutoPause or the notify paths run, since those dereference it unchecked. Only
 * init registers the statistics listener, so a session started without init gets no statistic
 * callbacks. savedTrack and endTrack stop the timers and close the worker's cache; a later worker
 * status of 2 resets everything through endTrackRunnable.
 */
package com.zalbera.rabbit.service;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalbera.btfile.BtCache;
import com.zalbera.btfile.BtStatisticInfo;
import com.zalbera.btfile.BtStatisticStatus;
import com.zalbera.btfile.OnBtStatisticListener;
import com.zalbera.rabbit.service.provider.CacheCursor;
import com.zalbera.rabbit.service.track.RecordBackWork;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.utils.SettingPreference;

public class CommandContext {
	private static final int CODE_PAUSE = -1;
	private static final int CODE_NO_START = 0;
	private static final int CODE_TIME = 1;
	private static final int CODE_NORMAL = 2;
	
	/**
	 * Returned by getCyclingState while no TrackState exists.
	 */
	private static final int CODE_NAN_VALUE = 1008611;
	
	/**
	 * The two timers count at most once per RUN_DIFF_TIME and poll every RUN_DELAY_TIME while they
	 * wait.
	 */
	private static final long RUN_DIFF_TIME = 1000;
	private static final long RUN_DELAY_TIME = 200;
	
	private Handler serviceHandler;
	private RecordBackWork recordBackWork;
	private OnServiceDataChangeListener onServiceDataChangeListener;

	private BtStatisticStatus statisticStatus;
	private BtStatisticInfo statisticInfo;
	private int lastSignal;
	private Location location;
	private TrackState trackState;
	
	private static class TrackState{
		public int code;
		/** 已记录秒数，转换为时间格式 HH:mm:ss **/
		public long recordTime;
		/**
		 * Set whenever ticking is stopped; every timer runnable returns at once while it holds,
		 * which also covers runnables posted after removeCallbacks ran.
		 */
		public boolean isRunnablePause;
		/** 是否设置自动暂停**/
		public boolean isAutoPause;
		/** 挂起中...**/
		public boolean isPauseState;
		/** 无轨迹数据的计时次数**/
		public int pauseCount;
		/**gps是否异常**/
		public boolean isGpsError;
		/**
		 * Uptime of the last counted tick, shared by timeRunnable and trackRunnable; both run on
		 * serviceHandler and both set it when they pass the 1000 ms gate, so at most one of them
		 * counts a given second.
		 */
		public long elapsedTime;
		
		public TrackState(){
			code = CODE_NO_START;
			recordTime = 0L;
			isRunnablePause = false;
			isAutoPause = SettingPreference.isSetPause();
			isPauseState = false;
			pauseCount = 0;
			isGpsError = false;
			elapsedTime = 0L;
		}
	}
	
	public CommandContext(Handler serviceHandler){
		statisticStatus = new BtStatisticStatus();
		statisticInfo = new BtStatisticInfo();
		lastSignal = 0;

		recordBackWork = new RecordBackWork(serviceHandler);
		recordBackWork.start();
		
		this.serviceHandler = serviceHandler;
	}
	
	/**
	 * A worker that is still running is reused with its handler redirected. A stopped worker is
	 * replaced by a new one, seeded with its BtCache when it has one, and the new worker is
	 * started.
	 */
	public CommandContext(RecordBackWork recordBackWork, Handler serviceHandler){
		statisticStatus = new BtStatisticStatus();
		statisticInfo = new BtStatisticInfo();
		lastSignal = 0;

		this.serviceHandler = serviceHandler;
		
		if (recordBackWork == null) {
			this.recordBackWork = new RecordBackWork(serviceHandler);
			this.recordBackWork.start();
		} else if (recordBackWork.isAlive()) {
			recordBackWork.setServiceHandle(serviceHandler);
			this.recordBackWork = recordBackWork;
		} else {
			BtCache btCache = recordBackWork.getBtCache();
			if(btCache == null){
		        this.recordBackWork = new RecordBackWork(serviceHandler);
			}else{
				this.recordBackWork = new RecordBackWork(btCache, serviceHandler);
			}
			this.recordBackWork.start();
		}
	}
	
	protected RecordBackWork getRecordBackWork(){
		return recordBackWork;
	}
	
    public void init() {
    	trackState = new TrackState();
    	statisticInfo.copy(recordBackWork.getStatisticInfo());
    	statisticStatus.copy(recordBackWork.getStatisticStatus());
		// More than 100 units of length already recorded means a track is being resumed, so the
		// session opens paused; otherwise it counts as not started.
		if (statisticInfo.totalLength > 100) {
			trackState.code = CODE_PAUSE;
		}else{
			trackState.code = CODE_NO_START;
		}
		// The counter continues from the worker's stored total instead of from zero.
		trackState.recordTime = statisticInfo.totalTime;
		
		Logger.error("isAutoPause = " + trackState.isAutoPause);
    	recordBackWork.setOnBtStatisticListener(onBtStatisticListener);
    	notifyCyclingDataChanged();
    }

	public CacheCursor queryCache(){
		return new CacheCursor(recordBackWork.getBtCache());
	}
	
    /**
     * Null before any TrackState exists; otherwise the same keys that notifyCyclingDataChanged
     * sends, but key_code is not forced to CODE_PAUSE.
     */
    public Bundle getCyclingData(){
    	Bundle data = null;
    	if(trackState != null){
    		data = new Bundle();
        	data.putInt("key_code", trackState.code);
    		data.putParcelable("key_BtStatisticInfo", statisticInfo);
    		data.putString("key_time", getTimeIntervalFormat());
    		if(location != null)
    			data.putParcelable("key_location", location);
    		data.putInt("key_signal", lastSignal);
    		data.putInt("key_gps_state", (trackState.isGpsError)? 0 : 1);
    	}
    	return data;
    }

    public int getCyclingState(){
    	return (trackState == null)? CODE_NAN_VALUE : trackState.code;
    }

    public void addLocation(Location pt, int satalliteCount){
    	// Fixes are dropped before a session exists and while ticking is stopped.
    	if(trackState == null || trackState.isRunnablePause) return;
		location = pt;
		lastSignal = satalliteCount;
		// A fix counts as bad when it is missing, is seen by fewer than 2 satellites or has an
		// accuracy of 50 or worse. A bad fix is not submitted, and it arms the 30 s GPS-error
		// watchdog only if no error stands.
		if (pt == null || satalliteCount < 2 || pt.getAccuracy() >= 50) {
			if(!trackState.isGpsError)
				serviceHandler.postDelayed(locationErrorRunnable, 30000L);
		} else {
			// A good fix clears a standing error, or else restarts the watchdog, so while no error
			// stands it fires 30 s after the last good fix.
			if(trackState.isGpsError)
				serviceHandler.post(locationSuccessRunnable);
			else{
				serviceHandler.removeCallbacks(locationErrorRunnable);
				serviceHandler.postDelayed(locationErrorRunnable, 30000L);
			}
			recordBackWork.submit(location);
		}
    }

    /**切换用户**/
    public void switchUser(String uid){
        if(!TextUtils.isEmpty(uid))
            recordBackWork.switchUser(uid);
    }

    /**开始记录**/
    public void startTrack(int weight, boolean ismale){
    	// A fresh TrackState drops any earlier pause, counter and GPS-error flags before the
    	// worker opens a new track.
    	trackState = new TrackState();
    	recordBackWork.newTrack(weight, (ismale)? 1 : 0);
    	postTrackRunable();
    }

    public void pause(){
    	stopTrackRunable();
    	// isRunnablePause blocks the timers, and isPauseState marks the pause that setAutoPause
    	// and the notify path read.
    	trackState.isRunnablePause = true;
    	trackState.isPauseState = true;
    	trackState.code = CODE_PAUSE;
    	notifyCyclingDataChanged();
    }

    public void cancelPause(){
    	// Clears the pause flags and restarts timeRunnable; ticking resumes once a second has
    	// passed since the last counted tick.
    	postTrackRunable();
    }

    public void setAutoPause(boolean pause){
    	trackState.isAutoPause = pause;
    	Logger.error("pause = " + pause + "isPauseState = " + trackState.isPauseState);
    	// Turning auto-pause off while auto-suspended restarts the clock; a manual pause stays.
    	if(!pause && trackState.isPauseState && !trackState.isRunnablePause){
    		postTrackRunable();
    	}
    }

    public void saveServiceState(){
    	recordBackWork.saveServiceState();
    }
    
    /**结束记录并保存**/
    public void savedTrack(Bundle data){
    	// The timers are stopped first; the worker's later status 2 callback makes
    	// endTrackRunnable reset the session.
    	stopRunnable();
    	recordBackWork.endCache(true, data);
    }
    
    /**结束记录，不保存**/
    public void endTrack(){
    	stopRunnable();
    	recordBackWork.endCache(false, null);
    }

    public void recoveryTrack(){
    	recordBackWork.recoveryTrack();
    	postTrackRunable();
    }

    public OnServiceDataChangeListener getOnServiceDataChangeListener(){
    	return onServiceDataChangeListener;
    }

    public void setOnServiceDataChangeListener(OnServiceDataChangeListener onServiceDataChangeListener){
		this.onServiceDataChangeListener = onServiceDataChangeListener;
    }

    /**停止所有runnable**/
    public void stopRunnable(){
        serviceHandler.removeCallbacks(locationErrorRunnable);
        stopTrackRunable();
        Logger.error("stopRunnable");
    }

    private void stopTrackRunable(){
        trackState.isRunnablePause = true;
        serviceHandler.removeCallbacks(trackRunnable);
        serviceHandler.removeCallbacks(timeRunnable);
    }

    /**
     * Does nothing without a TrackState. elapsedTime is kept, so the first tick still has to pass
     * the one-second gate.
     */
    protected void postTrackRunable(){
        if(trackState != null){
            trackState.isRunnablePause = false;
            trackState.pauseCount = 0;
            trackState.isPauseState = false;
            serviceHandler.post(timeRunnable);
            Logger.error(Logger.getCallerStackTrace().toString());
        }
    }
    
	private void notifyCyclingDataChanged() {
    	if(onServiceDataChangeListener != null){
    		Bundle data = new Bundle();
    		// A suspended state always reports CODE_PAUSE. The GPS state is 0 while the watchdog's
    		// error stands and 1 otherwise.
    		if(trackState.isPauseState) trackState.code = CODE_PAUSE;
        	data.putInt("key_code", trackState.code);
    		data.putParcelable("key_BtStatisticInfo", statisticInfo);
    		data.putString("key_time", getTimeIntervalFormat());
    		if(location != null)
    			data.putParcelable("key_location", location);
    		data.putInt("key_signal", lastSignal);
    		data.putInt("key_gps_state", (trackState.isGpsError)? 0 : 1);
    		onServiceDataChangeListener.dataChanged(OnServiceDataChangeListener.DATA_TYPE_CYCLING, data);
    	}
    }
    
	/**
	 * Splits recordTime seconds into hours, minutes and seconds; e.g. 3725 gives 1 h with 125 s
	 * left, then 2 min and 5 s, formatted as 01:02:05. Hours do not wrap at 24.
	 */
	private String getTimeIntervalFormat() {
		final int hour = 3600;
		final int minute = 60;
		long time = trackState.recordTime;
		int h = (int) (time / hour);
		time = time % hour;
		int m = (int) (time / minute);
		int s = (int) (time % minute);
		return String.format("%02d:%02d:%02d", h, m, s);
	}

    Runnable endTrackRunnable = new Runnable() {
		public void run() {
			// New statistics objects and a new TrackState bring the display back to the
			// not-started state with recordTime 0 and auto-pause re-read from settings.
			statisticStatus = new BtStatisticStatus();
			statisticInfo = new BtStatisticInfo();
			trackState = new TrackState();
			notifyCyclingDataChanged();
			Logger.error("status.status == 2 notifyCyclingDataChanged");
		}
	};
    
    Runnable trackRunnable = new Runnable(){
    	private long lastStatisticTime = 0L;
		public void run() {
			if(trackState == null || trackState.isRunnablePause) return;
			long cur = SystemClock.uptimeMillis();
			if(cur - trackState.elapsedTime < RUN_DIFF_TIME){
				serviceHandler.postDelayed(this, RUN_DELAY_TIME);
				return;
			}
			trackState.elapsedTime = cur;
			// A second is counted only for a statistic with a newer endTime, some length and
			// worker status 0. Counting it also clears pauseCount, which holds off auto-suspension
			// while data keeps arriving.
			if(statisticInfo.endTime > lastStatisticTime && statisticInfo.totalLength > 0
					&& statisticStatus.status == 0){
				lastStatisticTime = statisticInfo.endTime;
				trackState.recordTime += 1;
				trackState.pauseCount = 0;
				trackState.code = CODE_NORMAL;
				notifyCyclingDataChanged();
			}
		}
    };
    
    private OnBtStatisticListener onBtStatisticListener = new OnBtStatisticListener(){

		public void onStatisticEnd(BtStatisticInfo info, BtStatisticStatus status) {
			statisticInfo.copy(info);
			statisticStatus.copy(status);
			switch(status.status){
			// Status 0 carries fresh data. With auto-pause on, a suspended session is woken by
			// restarting timeRunnable one second later, and trackRunnable is posted to count the
			// data.
			case 0:
				if (trackState.isAutoPause) {
					serviceHandler.removeCallbacks(timeRunnable);
					trackState.isPauseState = false;
					serviceHandler.postDelayed(timeRunnable, RUN_DIFF_TIME);
				}
				serviceHandler.post(trackRunnable);
				break;
			// Status 2 ends the session: the clock stops and endTrackRunnable resets the state on
			// the handler's thread.
			case 2:
				serviceHandler.removeCallbacks(timeRunnable);
				serviceHandler.post(endTrackRunnable);
				break;
			}
		}
    	
    };
    
    private Runnable locationErrorRunnable = new Runnable(){
		public void run() {
			// Unlike notifyCyclingDataChanged, this push reports the current code as it is and
			// forces key_gps_state to 0; locationSuccessRunnable does the same with 1.
			trackState.isGpsError = true;
			if (onServiceDataChangeListener != null) {
				Bundle data = new Bundle();
				data.putInt("key_code", trackState.code);
				data.putParcelable("key_BtStatisticInfo", statisticInfo);
				data.putString("key_time", getTimeIntervalFormat());
				if(location != null)
	    			data.putParcelable("key_location", location);
				data.putInt("key_signal", lastSignal);
				data.putInt("key_gps_state", 0);
				onServiceDataChangeListener.dataChanged(OnServiceDataChangeListener.DATA_TYPE_CYCLING, data);
			}
		}
    };
    
    private Runnable locationSuccessRunnable = new Runnable(){
		public void run() {
			trackState.isGpsError = false;
			if (onServiceDataChangeListener != null) {
				Bundle data = new Bundle();
				data.putInt("key_code", trackState.code);
				data.putParcelable("key_BtStatisticInfo", statisticInfo);
				data.putString("key_time", getTimeIntervalFormat());
				if(location != null)
	    			data.putParcelable("key_location", location);
				data.putInt("key_signal", lastSignal);
				data.putInt("key_gps_state", 1);
				onServiceDataChangeListener.dataChanged(OnServiceDataChangeListener.DATA_TYPE_CYCLING, data);
			}
		}
    };
    
    /**每秒计时；开启自动暂停时，连续10次无轨迹数据则挂起**/
    Runnable timeRunnable = new Runnable() {
		public void run() {
			if(trackState == null || trackState.isRunnablePause) return;
			long cur = SystemClock.uptimeMillis();
			if(cur - trackState.elapsedTime < RUN_DIFF_TIME){
				serviceHandler.postDelayed(this, RUN_DELAY_TIME);
				return;
			}
			trackState.elapsedTime = cur;
			// Each tick counts one second and raises pauseCount, which only counted data and
			// postTrackRunable clear. With auto-pause on, the tick that brings pauseCount to 10
			// stops rescheduling and suspends the session.
			trackState.recordTime += 1;
			trackState.code = CODE_TIME;
			trackState.pauseCount += 1;
			if(!trackState.isAutoPause || trackState.pauseCount < 10){
				serviceHandler.postDelayed(this, RUN_DELAY_TIME);
			}else{
	        	trackState.isPauseState = true;
	        	trackState.code = CODE_PAUSE;
			}
			notifyCyclingDataChanged();
		}
    };
}
