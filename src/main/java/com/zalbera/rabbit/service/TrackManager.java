package com.zalbera.rabbit.service;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.zalbera.btfile.BtPoint;
import com.zalbera.btfile.BtStatisticInfo;
import com.zalbera.rabbit.helper.LocationHelper;
import com.zalbera.rabbit.net.UploadTrackManager;
import com.zalbera.rabbit.record.CompressEventHub;
import com.zalbera.rabbit.service.b.TrackCursor;
import com.zalbera.rabbit.service.location.LocationTracker;
import com.zalbera.rabbit.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide entry point. Commands become messages to the session (1 status, 2 start, 3 pause, 4
 * set pause, 5 cancel pause, 6 restore, 7 end, 9 switch user).
 */
public final class TrackManager
{
	private final static TrackManager instance = new TrackManager();

	public static TrackManager getInstance()
	{
		return instance;
	}

	private TrackManager()
	{
	}

	TrackCallback recorderCallback = new CallbackAdapter(this);
	private Context context;
	private ServiceHandler session;
	private long lastPollTime = 0;
	private BtPoint lastPoint = new BtPoint();

	public TrackCursor getSnapshot()
	{
		return session == null ? null : session.getCursor();
	}

	public boolean isTracking()
	{
		// A session exists and its getCount is not 1008611.
		return session != null && session.getCount() != 1008611;
	}

	public void startTrackService(Context context)
	{
		this.context = context;
		Bundle data = new Bundle();
		// Tells onStartCommand the app started the service, so the user is not resumed in recovery
		// mode.
		data.putBoolean("key_app_start_server", true);
		Intent intent = new Intent(this.context, TrackWorkService.class);
		intent.putExtra("key_data", data);
		this.context.startService(intent);
	}

	public void switchUser(String uid, boolean isRecovery)
	{
		Bundle data = new Bundle();
		data.putString("key_uid", uid);
		data.putBoolean("key_mode", isRecovery);
		sendMessage(9, data);
	}

	public void requestStatus()
	{
		if (session != null && session.getState() != null)
		{
			long now = SystemClock.uptimeMillis();
			// At most one status request per 10000 ms; calls inside that window are dropped.
			if (now - lastPollTime >= 10000)
			{
				lastPollTime = now;
				sendCommand(1);
			}
		}
	}

	public void startTrackWithWeight(int weight, boolean isMale)
	{
		Bundle data = new Bundle();
		data.putInt("key_weight", weight);
		data.putBoolean("key_ismale", isMale);
		sendMessage(2, data);
	}

	public void pauseTrack()
	{
		sendCommand(3);
	}

	public void setPause(boolean isPause)
	{
		Bundle data = new Bundle();
		data.putBoolean("key_pause", isPause);
		sendMessage(4, data);
	}

	public void cancelPause()
	{
		sendCommand(5);
	}

	public void restoreTrack(Bundle data)
	{
		sendMessage(6, data);
	}

	public void endTrack()
	{
		sendCommand(7);
	}

	public int getCode()
	{
		return session == null ? TrackClient.CODE_NAN_VALUE : session.getCount();
	}

	private List<TrackDataListener> listeners = new ArrayList<TrackDataListener>();

	public void addListener(TrackDataListener listener)
	{
		if (session != null)
		{
			// The current state goes to the new listener at once, before it is added.
			dispatchToListener(session.getState(), listener);
		}
		// Dispatch copies the list once, so a listener added during a dispatch is first called on
		// the next one.
		synchronized (listeners)
		{
			listeners.add(listener);
		}
	}

	public void removeListener(TrackDataListener listener)
	{
		synchronized (listeners)
		{
			listeners.remove(listener);
		}
	}

	public void addLocationListener(LocationTracker.TrackListener listener)
	{
		// Without a session the listener is dropped, not kept for later.
		if (session != null)
		{
			session.addLocationListener(listener);
		}
	}

	public void removeLocationListener(LocationTracker.TrackListener listener)
	{
		if (session != null)
		{
			session.removeLocationListener(listener);
		}
	}

	protected void setSession(ServiceHandler session)
	{
		if (session != null)
		{
			// The adapter is attached before the session is published.
			session.addCallback(recorderCallback);
		}
		this.session = session;
	}

	protected ServiceHandler getSession()
	{
		return this.session;
	}

	public void sendMessage(int what, Bundle data)
	{
		// Without a session the message is dropped; data is attached only when non-null.
		if (session != null)
		{
			Message message = Message.obtain();
			if (data != null)
			{
				message.setData(data);
			}
			message.what = what;
			session.sendMessage(message);
		}
	}

	public void sendCommand(int serviceCommand)
	{
		// Unlike sendMessage, this also requires session state. Otherwise the user sees a toast on
		// the main thread, and nothing happens on other threads.
		if (session != null && session.getState() != null)
		{
			session.sendEmptyMessage(serviceCommand);
		}
		else
		{
			if (Looper.getMainLooper() == Looper.myLooper())
			{
				UiHelper.showToast("GPS授权失败或者轨迹服务还在准备中");
			}
		}
	}

	public interface TrackDataListener
	{
		public void onStatisticUpdate(int code, BtStatisticInfo info, String elapsedTime);

		public void onLocationUpdate(Location location, int signal, int gpsAvailable);
	}

	void dispatchToListeners(Bundle data)
	{
		int code = data.getInt("key_code");
		BtStatisticInfo statisticInfo = data.getParcelable("key_BtStatisticInfo");
		String elapsedTime = data.getString("key_time");
		Location location = data.getParcelable("key_location");
		int signal = data.getInt("key_signal");
		int gpsAvailable = data.getInt("key_gps_state");
		synchronized (listeners)
		{
			List<TrackDataListener> snapshot = new ArrayList<TrackDataListener>(listeners);
			int size = snapshot.size();
			for (int i = 0; i < size; i++)
			{
				TrackDataListener listener = snapshot.get(i);
				if (listener != null)
				{
					listener.onStatisticUpdate(code, statisticInfo, elapsedTime);
					listener.onLocationUpdate(location, signal, gpsAvailable);
				}
			}
		}
		// Runs after all listeners, even when the bundle holds no location.
		LocationHelper.Helper.onGpsLocation(location);
	}

	private void dispatchToListener(Bundle data, TrackDataListener listener)
	{
		if (listener != null && data != null)
		{
			int code = data.getInt("key_code");
			BtStatisticInfo statisticInfo = data.getParcelable("key_BtStatisticInfo");
			String elapsedTime = data.getString("key_time");
			Location location = data.getParcelable("key_location");
			int signal = data.getInt("key_signal");
			int gpsAvailable = data.getInt("key_gps_state");
			listener.onStatisticUpdate(code, statisticInfo, elapsedTime);
			listener.onLocationUpdate(location, signal, gpsAvailable);
		}
	}

	final void handleResult(Bundle data)
	{
		int code = data.getInt("key_result");
		String desc = data.getString("key_message");
		String uuid = data.getString("key_uuid");
		// Code 1000 triggers the track upload; every result, 1000 included, goes on to
		// CompressEventHub.
		if (code == 1000)
		{
			UploadTrackManager.uploadTrack(uuid);
		}
		CompressEventHub.dispatch(uuid, code, desc);
	}
}
