/*
 * Shows a screen for downloading offline map cities through the map SDK's MKOfflineMap: a hot-city
 * list, an expandable list of all cities with their child cities, a search result list and a row
 * for the user's own city. onCreateView binds views, reattaches any adapters kept from an earlier
 * view, registers for EventBus events and calls loadData. loadData fetches the offline map, hands
 * tasks to TaskPool keyed by this fragment's toString, and wires the search box and the
 * expandable-list listeners. Clicks start or pause a city download according to its status and
 * then post a CodedValue with code 101, while event 103 pushes the in-memory City lists into their
 * adapters. The City lists and adapters are shared fields that tasks and listeners fill and read,
 * and onDestroyView destroys the offline map and unbinds the views.
 */
package com.zalbera.rabbit.setting;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.zalbera.lib.util.FileUtils;
import com.zalbera.lib.util.NetworkUtils;
import com.zalbera.lib.widget.ExpandableListViewExtend;
import com.zalbera.lib.widget.ListViewExtend;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.application.MapHelper;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.setting.adapter.ChildCityAdapter;
import com.zalbera.rabbit.setting.adapter.CityAdapter;
import com.zalbera.rabbit.setting.model.City;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.util.PrefsStore;
import com.zalbera.rabbit.task.TaskPool;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线地图下载
 */
public class CityListFragment extends BaseFragment {

    /**
     * 全国热门城市
     */
    @InjectView(R.id.act_offline_hot_list)
    ListViewExtend mHotLvE;
    /**
     * 全国城市列表
     */
    @InjectView(R.id.act_offline_allcitys_list)
    ExpandableListViewExtend mAllElv;
    @InjectView(R.id.et_search)
    EditText mSearchEt;
    @InjectView(R.id.sv_info)
    ScrollView mInfoSv;
    @InjectView(R.id.lv_search)
    ListView mSearchLv;

    @InjectView(R.id.tv_local_text)
    TextView mLocalText;
    @InjectView(R.id.tv_local_size)
    TextView mLocalSizeTv;
    @InjectView(R.id.tv_local_status)
    TextView mLocalStatusTv;
    @InjectView(R.id.iv_icon)
    ImageView mIvIcon;

    /**
     * Set in onAttach and used as the context for the adapters, the location request and the tip
     * dialog.
     */
    private Activity activity = null;
    /**
     * Fetched again in each loadData, and destroyed and nulled in onDestroyView; its calls sit in
     * try blocks that swallow exceptions, so a failing or missing map leaves lists unchanged
     * instead of crashing.
     */
    MKOfflineMap offlineMap = null;
    List<City> hotCities = new ArrayList<City>();
    /**
     * offlineCities and cityGroups are filled in step: the group at index i holds the entries for
     * offlineCities' entry i, and it is empty when that record has no child list.
     */
    List<City> offlineCities = new ArrayList<City>();
    List<List<City>> cityGroups = new ArrayList<List<City>>();
    //关键字搜索得出的结果
    List<City> searchCities = new ArrayList<City>();
    private CityAdapter hotCityAdapter;
    private ChildCityAdapter childCityAdapter;
    CityAdapter searchCityAdapter;
    /**
     * Starts as an empty City so the id and status reads on it have an object before the location
     * is known; showLocalCity later fills it from the first search match.
     */
    City localCity = new City();
    /**
     * 状态文字颜色： "正在下载","暂停中","下载完成"
     */
    String[] statusColors = new String[]{"#E92C48", "#E92C48", "#8E8D93"};
    ArrayList<MKOLUpdateElement> updateElements = null;
    /**
     * Set by refreshSearchState to whether the search list was visible at that moment.
     */
    boolean showingSearch = false;
    private TextWatcher searchWatcher = new CitySearchWatcher(this);

    /**
     * Adapters outlive the view, so when the view is rebuilt the existing ones are reattached
     * before loadData runs; on first creation they are still null and are created later by the
     * update methods.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frg_offline_down, container, false);
        ButterKnife.inject(this, v);
        if (hotCityAdapter != null) {
            mHotLvE.setAdapter(hotCityAdapter);
        }
        if (childCityAdapter != null) {
            mAllElv.setAdapter(childCityAdapter);
        }
        if (searchCityAdapter != null) {
            mSearchLv.setAdapter(searchCityAdapter);
        }
        // greenrobot EventBus rejects registering the same subscriber twice, so this call relies
        // on the matching unregister in onDestroyView.
        EventBus.getDefault().register(this);
        loadData();
        return v;
    }

    /**
     * 加载热门城市
     */
    final void loadHotCities() {
        // Wraps each hot-city record as a City flagged "hot_city" with its size formatted by
        // FileUtils. A null map, a failing call or an empty result leaves hotCities unchanged, and
        // entries are appended rather than replacing earlier ones.
        List<MKOLSearchRecord> records = null;
        if (offlineMap != null) {
            try {
                records = offlineMap.getHotCityList();
            } catch (Exception e) {
            }
            if (records == null || records.size() == 0) {
                return;
            }
            City city;
            for (MKOLSearchRecord record : records) {
                city = new City();
                fillCity(city, record.cityID, record.cityName, FileUtils.formatKbOrMb(record.size), "hot_city");
                hotCities.add(city);
            }
        }
    }

    /**
     * Shared setter for every City built here; the flag string is the only thing marking which
     * list or role an entry came from.
     */
    private void fillCity(City city, int cityid, String cityName, String size, String flag) {
        city.setCityID(cityid);
        city.setCityName(cityName);
        city.setCitySize(size);
        city.setFlag(flag);
    }

    /**
     * 加载所有城市
     */
    final void loadOfflineCities() {
        // For a record with a non-null child list, its City is re-flagged "group" and its group
        // starts with a "province" entry that reuses the record's own id and size under a
        // localized label, followed by one "child" entry per child. For example, a record with two
        // children yields a group of three. A size task is also posted for each record and each
        // child through queryCityInfo.
        List<MKOLSearchRecord> records = null;
        if (offlineMap != null) {
            try {
                records = offlineMap.getOfflineCityList();
            } catch (Exception e) {
            }
            if (records == null || records.size() == 0) {
                return;
            }
            City city;
            for (MKOLSearchRecord record : records) {
                city = new City();
                fillCity(city, record.cityID, record.cityName, FileUtils.formatKbOrMb(record.size), "all_ctiy");
                offlineCities.add(city);
                queryCityInfo(record);
                List<City> groupCities = new ArrayList<City>();
                if (record.childCities != null) {
                    city.setFlag("group");
                    City provinceCity = new City();
                    fillCity(provinceCity, record.cityID, getResources().getString(R.string.setting_offline_map_province_tv), FileUtils.formatKbOrMb(record.size), "province");
                    groupCities.add(provinceCity);
                    if (record.childCities.size() > 0) {
                        City childCity;
                        for (MKOLSearchRecord childRecord : record.childCities) {
                            childCity = new City();
                            fillCity(childCity, childRecord.cityID, childRecord.cityName, FileUtils.formatKbOrMb(childRecord.size), "child");
                            groupCities.add(childCity);
                            queryCityInfo(childRecord);
                        }
                    }
                }
                // Added even when empty so group indices stay aligned with offlineCities.
                cityGroups.add(groupCities);
            }
        }
    }

    private void queryCityInfo(MKOLSearchRecord city) {
        // Posted under this fragment's toString key, the same key used by the other TaskPool calls
        // in this class.
        TaskPool.post(this.toString(), new CityListSizeUpdateTask(this, city));
    }

    /**
     * 如果本地没有保存位置信息，重新定位。
     */
    private void checkLocalCity() {
        // A saved city name leads straight to showLocalCity; otherwise a location request is made,
        // and event code 5 is handled later by calling showLocalCity.
        if (!TextUtils.isEmpty(PrefsStore.getCity())) {
            showLocalCity();
        } else {
            MapHelper.requestLocation(activity, null);
        }
    }

    private void addSearchWatcher() {
        mSearchEt.addTextChangedListener(searchWatcher);
    }

    /**
     * offlineMap is assigned first because showLocalCity, reached through checkLocalCity, needs
     * it; setViewMode(0) starts on the info panel with the search list hidden.
     */
    private void loadData() {
        offlineMap = MapHelper.getOfflineMap();
        setViewMode(0);
        TaskPool.execute(this.toString(), new CityListRefreshTask(this));
        checkLocalCity();
        addSearchWatcher();
        setGroupListener();
        setChildListener();
    }

    private void setGroupListener() {
        mAllElv.setOnGroupClickListener(new CityGroupClickListener(this));
    }

    /**
     * Pauses by city id; exceptions from the SDK are swallowed, so the caller gets no signal of
     * failure.
     */
    void pauseDownload(City city) {
        if (city != null && offlineMap != null) {
            try {
                offlineMap.pause(city.getCityID());
            } catch (Exception e) {
            }
        }
    }

    //设置子项的点击事件
    private void setChildListener() {
        mAllElv.setOnChildClickListener(new CityChildClickListener(this));
    }

    @SuppressWarnings("unchecked")
    private void showLocalCity() {
        // Progress is reset before the search, so when no match is found the row keeps a zero
        // ratio and status. Only the first search match is used, and its size is stored as the
        // plain number rather than formatted as in the other lists.
        mLocalText.setText(PrefsStore.getCity());
        setCityProgress(localCity, 0, 0);
        List<MKOLSearchRecord> records = null;
        if (offlineMap != null) {
            try {
                records = offlineMap.searchCity(PrefsStore.getCity());
            } catch (Exception e) {
            }
            if (records != null && !records.isEmpty() && records.get(0) != null) {
                MKOLSearchRecord record = records.get(0);
                fillCity(localCity, record.cityID, record.cityName, record.size + "", "mylocal");
                TaskPool.execute(this.toString(), new CityDownloadStatusUpdater(this));
                queryCityInfo(record);
            }
        }
    }

    /**
     * @param status 1：显示搜索结果，其他：显示离线地图信息
     */
    void setViewMode(int status) {
        switch (status) {
            case 1:
                mInfoSv.setVisibility(View.GONE);
                mSearchLv.setVisibility(View.VISIBLE);
                break;
            default:
                mInfoSv.setVisibility(View.VISIBLE);
                mSearchLv.setVisibility(View.GONE);
                break;
        }
    }

    @OnItemClick(R.id.act_offline_hot_list)
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Status 0 starts the download when NetworkUtils reports a type other than 0 and otherwise
        // asks through confirmDownload with type 1; status 1 pauses, and any other status starts
        // again. Pause and restart do nothing when the type is 0, and the 101 event is posted
        // whichever branch ran.
        if (hotCities.get(position).getStatus() == 0) {
            if (NetworkUtils.getNetworkType(getActivity()) != 0) {
                startDownload(hotCities.get(position));
                refreshHot();
            } else {
                confirmDownload(hotCities.get(position).getCityID(), hotCities.get(position).getCityName(), 1);
            }
        } else if (hotCities.get(position).getStatus() == 1) {
            if (NetworkUtils.getNetworkType(getActivity()) != 0) {
                pauseDownload(hotCities.get(position));
                refreshHot();
            }
        } else {
            if (NetworkUtils.getNetworkType(getActivity()) != 0) {
                startDownload(hotCities.get(position));
                refreshHot();
            }
        }
        EventBus.getDefault().post(new CodedValue<>(101));
    }

    void startDownload(City city) {
        if (offlineMap != null && city != null) {
            try {
                offlineMap.start(city.getCityID());
            } catch (Exception e) {
            }
        }
    }

    @OnItemClick(R.id.lv_search)
    public void onItemClick2(AdapterView<?> parent, View view, final int position, long id) {
        // Same branching as onItemClick but on searchCities. After acting it reads that city's
        // update info at once so the search entry shows the new state, then refreshes both the hot
        // and search lists; the confirm dialog gets type 0 here instead of 1.
        if (searchCities.get(position).getStatus() == 0) {
            if (NetworkUtils.getNetworkType(getActivity()) != 0) {
                startDownload(searchCities.get(position));
                updateCityProgress(searchCities.get(position).getCityID());
                refreshHot();
                refreshSearch();
            } else {
                confirmDownload(searchCities.get(position).getCityID(), searchCities.get(position).getCityName(), 0);
            }
        } else if (searchCities.get(position).getStatus() == 1) {
            if (NetworkUtils.getNetworkType(getActivity()) != 0) {
                pauseDownload(searchCities.get(position));
                updateCityProgress(searchCities.get(position).getCityID());
                refreshHot();
                refreshSearch();
            }
        } else {
            if (NetworkUtils.getNetworkType(getActivity()) != 0) {
                startDownload(searchCities.get(position));
                updateCityProgress(searchCities.get(position).getCityID());
                refreshHot();
                refreshSearch();
            }
        }
        EventBus.getDefault().post(new CodedValue<>(101));
    }

    /**
     * Only search entries are patched here, while the hot list is refreshed through the loader
     * handed to TaskPool.
     */
    private void updateCityProgress(int cityId) {
        if (offlineMap != null) {
            MKOLUpdateElement update = null;
            try {
                update = offlineMap.getUpdateInfo(cityId);
            } catch (Exception e) {
            }
            if (update != null) {
                applyUpdate(searchCities, update);
            }
        }
    }

    @OnClick({R.id.act_offline_mylocation_view})
    public void onclick(View view) {
        // The switch has a single case, and the 101 event below is posted for any view routed
        // here.
        switch (view.getId()) {
            case R.id.act_offline_mylocation_view:
                if (localCity != null) {
                    if (localCity.getStatus() == 0) {
                        if (NetworkUtils.getNetworkType(getActivity()) != 0) {
                            startDownload(localCity);
                            refreshHot();
                        } else {
                            confirmDownload(localCity.getCityID(), localCity.getCityName(), 1);
                        }
                    } else if (localCity.getStatus() == 1) {
                        if (NetworkUtils.getNetworkType(getActivity()) != 0) {
                            pauseDownload(localCity);
                            refreshHot();
                        }
                    } else {
                        if (NetworkUtils.getNetworkType(getActivity()) != 0) {
                            startDownload(localCity);
                            refreshHot();
                        }
                    }
                }
                break;
        }
        EventBus.getDefault().post(new CodedValue<>(101));
    }

    void resetCities(List<City> cities) {
        // Zeroes ratio and status on every entry, which the click handlers then treat as status 0,
        // the start-download branch.
        for (City city : cities) {
            setCityProgress(city, 0, 0);
        }
    }

    void applyUpdate(List<City> cities, MKOLUpdateElement update) {
        // Matches by id, so every entry with that id is updated; for example, an update with
        // cityID 131, ratio 40 and status 1 sets ratio 40 and status 1 on each such City and
        // leaves the others as they were.
        for (City city : cities) {
            if (update.cityID == city.getCityID()) {
                setCityProgress(city, update.ratio, update.status);
            }
        }
    }

    final void resetLocalCity() {
        if (localCity != null) {
            setCityProgress(localCity, 0, 0);
        }
    }

    final void refreshSearch() {
        updateSearchAdapter(searchCities);
    }

    final void refreshHot() {
        postRefresh();
    }

    private void postRefresh() {
        TaskPool.execute(toString(), new CityUpdateLoader(this));
    }

    private void refreshSearchState() {
        // The flag is written before the loader is handed to TaskPool, so its value reflects which
        // list was visible when the loader was queued.
        showingSearch = false;
        if (mSearchLv.getVisibility() == View.VISIBLE) {
            showingSearch = true;
        }
        TaskPool.execute(this.toString(), new CityUpdateInfoLoader(this));
    }

    void updateLocalCity(MKOLUpdateElement update) {
        // Keeps the existing local City and only changes its progress; a new one is built from the
        // update only when the field is null.
        if (localCity == null) {
            localCity = new City();
            fillCity(localCity, update.cityID, update.cityName, update.size + "", "mylocal");
        }
        setCityProgress(localCity, update.ratio, update.status);
    }

    void setCityProgress(City city, int ratio, int status) {
        city.setRatio(ratio);
        city.setStatus(status);
    }

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        activity = act;
    }

    /**
     * Called by EventBus on the main thread for each posted CodedValue. Code 99 refreshes the hot
     * list and the search state, and unlisted codes are ignored.
     */
    public void onEventMainThread(CodedValue event) {
        if (event != null) {
            switch (event.getCode()) {
                case 5://定位返回
                    showLocalCity();
                    refreshHot();
                    break;
                case 99:
                    refreshHot();
                    refreshSearchState();
                    break;
                case 103://本地城市数据更新
                    updateHotAdapter(hotCities);
                    updateChildAdapter(offlineCities, cityGroups);
                    refreshSearch();
                    // The event's data must print as an integer city id; only when it equals the
                    // local city's id is the local row redrawn.
                    if (localCity.getCityID() == Integer.parseInt(event.getData().toString())) {
                        updateLocalStatus();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    final void updateLocalStatus() {
        String[] charStatus = getResources().getStringArray(R.array.offline_map_status);
        // Ratio decides first: 100 shows status text 2 and 0 shows no text, both with the
        // undownload icon. Between them the status picks the text: 1 gives text 0, 3 gives text 1,
        // 2 gives text 3 and any other gives text 2. For example, ratio 40 with status 3 shows
        // text 1 in color 1 with the down icon, so the string array needs at least four entries.
        if (localCity.getRatio() == 0 || localCity.getRatio() == 100) {
            if (localCity.getRatio() == 100) {
                setLocalStatus(charStatus[2], statusColors[2], statusColors[2], R.mipmap.ico_offline_undownload);
            } else {
                setLocalStatus("", statusColors[2], statusColors[2], R.mipmap.ico_offline_undownload);
            }
        } else {
            if (localCity.getStatus() == 1) {
                setLocalStatus(charStatus[0], statusColors[0], statusColors[0], R.mipmap.ico_offline_down);
            } else if (localCity.getStatus() == 3) {
                setLocalStatus(charStatus[1], statusColors[1], statusColors[1], R.mipmap.ico_offline_down);
            } else if (localCity.getStatus() == 2) {
                setLocalStatus(charStatus[3], statusColors[1], statusColors[1], R.mipmap.ico_offline_down);
            } else {
                setLocalStatus(charStatus[2], statusColors[2], statusColors[2], R.mipmap.ico_offline_undownload);
            }
        }
    }

    void setLocalStatus(String statusText, String statusColor, String sizeColor, int resId) {
        // Skipped while any of these views is unbound, as after onDestroyView's reset, so the call
        // does nothing then instead of touching a null view.
        if (mLocalStatusTv != null && mIvIcon != null && mLocalSizeTv != null) {
            mLocalStatusTv.setText(statusText);
            mLocalStatusTv.setTextColor(Color.parseColor(statusColor));
            mIvIcon.setImageResource(resId);
            mLocalSizeTv.setTextColor(Color.parseColor(sizeColor));
        }
    }

    void updateChildAdapter(List<City> offlineCities, List<List<City>> cityGroups) {
        // The adapter is created on first data and attached only if the list view exists;
        // otherwise onCreateView attaches it when the view is next built.
        if (childCityAdapter == null) {
            childCityAdapter = new ChildCityAdapter(activity);
            if (mAllElv != null) {
                mAllElv.setAdapter(childCityAdapter);
            }
        }
        childCityAdapter.setCities(offlineCities, cityGroups);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (offlineMap != null) {
            // Destroying the map here means the next onCreateView fetches a fresh instance through
            // loadData.
            offlineMap.destroy();
            offlineMap = null;
        }
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
    }

    void updateHotAdapter(List<City> cities) {
        if (hotCityAdapter == null) {
            hotCityAdapter = new CityAdapter(activity);
            if (mHotLvE != null) {
                mHotLvE.setAdapter(hotCityAdapter);
            }
        }
        hotCityAdapter.setCities(cities);
    }

    void updateSearchAdapter(List<City> searchCities) {
        if (searchCityAdapter == null) {
            searchCityAdapter = new CityAdapter(activity);
            if (mSearchLv != null) {
                mSearchLv.setAdapter(searchCityAdapter);
            }
        }
        searchCityAdapter.setCities(searchCities);
    }

    void addSearchCities(List<MKOLSearchRecord> searchRecords) {
        City city;
        // Wraps each record as a City flagged "search_tag" with a formatted size, then lays the
        // current download progress from all update info over the results.
        for (MKOLSearchRecord record : searchRecords) {
            city = new City();
            fillCity(city, record.cityID, record.cityName, FileUtils.formatKbOrMb(record.size), "search_tag");
            searchCities.add(city);
        }
        // A null offlineMap throws inside the try and leaves updates null, so no progress is applied.
        // Results are appended to searchCities, which is not cleared here.
        if (searchCities != null && searchCities.size() > 0) {
            List<MKOLUpdateElement> updates = null;
            try {
                updates = offlineMap.getAllUpdateInfo();
            } catch (Exception e) {

            }
            if (updates != null) {
                for (MKOLUpdateElement update : updates) {
                    applyUpdate(searchCities, update);
                }
            }
        }
    }

    void confirmDownload(final int cityID, final String cityName, final int type) {
        // The city id and type go to the dialog's listener, which decides the action taken after
        // the dialog.
        UiHelper.showTipDialog(activity, getString(R.string.no_wifi_alert), new CityDownloadClickListener(this, cityID, type));
    }
}
