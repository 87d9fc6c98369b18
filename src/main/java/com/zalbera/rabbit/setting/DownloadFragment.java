/*
 * Shows offline map downloads in two expandable lists, one for cities still downloading and one
 * for finished ones, and drives the offline map through pause, start, update and remove.
 * onCreateView injects the views, registers with EventBus and calls initMap, which fetches the
 * offline map and queues a DownloadInfoLoadTask on TaskPool. refreshDownloading and refreshDowned
 * rebuild the shared element lists, feed the adapters and set button and title state. Progress
 * arrives at onDownloadUpdate, and code 101 events trigger a reload. Per-item actions index into
 * the same lists the adapters show, so those lists must stay in step with the display.
 */
package com.zalbera.rabbit.setting;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.application.MapHelper;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.setting.adapter.DownedAdapter;
import com.zalbera.rabbit.setting.adapter.DownloadingAdapter;
import com.zalbera.rabbit.setting.widget.ActionSlideExpandableListView;
import com.zalbera.rabbit.setting.widget.SwitchView;
import com.zalbera.rabbit.task.TaskPool;
import com.zalbera.rabbit.util.MapLocationUtils;
import com.zalbera.rabbit.util.PrefsStore;
import com.zalbera.rabbit.util.UiHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DownloadFragment extends BaseFragment {

    @InjectView(R.id.act_offline_refresh_image) ImageView actOfflineRefreshImage;
    @InjectView(R.id.act_offline_refresh_text) TextView actOfflineRefreshText;
    @InjectView(R.id.act_offline_down_image) ImageView actOfflineDownImage;
    @InjectView(R.id.act_offline_down_text) TextView actOfflineDownText;
    @InjectView(R.id.act_offline_pause_image) ImageView actOfflinePauseImage;
    @InjectView(R.id.act_offline_pause_text) TextView actOfflinePauseText;
    @InjectView(R.id.act_offline_update_switch) SwitchView actOfflineUpdateSwitch;

    private DownloadingAdapter downloadingAdapter;
    @InjectView(R.id.act_offline_down_list)ActionSlideExpandableListView actOfflineDownList;
    private DownedAdapter downedAdapter;
    @InjectView(R.id.act_offline_downed_list) ActionSlideExpandableListView actOfflineDownedList;
    @InjectView(R.id.act_offline_down_title) TextView actOfflineDownTitle;
    @InjectView(R.id.act_offline_downed_title) TextView actOfflineDownedTitle;
    @InjectView(R.id.act_offline_2_down) RelativeLayout actOffline2Down;
    @InjectView(R.id.act_offline_2_nodown) TextView actOffline2Nodown;

    /**
     * Captured in onAttach and used as the context for both adapters and the delete dialogs.
     */
    private Activity activity;
    /**
     * Set by initMap, then destroyed and nulled in onDestroyView; the per-item actions check it
     * for null, so they do nothing once the view is torn down.
     */
    MKOfflineMap offlineMap = null;
    /**
     * Unfinished cities in adapter order. downloadingCityIds holds their cityIDs at the same
     * indexes; both lists are cleared together and refilled by collectDownloading.
     */
    List<MKOLUpdateElement> downloadingElements = new ArrayList<>();
    private List<Integer> downloadingCityIds = new ArrayList<>();
    /**
     * Finished cities (ratio 100) in DownedAdapter order; updateTask indexes into this list by
     * group position.
     */
    List<MKOLUpdateElement> downedElements = new ArrayList<>();
    ArrayList<MKOLUpdateElement> pendingElements = null;

    /**
     * By EventBus's method-name convention this runs on the main thread. Only code 101 reloads,
     * without a loading indicator and with needUpdate false; any other code, or a null event, is
     * ignored.
     */
    public void onEventMainThread(CodedValue cv) {
        if (cv != null) {
            switch (cv.getCode()) {
                case 101:
                    reloadMapData(false, false);
                    break;
            }
        }
    }

    /**
     * Handles progress for one city, and only type 0 is acted on. A ratio of 1 or 100 reloads
     * everything with loading shown, and a ratio of 0 does nothing. Any other ratio shows the task
     * panel and patches the single adapter row found by looking up the cityID in
     * downloadingCityIds, which collectDownloading keeps aligned with the adapter.
     */
    public void onDownloadUpdate(int type, MKOLUpdateElement mkOLUpdateElement) {
        switch (type) {
            case 0:
                if (mkOLUpdateElement != null) {
                    if (mkOLUpdateElement.ratio == 1 || mkOLUpdateElement.ratio == 100) {
                        reloadMapData(true, true);
                        break;
                    } else if (mkOLUpdateElement.ratio == 0) {
                        //新添任务
                    } else {
                        setDownloadPanelState(true);
                        downloadingAdapter.updateElement(
                                downloadingCityIds.indexOf(mkOLUpdateElement.cityID), mkOLUpdateElement);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Rebuilds the downloading view from a fresh snapshot. The panel state uses the raw input,
     * while the title uses the filtered list. For example, input holding one element with ratio
     * 100 shows the task panel but hides the downloading title. With needUpdate set, the adapter
     * is also given the list view.
     */
    void refreshDownloading(ArrayList<MKOLUpdateElement> elements, boolean needUpdate) {
        // Clearing must come first because collectDownloading appends; without it, every refresh
        // would duplicate rows.
        clearDownloadingLists();
        collectDownloading(elements);
        updateDownloadingAdapter();
        setDownloadPanelState(elements != null && elements.size() > 0);
        if (downloadingElements == null || downloadingElements.size() <= 0) {
            setDownloadingTitleVisible(false);
        } else {
            setDownloadingTitleVisible(true);
        }
        if (needUpdate) {
            downloadingAdapter.setListView(actOfflineDownList);
        }
    }

    /**
     * Runs the same clear, collect, adapter and title sequence for finished cities; only elements
     * with ratio 100 pass collectDowned's filter.
     */
    void refreshDowned(List<MKOLUpdateElement> downed) {
        clearDownedList();
        collectDowned(downed);
        updateDownedAdapter();
        if (downedElements == null || downedElements.size() <= 0) {
            setDownedTitleVisible(false);
        } else {
            setDownedTitleVisible(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_downed, container, false);
        ButterKnife.inject(this, view);
        // The adapters outlive the view, so when the view is recreated the existing adapters are
        // reattached to the newly injected lists.
        if (downloadingAdapter != null) {
            actOfflineDownList.setAdapter(downloadingAdapter);
        }
        if (downedAdapter != null) {
            actOfflineDownedList.setAdapter(downedAdapter);
        }
        // The guard matters because the view can be created again while the fragment is still
        // registered; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initMap uses the injected views, so it must follow ButterKnife.inject.
        initMap();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The offline map is released together with the view, so any per-item action arriving
        // afterwards sees null and skips.
        if (offlineMap != null) {
            offlineMap.destroy();
            offlineMap = null;
        }
        // After reset the view fields are null, which is why the state setters below return early
        // when their views are missing.
        ButterKnife.reset(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Refresh queues DownloadUpdateTask and then a reload with needUpdate true. Pause and download
     * queue the pause-all and start-all tasks with sync true, whereas onPause uses false.
     */
    @OnClick({R.id.act_offline_refresh_view, R.id.act_offline_pause_view, R.id.act_offline_down_view})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.act_offline_refresh_view:// 更新
                refreshAll();
                reloadMapData(false, true);
                break;
            case R.id.act_offline_pause_view:// 暂停全部
                pauseAll(true);
                break;
            case R.id.act_offline_down_view:// 下载
                startAll(true);
                break;
            default:
        }
    }

    /**
     * Shows a tip dialog whose listener keeps the group position of the finished city to delete.
     */
    void confirmDownedDelete(final int groupPosition) {
        String title = getString(R.string.down_delete_alert);
        UiHelper.showTipDialog(activity, title, new DownloadDeleteDialogListener(this, groupPosition));
    }

    /**
     * The active state sets the active icon and white text, and the inactive state sets the grey
     * icon and grey text. The other button setters follow the same pattern and also return when
     * their views are gone.
     */
    private void setRefreshButtonState(boolean hasUpdate) {
        if (actOfflineRefreshImage == null || actOfflineRefreshText == null) return;
        if (hasUpdate) {
            actOfflineRefreshImage.setImageResource(R.mipmap.ico_offline_refresh);
            actOfflineRefreshText.setTextColor(Color.parseColor("#ffffff"));
        } else {
            actOfflineRefreshImage.setImageResource(R.mipmap.ico_offline_unrefresh);
            actOfflineRefreshText.setTextColor(Color.parseColor("#706F74"));
        }
    }

    void setPauseButtonState(boolean hasPause) {
        if (actOfflinePauseImage == null || actOfflinePauseText == null) return;
        if (hasPause) {
            actOfflinePauseImage.setImageResource(R.mipmap.ico_offline_pause);
            actOfflinePauseText.setTextColor(Color.parseColor("#ffffff"));
        } else {
            // The pause and download buttons share the ico_offline_undownload icon in their
            // inactive state.
            actOfflinePauseImage.setImageResource(R.mipmap.ico_offline_undownload);
            actOfflinePauseText.setTextColor(Color.parseColor("#706F74"));
        }
    }

    private void setDownloadButtonState(boolean hasDownload) {
        if (actOfflineDownImage == null || actOfflineDownText == null) return;
        if (hasDownload) {
            actOfflineDownImage.setImageResource(R.mipmap.ico_offline_download);
            actOfflineDownText.setTextColor(Color.parseColor("#ffffff"));
        } else {
            actOfflineDownImage.setImageResource(R.mipmap.ico_offline_undownload);
            actOfflineDownText.setTextColor(Color.parseColor("#706F74"));
        }
    }

    private void setDownloadingTitleVisible(boolean show) {
        if (actOfflineDownTitle == null) return;
        if (show) {
            actOfflineDownTitle.setVisibility(View.VISIBLE);
        } else {
            actOfflineDownTitle.setVisibility(View.GONE);
        }
    }

    private void setDownedTitleVisible(boolean show) {
        if (actOfflineDownedTitle == null) return;
        if (show) {
            actOfflineDownedTitle.setVisibility(View.VISIBLE);
        } else {
            actOfflineDownedTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Creates and attaches the adapter on first use, then passes it the fragment's own
     * downloadingElements list each time. That is the same instance clearDownloadingLists empties
     * on the next refresh.
     */
    private void updateDownloadingAdapter() {
        if (downloadingAdapter == null) {
            downloadingAdapter = new DownloadingAdapter(activity);
            actOfflineDownList.setAdapter(downloadingAdapter);
        }
        downloadingAdapter.setElements(downloadingElements);
    }

    /**
     * Same lazy creation and attachment as the downloading adapter, using downedElements.
     */
    private void updateDownedAdapter() {
        if (downedAdapter == null) {
            downedAdapter = new DownedAdapter(activity);
            actOfflineDownedList.setAdapter(downedAdapter);
        }
        downedAdapter.setDownloads(downedElements);
    }

    /**
     * The switch starts from PrefsStore.isOffline(), and its state changes go to
     * DownloadSwitchListener.
     */
    private void initUpdateSwitch() {
        actOfflineUpdateSwitch.setState(PrefsStore.isOffline());
        actOfflineUpdateSwitch.setOnStateChangedListener(new DownloadSwitchListener(this));
    }

    /**
     * Toggles between the task panel and the no-task text; when both views are present, exactly
     * one of them is visible after each call.
     */
    private void setDownloadPanelState(boolean hasTask) {
        if (actOffline2Down == null || actOffline2Nodown == null) return;
        if (hasTask) {
            actOffline2Down.setVisibility(View.VISIBLE);
            actOffline2Nodown.setVisibility(View.GONE);
        } else {
            actOffline2Down.setVisibility(View.GONE);
            actOffline2Nodown.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The size checks only skip clearing an empty list. Both lists are always cleared together so
     * their positions stay aligned.
     */
    private void clearDownloadingLists() {
        if (downloadingElements != null && downloadingElements.size() > 0) {
            downloadingElements.clear();
        }
        if (downloadingCityIds != null && downloadingCityIds.size() > 0) {
            downloadingCityIds.clear();
        }
    }

    private void clearDownedList() {
        if (downedElements != null && downedElements.size() > 0) {
            downedElements.clear();
        }
    }

    /**
     * Queues a DownloadInfoLoadTask under the fragment's toString tag, passing showLoading and
     * needUpdate to the task unchanged.
     */
    void reloadMapData(boolean showLoading, boolean needUpdate) {
        TaskPool.execute(this.toString(), new DownloadInfoLoadTask(this, showLoading,
                needUpdate));
    }

    /**
     * Keeps every element whose ratio is not 100 and records its cityID at the same index. Status
     * 1 or 2 enables pause, status 3 enables download, and any element with update set enables
     * refresh. For example, statuses 1 and 3 together light both pause and download. A null or
     * empty list turns all three buttons inactive.
     */
    private void collectDownloading(List<MKOLUpdateElement> downloadings) {
        boolean needStart = false, needPause = false, hasUpdate = false;
        if (downloadings != null) {
            for (MKOLUpdateElement e : downloadings) {
                if (e.ratio != 100) {
                    downloadingCityIds.add(e.cityID);
                    downloadingElements.add(e);
                    if (e.status == 1) {
                        needPause = true;
                    } else if (e.status == 3) {
                        needStart = true;
                    } else if (e.status == 2) {
                        needPause = true;
                    }
                    if (e.update) {
                        hasUpdate = true;
                    }
                }
            }
        }
        setPauseButtonState(needPause);
        setDownloadButtonState(needStart);
        setRefreshButtonState(hasUpdate);
    }

    /**
     * Keeps only elements with ratio 100. It sets the refresh button from finished cities alone
     * and overwrites what collectDownloading set, so when both run the later call decides.
     */
    private void collectDowned(List<MKOLUpdateElement> downeds) {
        boolean hasUpdate = false;
        if (downeds != null) {
            for (MKOLUpdateElement e : downeds) {
                if (e.ratio == 100) {
                    downedElements.add(e);
                    if (e.update) {
                        hasUpdate = true;
                    }
                }
            }
        }
        setRefreshButtonState(hasUpdate);
    }

    /**
     * Queues DownloadRemoveFinishedTask only when MapLocationUtils.updateBaiduApiVersion() returns
     * true.
     */
    private void checkWifiUpdate() {
        if (MapLocationUtils.updateBaiduApiVersion()) {
            TaskPool.execute(this.toString(),
                    new DownloadRemoveFinishedTask(this));
        }
    }

    /**
     * The offline map is fetched before anything else so that per-item actions can act; the list
     * and switch setup relies on views injected in onCreateView.
     */
    private void initMap() {
        offlineMap = MapHelper.getOfflineMap();
        reloadMapData(false, true);
        checkWifiUpdate();
        initDownloadingList();
        initDownedList();
        initUpdateSwitch();
    }

    private void pauseAll(boolean sync) {// 全部暂停
        TaskPool.execute(this.toString(), new DownloadPauseTask(this, sync));
    }

    /**
     * Pauses the city at groupPosition in downloadingElements. Nothing happens when the list is
     * empty or the map is gone. Any exception, such as one from a stale out-of-range position, is
     * caught and dropped.
     */
    void pauseTask(int groupPosition) {
        if (downloadingElements != null && downloadingElements.size() > 0 && offlineMap != null) {
            try {
                offlineMap.pause(downloadingElements.get(groupPosition).cityID);
            } catch (Exception e) {
            }
        }
    }

    // 删除
    void removeTask(int groupPosition) {
        // Uses the same guards as pauseTask. After the removal attempt the expanded row is
        // collapsed, even if remove threw.
        if (downloadingElements != null && downloadingElements.size() > 0 && offlineMap != null) {
            try {
                offlineMap.remove(downloadingElements.get(groupPosition).cityID);
            } catch (Exception e) {
            }
            if (actOfflineDownList != null) {
                actOfflineDownList.collapse();
            }
        }
    }

    // 更新
    private void refreshAll() {
        TaskPool.execute(this.toString(), new DownloadUpdateTask(this));
    }

    /**
     * Acts on a finished city, so the position indexes downedElements rather than
     * downloadingElements.
     */
    void updateTask(int groupPosition) {
        if (downedElements != null && downedElements.size() > 0 && offlineMap != null) {
            try {
                offlineMap.update(downedElements.get(groupPosition).cityID);
            } catch (Exception e) {
            }
        }
    }

    final void startAll(boolean sync) {
        TaskPool.execute(this.toString(), new DownloadStartTask(this, sync));
    }

    /**
     * Starts the download at groupPosition, with the same guards and exception handling as
     * pauseTask.
     */
    void startTask(int groupPosition) {
        if (downloadingElements != null && downloadingElements.size() > 0 && offlineMap != null) {
            try {
                offlineMap.start(downloadingElements.get(groupPosition).cityID);
            } catch (Exception e) {
            }
        }
    }

    private void initDownloadingList() {
        // Actions on a row's start and delete buttons go to DownloadItemClickListener.
        actOfflineDownList.setItemActionListener(new DownloadItemClickListener(this), R.id.down_bottom_start, R.id.down_bottom_delete);
    }

    /**
     * The positive button passes action and groupPosition on to DownloadActionDialogListener; the
     * negative button gets DownloadDialogNoOpListener.
     */
    public void showWifiAlert(final int action, final int groupPosition) {
        new AlertDialog.Builder(getActivity(),
                android.R.style.Theme_Holo_Light_NoActionBar)
                .setTitle(R.string.cancel).setMessage(getString(R.string.no_wifi_alert))
                .setIcon(null).setPositiveButton(R.string.button_ok,
                        new DownloadActionDialogListener(this, action, groupPosition))
                .setNegativeButton(R.string.cancel,new DownloadDialogNoOpListener(this))
                .create().show();
    }

    /**
     * Delete confirmation for a downloading row; the listener receives the group position.
     */
    void confirmDownloadingDelete(final int groupPosition) {
        String title = getString(R.string.down_delete_alert);
        UiHelper.showTipDialog(activity, title, new DownloadDialogListener(this, groupPosition));
    }

    private void initDownedList() {
        // The finished list uses a separate action listener with the same start and delete button
        // ids.
        actOfflineDownedList.setItemActionListener(new DownloadItemActionListener(this), R.id.down_bottom_start, R.id.down_bottom_delete);
    }

    @Override
    public void onPause() {
        // Leaving the foreground pauses all downloads, with sync false rather than the true the
        // buttons pass.
        pauseAll(false);
        super.onPause();
    }

}
