/*
 * A process-wide singleton that lets UI code drive the tracking service and observe it. Each
 * command is a Message what-code, sometimes with a Bundle, posted to the TrackServiceHandle that
 * was attached through setServiceHandle. Until a handle is attached, sends are dropped and
 * getCyclingState reports CODE_NAN_VALUE. Results come back through onServiceDataChangeListener.
 * Code 1 carries statistics and a location, which are fanned out to the registered
 * OnCyclingListeners. Code 2 carries a save result, which starts an upload on 1000 and is always
 * forwarded to TrackProgress.
 */
package com.zalbera.rabbit.service;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;

import com.zalbera.btfile.BtPoint;
import com.zalbera.btfile.BtStatisticInfo;
import com.zalbera.rabbit.base.BaiduLocationHelper;
import com.zalbera.rabbit.db.ModelUtils;
import com.zalbera.rabbit.db.entity.TrackRecordInfo;
import com.zalbera.rabbit.net.UploadTrackManager;
import com.zalbera.rabbit.record.TrackProgress;
import com.zalbera.rabbit.service.provider.CacheCursor;
import com.zalbera.rabbit.utils.widget.RtViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public final class TrackClient {

    public static final int CYCLING_STATE_NO_START = 0;

    public static final int CYCLING_STATE_TIME = 1;

    public static final int CYCLING_STATE_WORK = 2;

    public static final int CYCLING_STATE_PAUSE = -1;

    /**
     * Sentinel state reported when no handle is attached, or when the handle itself reports this
     * value; isValid treats it as not ready.
     */
    public static final int CODE_NAN_VALUE = 1008611;

    /**
     * Created eagerly and the constructor is private, so every caller shares one client, one
     * handle and one listener list.
     */
    private static final TrackClient instance = new TrackClient();


    /**
     * Kept from startService and used to build the service Intent.
     */
    private Context context;
    /**
     * Null until setServiceHandle is called; every command and state query goes through it.
     */
    private TrackServiceHandle serviceHandle;
    /**
     * Uptime in milliseconds of the last save request, used to throttle saveServiceState to one
     * request per 10 seconds.
     */
    private long lastSaveStateTime = 0;

    /* 最后一次保存的轨迹点 */
    private BtPoint point = new BtPoint();

    /**
     * Guarded by synchronizing on the list itself, both when adding or removing listeners and when
     * dispatching to them.
     */
    private List<OnCyclingListener> onCyclingListeners = new ArrayList<>();

    public static TrackClient getInstance() {
        return instance;
    }

    private TrackClient() {
    }

    /**
     * Ordered by time with the descending flag set, so findFirst returns the newest record for
     * this uid whose disOk is true; returns null when nothing matches or the query throws.
     */
    public TrackRecordInfo checkLastData(String uid) {
        TrackRecordInfo record = null;
        try {
            record = ModelUtils.getDbManager().selector(TrackRecordInfo.class).where("uid", "=", uid)
                    .and("disOk", "=", true).orderBy("time", true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return record;
    }


    public CacheCursor queryCache() {
        // Dereferences serviceHandle directly, so callers need the handle to be attached first.
        return serviceHandle.queryCache();
    }


    public boolean isValid() {
        return serviceHandle != null && serviceHandle.getCyclingState() != CODE_NAN_VALUE;
    }

    /**
     * 启动服务
     *
     * @param ctx activticy content
     */
    public void startService(Context ctx) {
        this.context = ctx;
        Bundle data = new Bundle();
        // The start flag is nested inside a Bundle stored under KEY_DATA rather than put directly
        // on the Intent.
        data.putBoolean(TrackServiceHandle.KEY_APP_START, true);
        Intent intent = new Intent(context, TrackWorkService.class);
        intent.putExtra(TrackServiceHandle.KEY_DATA, data);
        context.startService(intent);
    }

    /**
     * 初始化服务, 在切换用户时执行
     *
     * @param uid uid
     */
    public void initService(String uid) {
        Bundle data = new Bundle();
        data.putString(TrackServiceHandle.KEY_UID, uid);
        // Uses the Bundle overload, which only needs a handle, so the init command is sent even
        // before any cycling data exists.
        sendCmmToService(TrackServiceHandle.CMM_INIT, data);
    }

    /**
     * 保存服务状态
     */
    public void saveServiceState() {
        // Nothing is saved until the service has cycling data.
        if (serviceHandle == null || serviceHandle.getCyclingData() == null) return;
        long now = SystemClock.uptimeMillis();
        // Example: last save at 5000 ms and now 12000 ms gives 7000, which is under 10000, so the
        // call is skipped; at 15000 ms the difference is exactly 10000, so the request is sent.
        if (now - lastSaveStateTime >= 10 * 1000) {
            lastSaveStateTime = now;
            sendCmmToService(TrackServiceHandle.CMM_SAVE_STATE);
        }
    }

    /**
     * 开始骑行
     *
     * @param weight 用户体重
     * @param ismale 是否男生
     */
    public void startTrack(int weight, boolean ismale) {
        Bundle data = new Bundle();
        data.putInt(TrackServiceHandle.KEY_WEIGHT, weight);
        data.putBoolean(TrackServiceHandle.KEY_ISMALE, ismale);
        // The handler unpacks these two keys for CMM_START_TRACK; a missing key reads as 0 or
        // false there.
        sendCmmToService(TrackServiceHandle.CMM_START_TRACK, data);
    }


    /**
     * 取消暂停,继续骑行
     */
    public void cancelPause() {
        // The no-data overload shows a "service still preparing" toast instead of sending when
        // cycling data is not yet available.
        sendCmmToService(TrackServiceHandle.CMM_CANCEL_PAUSE);
    }

    /**
     * 开启/关闭智能暂停
     *
     * @param pause 是否启用智能暂停
     */
    public void setAutoPause(boolean pause) {
        Bundle data = new Bundle();
        data.putBoolean(TrackServiceHandle.KEY_PAUSE, pause);
        sendCmmToService(TrackServiceHandle.CMM_SET_AUTO_PAUSE, data);
    }

    /**
     * 使行程进入暂停状态
     */
    public void pause() {
        sendCmmToService(TrackServiceHandle.CMM_PAUSE);
    }

    /**
     * 保存轨迹数据
     *
     * @param data 轨迹数据
     */
    public void savedTrack(Bundle data) {
        sendCmmToService(TrackServiceHandle.CMM_SAVE_TRACK, data);
    }

    /**
     * 获取最后一次定位点
     *
     * @return 最后一次定位数据, 非定位成功是为空对象
     */
    public BtPoint getLastRecordPoint() {
        // Returns the shared instance itself, which setLastRecordPoint updates in place, so
        // callers holding it see later changes.
        return point;
    }

    /**
     * 放弃轨迹
     */
    public void endTrack() {
        sendCmmToService(TrackServiceHandle.CMM_END_TRACK);
    }

    /**
     * 获取骑行状态
     *
     * @return 骑行状态码 <p>
     * {@link #CYCLING_STATE_NO_START} 停止<br/>
     * {@link #CYCLING_STATE_PAUSE} 暂停<br/>
     * {@link #CYCLING_STATE_TIME} 计时<br/>
     * {@link #CYCLING_STATE_WORK} 工作<br/>
     * {@link #CODE_NAN_VALUE} 返回无效值,通常为服务未启动
     */
    public int getCyclingState() {
        return serviceHandle == null ? CODE_NAN_VALUE : serviceHandle.getCyclingState();
    }

    /**
     * 恢复轨迹记录
     */
    protected void recoveryTrack() {
        sendCmmToService(TrackServiceHandle.CMM_RECOVERY_TRACK);
    }

    /**
     * 添加骑行回调<br/>
     * 添加时会立即回调最后一次的骑行状态,
     * 并以{@link OnCyclingListener}形式添加到骑行监听中<br/>
     * <b>注意:必须在{@link #removeCyclingListener(OnCyclingListener)}中移除</b>
     *
     * @param onCyclingListener 骑行回调
     */
    public void addCyclingListener(OnCyclingListener onCyclingListener) {
        // A new listener is first replayed the current snapshot (skipped when the bundle is null),
        // then registered for live updates.
        if (serviceHandle != null) {
            Bundle bundle = serviceHandle.getCyclingData();
            postCyclingData(bundle, onCyclingListener);
        }
        synchronized (onCyclingListeners) {
            onCyclingListeners.add(onCyclingListener);
        }
    }

    /**
     * 移除骑行回调<br/>
     *
     * @param onCyclingListener 骑行回调
     */
    public void removeCyclingListener(OnCyclingListener onCyclingListener) {
        synchronized (onCyclingListeners) {
            onCyclingListeners.remove(onCyclingListener);
        }
    }


    /**
     * Routes the service's callbacks: 1 for cycling data, 2 for a save result; any other code is
     * ignored.
     */
    OnServiceDataChangeListener onServiceDataChangeListener = new OnServiceDataChangeListener() {
        @Override
        public void dataChanged(int code, Bundle data) {
            switch (code) {
                case 1: // 骑行信息
                    postCyclingData(data);
                    break;
                case 2: // 保存结果
                    postResultData(data);
                    break;
            }
        }
    };

    /**
     * 设置Handle
     *
     * @param handle handler
     */
    protected void setServiceHandle(TrackServiceHandle handle) {
        // The listener is registered on the new handle before it is stored; passing null detaches
        // the client without touching the previous handle.
        if (handle != null)
            handle.setOnServiceDataChangeListener(onServiceDataChangeListener);
        this.serviceHandle = handle;
    }

    /**
     * 获取Handle
     *
     * @return handler
     */
    protected TrackServiceHandle getServiceHandle() {
        return serviceHandle;
    }

    public void sendCmmToService(int code, Bundle data) {
        // Unlike the no-data overload, this only needs a handle, not cycling data; with null data
        // the message carries no Bundle of its own.
        if (serviceHandle != null) {
            Message msg = Message.obtain();
            if (data != null)
                msg.setData(data);
            msg.what = code;
            serviceHandle.sendMessage(msg);
        }
    }

    public void sendCmmToService(int code) {
        // No-data commands need the service to have produced cycling data; otherwise the user sees
        // a toast and the command is dropped.
        if (serviceHandle == null || serviceHandle.getCyclingData() == null) {
            RtViewUtils.showToast("轨迹服务还在准备中");
            return;
        }
        serviceHandle.sendEmptyMessage(code);
    }


    /**
     * 设置轨迹恢复点
     *
     * @param pt 轨迹点
     */
    public void setLastRecordPoint(BtPoint pt) {
        // Copies into the existing object rather than replacing it, keeping references from
        // getLastRecordPoint valid; null resets it through clear.
        if (pt != null)
            this.point.copy(pt);
        else
            point.clear();
    }

    private void postCyclingData(Bundle data) {
        // Missing keys come back as 0 for ints and null for the string and parcelables, and these
        // defaults are passed on to the listeners unchanged.
        int code = data.getInt(TrackServiceHandle.KEY_CODE);
        BtStatisticInfo info = data.getParcelable(TrackServiceHandle.KEY_STATISTIC);
        String time = data.getString(TrackServiceHandle.KEY_TIME);
        Location pt = data.getParcelable(TrackServiceHandle.KEY_LOCATION);
        int signal = data.getInt(TrackServiceHandle.KEY_SIGNAL);
        int state = data.getInt(TrackServiceHandle.KEY_GPS_STATE);

        synchronized (onCyclingListeners) {
            // Iterating a copy lets a listener add or remove listeners from inside its callback
            // without disturbing this loop; the lock is re-entrant for the same thread.
            List<OnCyclingListener> snapshot = new ArrayList<>(onCyclingListeners);
            int size = snapshot.size();
            for (int i = 0; i < size; i++) {
                OnCyclingListener listener = snapshot.get(i);
                if (listener == null) continue;
                listener.onCycling(code, info, time);
                listener.onNewLocation(pt, signal, state);
            }
        }
        // The location is pushed to BaiduLocationHelper after all listeners, even when the bundle
        // held none.
        BaiduLocationHelper.Helper.updateGPSLocation(pt);
    }

    /**
     * Single-listener variant used when a listener is added, so it gets the current state without
     * notifying the others.
     */
    private void postCyclingData(Bundle data, OnCyclingListener listener) {
        if (listener == null || data == null) return;
        int code = data.getInt(TrackServiceHandle.KEY_CODE);
        BtStatisticInfo info = data.getParcelable(TrackServiceHandle.KEY_STATISTIC);
        String time = data.getString(TrackServiceHandle.KEY_TIME);
        Location pt = data.getParcelable(TrackServiceHandle.KEY_LOCATION);
        int signal = data.getInt(TrackServiceHandle.KEY_SIGNAL);
        int state = data.getInt(TrackServiceHandle.KEY_GPS_STATE);

        listener.onCycling(code, info, time);
        listener.onNewLocation(pt, signal, state);
    }

    private void postResultData(Bundle data) {
        int result = data.getInt(TrackServiceHandle.KEY_RESULT);
        String msg = data.getString(TrackServiceHandle.KEY_MESSAGE);
        String guid = data.getString(TrackServiceHandle.KEY_UUID);

        // 保存成功时上传轨迹
        if (result == 1000) {
            UploadTrackManager.uploadTrack(guid);
        }
        // Progress is reported for every result, not only for 1000, along with the record's guid
        // and message.
        TrackProgress.sendMessage(guid, result, msg);
    }

    public interface OnCyclingListener {

        /**
         * 骑行回调
         *
         * @param code 状态码,参考<p></p>
         *             {@link #CYCLING_STATE_NO_START} 停止<br/>
         *             {@link #CYCLING_STATE_PAUSE} 暂停<br/>
         *             {@link #CYCLING_STATE_TIME} 计时<br/>
         *             {@link #CYCLING_STATE_WORK} 工作<br/>
         *             {@link #CODE_NAN_VALUE} 返回无效值,通常为服务未启动
         * @param info 骑行统计信息
         * @param time 骑行时长字符串
         */
        void onCycling(int code, BtStatisticInfo info, String time);

        /**
         * 新的定位点
         *
         * @param pt       定位点
         * @param signal   信号强度
         * @param gpsState gps状态
         */
        void onNewLocation(Location pt, int signal, int gpsState);
    }

}
