/*
 * Shows the Baidu offline maps stored on the device as two lists, unfinished rows and finished
 * rows, and drives start, pause, update and remove on them through MKOfflineMap. onCreateView
 * binds the views, registers on EventBus and calls initData, which fetches the offline map, builds
 * both lists and wires the row and switch listeners. Both lists are rebuilt from getAllUpdateInfo
 * by updateDownList and updateDownedList, which also recolour the toolbar buttons, and
 * onGetOfflineMapState keeps them in step with download progress. Changes are posted as a
 * BaseEvent with status 99, and a status-100 event reloads downList off the main thread.
 */
package com.zalbera.rabbit.setting.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaiduInitialize;
import com.zalbera.rabbit.base.BaseEvent;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.setting.adapter.DownAdapter;
import com.zalbera.rabbit.setting.adapter.DownedAdapter;
import com.zalbera.rabbit.setting.widget.ActionSlideExpandableListView;
import com.zalbera.rabbit.setting.widget.SwitchView;
import com.zalbera.rabbit.utils.BaiduTool;
import com.zalbera.lib.util.NetworkUtils;
import com.zalbera.rabbit.utils.SettingPreference;
import com.zalbera.rabbit.utils.widget.RtViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线地图下载管理：下载中列表与已下载列表
 */
public class OffLineDownFragment extends BaseFragment {

    /** 刷新view布局 */
    @InjectView(R.id.act_offline_refresh_view)
    LinearLayout actOfflineRefreshView;
    /** 下载view布局 */
    @InjectView(R.id.act_offline_down_view)
    LinearLayout actOfflineDownView;
    /** 暂停view布局 */
    @InjectView(R.id.act_offline_pause_view)
    LinearLayout actOfflinePauseView;

    /** 下载中列表 */
    @InjectView(R.id.act_offline_down_list)
    ActionSlideExpandableListView actOfflineDownList;
    /** 已下载列表 */
    @InjectView(R.id.act_offline_downed_list)
    ActionSlideExpandableListView actOfflineDownedList;
    /** 自动更新开关 */
    @InjectView(R.id.act_offline_update_switch)
    SwitchView actOfflineUpdateSwitch;

    /** 刷新view图标 ico_offline_refresh */
    @InjectView(R.id.act_offline_refresh_image)
    ImageView actOfflineRefreshImage;
    /** 刷新view文字 */
    @InjectView(R.id.act_offline_refresh_text)
    TextView actOfflineRefreshText;

    /** 下载view图标 */
    @InjectView(R.id.act_offline_down_image)
    ImageView actOfflineDownImage;
    /** 下载view文字 */
    @InjectView(R.id.act_offline_down_text)
    TextView actOfflineDownText;

    /** 暂停view图标 */
    @InjectView(R.id.act_offline_pause_image)
    ImageView actOfflinePauseImage;
    /** 暂停view文字 */
    @InjectView(R.id.act_offline_pause_text)
    TextView actOfflinePauseText;

    /** 下载中列表标题 */
    @InjectView(R.id.act_offline_down_title)
    TextView actOfflineDownTitle;
    /** 已下载列表标题 */
    @InjectView(R.id.act_offline_downed_title)
    TextView actOfflineDownedTitle;

    /** 列表view 或者 空视图 */
    @InjectView(R.id.act_offline_2_down)
    RelativeLayout actOffline2Down;
    @InjectView(R.id.act_offline_2_nodown)
    TextView actOffline2Nodown;

    /**
     * Set in onAttach and used as the context for both adapters and the delete alerts, while
     * showAlert and the network checks use getActivity().
     */
    private Activity mActivity;

    /** Baidu */
    private MKOfflineMap mOffline = null;
    /** List init */
    List<MKOLUpdateElement> downList = new ArrayList<MKOLUpdateElement>();
    /**
     * Both lists are filled from the same getAllUpdateInfo result: a row with ratio 100 goes to
     * downedList and any other ratio to downList. They are cleared and refilled in place and never
     * reassigned, so the list objects given to the adapters stay the ones this class fills.
     */
    List<MKOLUpdateElement> downedList = new ArrayList<MKOLUpdateElement>();

    /** Adapter */
    DownAdapter downAdapter;
    DownedAdapter downedAdapter;

    /** Color */
    private static final String CLICK_FALSE = "#706F74";
    /**
     * Label colours for the toolbar: CLICK_TRUE when a button's action has something to act on,
     * CLICK_FALSE otherwise; each refresh parses them again with Color.parseColor.
     */
    private static final String CLICK_TRUE = "#ffffff";

    /** position */
    int position = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	// Inflated without attaching to container, because the fragment manager adds the returned view
	// itself.
	View v = inflater.inflate(R.layout.frg_downed, container, false);
	// Injection must come before initData, which reads the bound views. This registration is
	// paired with the unregister in onDestroyView.
	ButterKnife.inject(this, v);
	// The adapters are fields and outlive the view, so when the view is rebuilt they are put on
	// the new list views here, and the update methods then only call notifyDataSetChanged.
	if (downAdapter != null) {
	    actOfflineDownList.setAdapter(downAdapter);
	}
	if (downedAdapter != null) {
	    actOfflineDownedList.setAdapter(downedAdapter);
	}
	EventBus.getDefault().register(this);
	initData();
	return v;
    }

    /**
     * Needs mOffline from BaiduInitialize before any list is read. downAdapter exists only after
     * updateDownList has run once, so setListView must stay after that call.
     */
    protected void initData() {
	mOffline = BaiduInitialize.getOffLine();
	actOfflineUpdateSwitch.setState(SettingPreference.isUpdateOffLineMap());

	checkDown();
	updateDownList();
	updateDownedList();

	downAdapter.setListView(actOfflineDownList);
	deleteOld();
	actOfflineDownList
		.setItemActionListener(
			new ActionSlideExpandableListView.ActionSlideListener() {

			    @Override
			    public void onActionClick(View itemView, View clickedView,
				    final int position) {
				// position comes from the list view and can point past downList after a rebuild,
				// so out-of-range clicks are ignored.
				if (position < 0
					|| downList.size() <= position) {
				    return;
				}
				switch (clickedView.getId()) {
				case R.id.down_bottom_start:
				    // The start button acts by status: 1 pauses the city, 3 starts it, and any
				    // other status does nothing.
				    if (downList.get(position).status == 1) {
					mOffline.pause(downList.get(position).cityID);
					updateDownList();
					EventBus.getDefault()
						.post(new BaseEvent<String>(
							99));
					break;
				    } else if (downList.get(position).status == 3) {
					// With network type 0 the row index is kept in the field position and the
					// start is left to showAlert(1).
					if (NetworkUtils.getNetworkType(getActivity()) != 0) {
					    mOffline.start(downList.get(
						    position).cityID);
					    updateDownList();
					    EventBus.getDefault()
						    .post(new BaseEvent<String>(
								99));
					    break;
					} else {
					    OffLineDownFragment.this.position = position;
					    showAlert(1);
					}
				    }
				    break;
				case R.id.down_bottom_delete:
				    RtViewUtils
					    .showAlert(
						    mActivity,
						    getString(R.string.down_delete_alert),
						    new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
								DialogInterface dialog,
								int which) {
							    // Checked again because downList can be rebuilt while the dialog
							    // is open; if the list has become too short, the delete is
							    // dropped.
							    if (position < 0
								    || position >= downList
									    .size()) {
								return;
							    }
							    // After removal the list collapses so the open actions do not stay
							    // on whatever row moves into that place, and checkDown switches to
							    // the empty text if that was the last map.
							    mOffline.remove(downList
								    .get(position).cityID);
							    actOfflineDownList
								    .collapse();
							    updateDownList();
							    checkDown();
							    EventBus.getDefault()
								    .post(
									    new BaseEvent<String>(
										    99));
							}
						    });
				    break;
				default:
				    break;
				}
			    }
			}, R.id.down_bottom_start, R.id.down_bottom_delete);

	actOfflineDownedList
		.setItemActionListener(
			new ActionSlideExpandableListView.ActionSlideListener() {

			    @Override
			    public void onActionClick(View itemView, View clickedView,
				    final int position) {
				// The start button here ignores position and calls update on every downed city,
				// not only the clicked one.
				switch (clickedView.getId()) {
				case R.id.down_bottom_start:
				    for (MKOLUpdateElement element : downedList) {
					mOffline.update(element.cityID);
				    }
				    updateDownedList();
				    EventBus.getDefault().post(
					    new BaseEvent<String>(99));
				    break;
				case R.id.down_bottom_delete:
				    RtViewUtils
					    .showAlert(
						    mActivity,
						    getString(R.string.down_delete_alert),
						    new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
								DialogInterface dialog,
								int which) {
							    if (position < 0
								    || position >= downedList
									    .size()) {
								return;
							    }
							    mOffline.remove(downedList
								    .get(position).cityID);
							    actOfflineDownedList
								    .collapse();
							    updateDownedList();
							    checkDown();
							    EventBus.getDefault()
								    .post(
									    new BaseEvent<String>(
										    99));
							}
						    });
				    break;
				default:
				    break;
				}
			    }
			}, R.id.down_bottom_start, R.id.down_bottom_delete);

	// The switch only stores the choice in SettingPreference; initData reads it back once to set
	// the starting state.
	actOfflineUpdateSwitch
		.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
		    @Override
		    public void onSwitchOn(int id) {
			SettingPreference.setUpdateOffLineMap(true);
		    }

		    @Override
		    public void onSwitchOff(int id) {
			SettingPreference.setUpdateOffLineMap(false);
		    }
		});
    }

    /**
     * 判断是否有离线地图，切换列表与空视图
     */
    public void checkDown() {
	// A null result and an empty result both hide the lists and show the empty text.
	List<MKOLUpdateElement> localMapList = mOffline.getAllUpdateInfo();
	if (localMapList != null) {
	    if (localMapList.size() > 0) {
		actOffline2Down.setVisibility(View.VISIBLE);
		actOffline2Nodown.setVisibility(View.GONE);
	    } else {
		actOffline2Down.setVisibility(View.GONE);
		actOffline2Nodown.setVisibility(View.VISIBLE);
	    }
	} else {
	    actOffline2Down.setVisibility(View.GONE);
	    actOffline2Nodown.setVisibility(View.VISIBLE);
	}
    }

    /**
     * 接口变更后删除未开始下载的离线地图
     */
    private void deleteOld() {
	// Runs only when BaiduTool.isApiChange returns true; then each stored map with ratio 0 is
	// removed, while maps with ratio 1 or more stay.
	if (!BaiduTool.isApiChange()) {
	    return;
	} else {
	    List<MKOLUpdateElement> localMapList = mOffline.getAllUpdateInfo();
	    if (localMapList != null) {
		for (MKOLUpdateElement element : localMapList) {
		    if (element.ratio == 0) {
			mOffline.remove(element.cityID);
		    }
		}
	    }
	}
    }

    /**
     * 更新下载列表 及UI
     */
    public void updateDownList() {
	if (downList.size() > 0) {
	    downList.clear();
	}
	List<MKOLUpdateElement> localMapList = mOffline.getAllUpdateInfo();
	if (localMapList != null) {
	    for (MKOLUpdateElement e : localMapList) {
		// Anything short of 100 counts as unfinished: ratios 0, 45 and 99 all land in downList.
		if (e.ratio != 100) {
		    downList.add(e);
		}
	    }
	}
	// With no unfinished rows both the download and pause buttons take the undownload icon and the
	// grey colour, and the section title is hidden.
	if (downList.size() > 0) {
	    actOfflineDownImage
		    .setImageResource(R.mipmap.ico_offline_download);
	    actOfflineDownText.setTextColor(Color.parseColor(CLICK_TRUE));
	    actOfflinePauseImage
		    .setImageResource(R.mipmap.ico_offline_pause);
	    actOfflinePauseText.setTextColor(Color.parseColor(CLICK_TRUE));
	    actOfflineDownTitle.setVisibility(View.VISIBLE);
	} else {
	    actOfflineDownImage
		    .setImageResource(R.mipmap.ico_offline_undownload);
	    actOfflineDownText.setTextColor(Color.parseColor(CLICK_FALSE));
	    actOfflinePauseImage
		    .setImageResource(R.mipmap.ico_offline_undownload);
	    actOfflinePauseText.setTextColor(Color.parseColor(CLICK_FALSE));
	    actOfflineDownTitle.setVisibility(View.GONE);
	}
	// The adapter is created once with downList itself, and later calls only notify it of the
	// refilled contents.
	if (downAdapter == null) {
	    downAdapter = new DownAdapter(mActivity, downList);
	    actOfflineDownList.setAdapter(downAdapter);
	} else {
	    downAdapter.notifyDataSetChanged();
	}
    }

    /**
     * 更新已经下载列表 及UI
     */
    public void updateDownedList() {
	if (downedList.size() > 0) {
	    downedList.clear();
	}
	int updateCount = 0;
	List<MKOLUpdateElement> localMapList = mOffline.getAllUpdateInfo();
	if (localMapList != null) {
	    for (MKOLUpdateElement e : localMapList) {
		if (e.ratio == 100) {
		    downedList.add(e);
		}
		// updateCount counts the update flag over every stored row, not only those in downedList,
		// and only decides how the refresh button looks.
		if (e.update) {
		    updateCount = updateCount + 1;
		}
	    }
	}
	if (downedList.size() > 0) {
	    actOfflineDownedTitle.setVisibility(View.VISIBLE);
	} else {
	    actOfflineDownedTitle.setVisibility(View.GONE);
	}
	if (updateCount > 0) {
	    actOfflineRefreshImage
		    .setImageResource(R.mipmap.ico_offline_refresh);
	    actOfflineRefreshText.setTextColor(Color.parseColor(CLICK_TRUE));
	} else {
	    actOfflineRefreshImage
		    .setImageResource(R.mipmap.ico_offline_unrefresh);
	    actOfflineRefreshText.setTextColor(Color.parseColor(CLICK_FALSE));
	}
	// DownedAdapter gets the list through setDownloads rather than its constructor; later calls
	// only notify it.
	if (downedAdapter == null) {
	    downedAdapter = new DownedAdapter(mActivity);
	    downedAdapter.setDownloads(downedList);
	    actOfflineDownedList.setAdapter(downedAdapter);
	} else {
	    downedAdapter.notifyDataSetChanged();
	}
    }

    /**
     * These ids are the ones the view injector hooks to this method, so a new button needs its id
     * here and a case below.
     */
    @OnClick({ R.id.act_offline_refresh_view, R.id.act_offline_down_view,
	    R.id.act_offline_pause_view })
    public void click(View v) {
	switch (v.getId()) {
	// Refresh calls update only for downed cities whose update flag is set; the lists are not
	// rebuilt here.
	case R.id.act_offline_refresh_view:
	    if (downedList.size() > 0) {
		for (MKOLUpdateElement element : downedList) {
		    if (element.update) {
			mOffline.update(element.cityID);
		    }
		}
	    }
	    break;
	case R.id.act_offline_down_view:
	    if (downList.size() > 0) {
		// With network type 0 nothing starts yet, and showAlert(2) starts all rows on confirm. An
		// empty downList skips both paths.
		if (NetworkUtils.getNetworkType(getActivity()) != 0) {
		    for (MKOLUpdateElement element : downList) {
			mOffline.start(element.cityID);
		    }
		    updateDownList();
		    EventBus.getDefault().post(new BaseEvent<String>(99));
		    break;
		} else {
		    showAlert(2);
		}
	    }
	    break;
	case R.id.act_offline_pause_view:
	    if (downList.size() > 0) {
		// Pauses every row whatever its status, then posts 99 before rebuilding downList.
		for (MKOLUpdateElement element : downList) {
		    mOffline.pause(element.cityID);
		}
		EventBus.getDefault().post(new BaseEvent<String>(99));
		updateDownList();
	    }
	    break;
	default:
	    break;
	}
    }

    /**
     * 在主线程刷新下载列表的adapter
     * 
     * @param e
     */
    public void onEventMainThread(BaseEvent e) {
	// Handles status 101, which onEventBackgroundThread posts with the rows it read, so downList
	// and the adapter are touched only on the main thread.
	if (e != null) {
	    switch (e.getStatus()) {
	    case 101:
		// With a null payload downList keeps its rows, and the adapter is still notified.
		if (e.getObjs() != null) {
		    downList.clear();
		    downList.addAll((List<MKOLUpdateElement>) e.getObjs());
		}
		if (downAdapter == null) {
		    downAdapter = new DownAdapter(mActivity, downList);
		    actOfflineDownList.setAdapter(downAdapter);
		} else {
		    downAdapter.notifyDataSetChanged();
		}
		break;
	    default:
		break;
	    }
	}
    }
    
    /**
     * 在后台线程重新读取downList，完成后通知主线程刷新
     * 
     * @param e
     */
    public void onEventBackgroundThread(BaseEvent e) {
	// For status 100, reads the rows off the main thread with the same ratio rule as
	// updateDownList, and hands them to the main thread with 101, which puts them in downList.
	// 101 is posted only when getAllUpdateInfo returns non-null.
	if (e != null) {
	    switch (e.getStatus()) {
	    case 100: {
		List<MKOLUpdateElement> rows = new ArrayList<MKOLUpdateElement>();
		List<MKOLUpdateElement> localMapList = mOffline
			.getAllUpdateInfo();
		if (localMapList != null) {
		    for (MKOLUpdateElement e1 : localMapList) {
			if (e1.ratio != 100) {
			    rows.add(e1);
			}
		    }
		    EventBus.getDefault().post(new BaseEvent<List<MKOLUpdateElement>>(101, rows));
		}
	    }
		break;
	    default:
		break;
	    }
	}
    }

    @Override
    public void onAttach(Activity activity) {
	super.onAttach(activity);
	mActivity = activity;
    }

    @Override
    public void onPause() {
	// Pauses each stored map with status 1 before the fragment itself pauses.
	List<MKOLUpdateElement> offLines = mOffline.getAllUpdateInfo();
	if (offLines != null) {
	    for (MKOLUpdateElement element : offLines) {
		if (element == null)
		    continue;
		// 暂停正在下载的地图
		if (element.status == 1) {
		    mOffline.pause(element.cityID);
		}
	    }
	}
	super.onPause();
    }

    @Override
    public void onStart() {
	super.onStart();
    }

    @Override
    public void onDestroyView() {
	super.onDestroyView();
	// Unregisters from the bus registered in onCreateView, then nulls every bound view field
	// through the injector's reset.
	EventBus.getDefault().unregister(this);
	ButterKnife.reset(this);
    }

    /**
     * 处理离线地图下载事件：下载中刷新单行，完成后刷新列表
     */
    public void onGetOfflineMapState(int type, int state) {
	// state is passed to getUpdateInfo. While ratio is neither 1 nor 100 only one row is redrawn;
	// for example, ratio 45 redraws the city's row. At 1 or 100 both lists are rebuilt and
	// position goes back to -1.
	switch (type) {
	case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
	    MKOLUpdateElement update = mOffline.getUpdateInfo(state);
	    if (update == null) {
		break;
	    }
	    if (update.ratio != 1 && update.ratio != 100) {
		// The row index is looked up by cityID on each update, so two cities downloading at once
		// each draw on their own row; a city not in the list gives -1, which updateSingleRow skips.
		int row = -1;
		// The loop does not stop at a match, so if a cityID appears twice the last matching row is
		// redrawn.
		for (MKOLUpdateElement element : downList) {
		    if (element.cityID == update.cityID) {
			row = downList.indexOf(element);
		    }
		}
		downAdapter.updateSingleRow(row, update);
	    } else {
		updateDownList();
		updateDownedList();
		checkDown();
		position = -1;
		// Collapses any expanded row, since the rows under it were just replaced.
		actOfflineDownList.collapse();
		// Unlike the other status-99 events posted here, this one carries the finished city's id.
		EventBus.getDefault().post(
			new BaseEvent<Integer>(99, update.cityID));
	    }
	    break;
	}
	default:
	    break;
	}
    }

    /**
     * offline alert
     * 
     * @param status
     */
    public void showAlert(final int status) {
	// Status 1 starts the row stored in position, if it is still in downList, and status 2
	// starts every row of downList. Cancel does nothing, and confirm does nothing when mOffline
	// is null.
	AlertDialog alertDialog = new AlertDialog.Builder(getActivity(),
		android.R.style.Theme_Holo_Light_NoActionBar)
		.setTitle("提示").setMessage(getString(R.string.no_wifi_alert))
		.setIcon(null)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {

		    @Override
		    public void onClick(DialogInterface dialog, int which) {
			if (mOffline != null) {
			    if (status == 1) {
				// Checked again, as in the delete dialog, because a finished download rebuilds
				// the list and resets position while the alert is open.
				if (position >= 0 && position < downList.size()) {
				    mOffline.start(downList.get(position).cityID);
				}
			    } else if (status == 2) {
				for (MKOLUpdateElement element : downList) {
				    mOffline.start(element.cityID);
				}
			    }
			    // Runs for both statuses, so the list and buttons refresh even when status 1 found
			    // no row to start.
			    updateDownList();
			    EventBus.getDefault().post(
				    new BaseEvent<String>(99));
			}
		    }
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {

		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		    }
		}).create();
	alertDialog.show();
    }
}
