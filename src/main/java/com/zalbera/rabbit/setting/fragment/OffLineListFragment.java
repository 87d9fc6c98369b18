/*
 * Shows the Baidu offline-map city catalogue in three lists (hot cities, an expandable list of
 * parent cities with their child cities, and search results), plus a row for the saved city.
 * initData copies the SDK's search records into City objects held in hotCities, allCities,
 * allChildCities and searchList. updateList then zeroes every status and ratio, copies in the
 * values from getAllUpdateInfo, and refreshes the adapters. A tap on a city with a nonzero status
 * moves the pager to page 0; otherwise it starts the city's download, either at once or after a
 * network alert. EventBus events with status 99, 5 and 103 refresh the views on the main thread,
 * while 102 is recomputed on a background thread and re-posted as 103.
 */
package com.zalbera.rabbit.setting.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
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
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaiduInitialize;
import com.zalbera.rabbit.base.BaseEvent;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.setting.adapter.HotCityAdapter;
import com.zalbera.rabbit.setting.adapter.MoreCityAdapter;
import com.zalbera.rabbit.setting.model.City;
import com.zalbera.lib.util.NetworkUtils;
import com.zalbera.lib.util.FileUtils;
import com.zalbera.rabbit.utils.SettingPreference;
import com.zalbera.lib.widget.ClearEditText;
import com.zalbera.lib.widget.ExpandableListViewExtend;
import com.zalbera.lib.widget.ListViewExtend;
import com.zalbera.rabbit.utils.widget.RtViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OffLineListFragment extends BaseFragment {

    /**
     * Set in onAttach and used as the context for adapters, alerts and location requests.
     */
    private Activity mActivity;

    @InjectView(R.id.act_offline_hot_list)
    ListViewExtend actOffLineHotList;
    @InjectView(R.id.act_offline_allcitys_list)
    ExpandableListViewExtend actOffLineAllcitysList;
    @InjectView(R.id.act_offline_edit)
    ClearEditText actOfflineEdit;
    @InjectView(R.id.act_offline_no_search_view)
    ScrollView actOfflineNoSearchView;
    @InjectView(R.id.act_offline_search_view)
    ListView actOfflineSearchView;
    @InjectView(R.id.act_offline_mylocation_text)
    TextView actOfflineMylocationText;
    @InjectView(R.id.act_offline_mylocation_size)
    TextView actOfflineMylocationSize;
    @InjectView(R.id.act_offline_mylocation_status)
    TextView actOfflineMylocationStatus;
    @InjectView(R.id.act_offline_mylocation_view)
    FrameLayout actOfflineMylocationView;

    /**
     * Adapters live in fields so they outlive a view: onCreateView reattaches any that exist, and
     * updateList creates the first two lazily on the shared city lists.
     */
    HotCityAdapter mAdapter;
    MoreCityAdapter moreAdapter;
    HotCityAdapter searchAdapter;

    /**
     * Obtained in initData. Every download start and status query goes through it, so initData
     * must run before any click or event handler.
     */
    private MKOfflineMap mOffline = null;

    /**
     * Supplied by the host through setViewPage. Every handler that finds a nonzero status
     * dereferences it, so it must be set before the user taps a city.
     */
    ViewPager pager;

    public void setViewPage(ViewPager pager) {
        this.pager = pager;
    }

    ArrayList<City> hotCities = new ArrayList<>();

    ArrayList<City> allCities = new ArrayList<>();

    /**
     * Entry i here belongs to group i of allCities. initData adds exactly one entry to each list
     * per record, which keeps the indexes aligned for the group and child click handlers.
     */
    List<List<City>> allChildCities = new ArrayList<>();

    /**
     * Rebuilt for each nonempty search text. searchAdapter is built on this same list, so the list
     * is cleared and refilled in place, never replaced.
     */
    List<City> searchList = new ArrayList<>();

    /**
     * Starts as an empty City. initMyLocation fills its id, name and size from the first search
     * match for the saved city.
     */
    private City myElement = new City();    //保存当前城市的数据，用于更新

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.frg_offline_list, container, false);
        // Must come before any access to the annotated fields. It also installs the listeners
        // declared by @OnItemClick and @OnClick.
        ButterKnife.inject(this, mainView);
        // On a recreated view the previous adapters and their lists are kept, so they only need
        // attaching to the new views.
        if (mAdapter != null) {
            actOffLineHotList.setAdapter(mAdapter);
        }
        if (moreAdapter != null) {
            actOffLineAllcitysList.setAdapter(moreAdapter);
        }
        if (searchAdapter != null) {
            actOfflineSearchView.setAdapter(searchAdapter);
        }
        // Registered here and unregistered in onDestroyView, so no event finds the views reset.
        EventBus.getDefault().register(this);
        initData();
        return mainView;
    }

    protected void initData() {

        mOffline = BaiduInitialize.getOffLine();

        // Starts in the hint layout: the scroll view is visible and the result list is hidden.
        changeView(0);

        // Hot cities are stored flat with no child lists, so a position in the hot list maps
        // straight to hotCities.
        ArrayList<MKOLSearchRecord> records = mOffline.getHotCityList();
        if (records != null) {
            City city;
            for (MKOLSearchRecord record : records) {
                city = new City();
                city.setCityID(record.cityID);
                city.setCityName(record.cityName);
                city.setCitySize(FileUtils.formatFileSize(record.size));
                city.setFlag("热门城市");
                hotCities.add(city);
            }

        }
        records = mOffline.getOfflineCityList();
        if (records != null) {
            City city;
            for (MKOLSearchRecord record : records) {
                city = new City();
                city.setCityID(record.cityID);
                city.setCityName(record.cityName);
                city.setCitySize(FileUtils.formatFileSize(record.size));
                // Flag "0" marks a parent with no child list, and it becomes "1" below when
                // childCities is present. The group click handler acts only on "0".
                city.setFlag("0");
                allCities.add(city);
                // Fills the saved-city size at most once. The empty-text check lets the first
                // record whose name equals the saved city win, whether it is a parent or a child.
                if (actOfflineMylocationSize.getText().toString().trim().equals("") && record.cityName.equals(SettingPreference.getCity())) {
                    actOfflineMylocationSize.setText(FileUtils.formatFileSize(record.size));
                }
                // A list is added for every record, and it stays empty for cities without
                // children, so allChildCities always has the same length as allCities.
                List<City> citys = new ArrayList<>();
                if (record.childCities != null) {
                    city.setFlag("1");
                    // A parent with children gets an extra first child that carries the parent's
                    // own id and size, so choosing it downloads the whole parent record. The real
                    // children follow at positions 1 onward.
                    City allCity = new City();
                    allCity.setCityID(record.cityID);
                    allCity.setCitySize(FileUtils.formatFileSize(record.size));
                    allCity.setCityName("全省地图");
                    citys.add(allCity);
                    if (record.childCities.size() > 0) {
                        for (MKOLSearchRecord childRecord : record.childCities) {
                            City childCity = new City();
                            childCity.setCityID(childRecord.cityID);
                            childCity.setCityName(childRecord.cityName);
                            childCity.setCitySize(FileUtils.formatFileSize(childRecord.size));
                            childCity.setFlag("子城市");
                            citys.add(childCity);
                            if (actOfflineMylocationSize.getText().toString().trim().equals("") && childRecord.cityName.equals(SettingPreference.getCity())) {
                                actOfflineMylocationSize.setText(FileUtils.formatFileSize(childRecord.size));
                            }
                        }
                    }
                }
                allChildCities.add(citys);
            }
        }

        // First pass over the download state. On the first view it also creates and attaches
        // mAdapter and moreAdapter.
        updateList();

        // With no saved city, only a location request is made here. The row stays unfilled until
        // an event with status 5 runs initMyLocation.
        if (!TextUtils.isEmpty(SettingPreference.getCity())) {
            initMyLocation();
        } else {
            BaiduInitialize.requestLocation(mActivity, null);
        }

        actOfflineEdit.addTextChangedListener(textWatcher);

        actOffLineAllcitysList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Only flag "0" groups start a download on click. Returning false in every case
                // leaves the list's own expand and collapse behaviour in place.
                City city = allCities.get(groupPosition);
                if (city != null && city.getFlag().equals("0")) {
                    // A nonzero status can only come from an entry in getAllUpdateInfo, so the
                    // pager moves to page 0 instead of starting the city again.
                    if (city.getStatus() != 0) {
                        pager.setCurrentItem(0);
                    } else {
                        // When getNetworkType returns 0, the download waits for the alert in
                        // showAlert; any other value starts it immediately.
                        if (NetworkUtils.getNetworkType(getActivity()) != 0) {
                            mOffline.start(city.getCityID());
                            RtViewUtils.showToast("下载" + city.getCityName());
                            updateList();
                        } else {
                            showAlert(city.getCityID(), city.getCityName());
                        }
                    }
                }
                return false;
            }

        });

        actOffLineAllcitysList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // groupPosition indexes allChildCities in step with allCities. childPosition 0 is
                // the extra whole-parent entry added in initData.
                List<City> citys = allChildCities.get(groupPosition);
                if (citys != null && citys.size() != 0) {
                    City city = citys.get(childPosition);
                    if (city != null) {
                        if (city.getStatus() != 0) {
                            pager.setCurrentItem(0);
                        } else {
                            if (NetworkUtils.getNetworkType(getActivity()) != 0) {
                                // No updateList follows here, unlike in the group handler, so the
                                // child's new status appears only after a later refresh event.
                                mOffline.start(city.getCityID());
                                RtViewUtils.showToast("下载" + city.getCityName());
                            } else {
                                showAlert(city.getCityID(), city.getCityName());
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Fills myElement from the first searchCity match for the saved city and copies ratio and
     * status from the update entry with the same id. Ratio and status are zeroed first, so a city
     * with no entry shows as not downloaded. The size is stored as the raw number, unlike the
     * formatted sizes on list cities.
     */
    private void initMyLocation() {
        actOfflineMylocationText.setText(SettingPreference.getCity());
        myElement.setRatio(0);
        myElement.setStatus(0);
        List<MKOLSearchRecord> records = mOffline.searchCity(SettingPreference.getCity());
        if (records != null && !records.isEmpty() && records.get(0) != null) {
            MKOLSearchRecord record = records.get(0);
            myElement.setCityID(record.cityID);
            myElement.setCityName(record.cityName);
            myElement.setCitySize("" + record.size);
            List<MKOLUpdateElement> data = mOffline.getAllUpdateInfo();
            if (data != null) {
                for (MKOLUpdateElement updateElement : data) {
                    if (updateElement.cityID == myElement.getCityID()) {
                        myElement.setRatio(updateElement.ratio);
                        myElement.setStatus(updateElement.status);
                    }
                }
            }
        }
    }

    /**
     * Only onTextChanged drives the search view; the other two callbacks are empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The length is checked before trimming, so text of only spaces counts as nonempty and
            // reaches searchCity as an empty query. Empty text switches back to the hint layout
            // but leaves searchList and its adapter as they were.
            if (s.toString().length() == 0) {
                changeView(0);
            } else {
                changeView(1);
                if (searchList.size() > 0) {
                    searchList.clear();
                }
                ArrayList<MKOLSearchRecord> childList = mOffline
                        .searchCity(s.toString().trim());
                // A null result clears the list and shows a not-found toast. searchAdapter is
                // dropped, so the next result creates and attaches it again.
                if (childList == null) {
                    actOfflineSearchView.setAdapter(null);
                    searchAdapter = null;
                    RtViewUtils.showToast("未找到该城市");
                } else {
                    for (MKOLSearchRecord record : childList) {
                        City city = new City();
                        city.setCityID(record.cityID);
                        city.setCityName(record.cityName);
                        city.setCitySize(FileUtils.formatFileSize(record.size));
                        searchList.add(city);
                    }

                    // Results get status and ratio from the update info so they show download
                    // progress. When the search returns no records, this step is skipped.
                    if (searchList.size() > 0) {
                        List<MKOLUpdateElement> data = mOffline.getAllUpdateInfo();
                        if (data != null) {
                            for (MKOLUpdateElement element : data) {
                                for (City city : searchList) {
                                    if (element.cityID == city.getCityID()) {
                                        city.setStatus(element.status);
                                        city.setRatio(element.ratio);
                                    }
                                }
                            }

                        }
                    }

                    // A non-null searchAdapter already holds searchList, so notifying it is
                    // enough.
                    if (searchAdapter == null) {
                        searchAdapter = new HotCityAdapter(mActivity, searchList);
                        actOfflineSearchView.setAdapter(searchAdapter);
                    } else {
                        searchAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };

    /**
     * 0-关键字搜索，提示界面
     * 1-搜索结果界面
     *
     * @param type
     */
    private void changeView(int type) {
        // Any value other than 0 selects the results layout.
        if (type == 0) {
            actOfflineNoSearchView.setVisibility(View.VISIBLE);
            actOfflineSearchView.setVisibility(View.GONE);
        } else {
            actOfflineNoSearchView.setVisibility(View.GONE);
            actOfflineSearchView.setVisibility(View.VISIBLE);
        }
    }

    @OnItemClick(R.id.act_offline_hot_list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly on hotCities, the list the hot adapter was built on.
        if (hotCities.get(position).getStatus() != 0) {
            pager.setCurrentItem(0);
        } else {
            if (NetworkUtils.getNetworkType(getActivity()) != 0) {
                mOffline.start(hotCities.get(position).getCityID());
                RtViewUtils.showToast("下载" + hotCities.get(position).getCityName());
                updateList();
            } else {
                showAlert(hotCities.get(position).getCityID(), hotCities.get(position).getCityName());
            }
        }
    }

    @OnItemClick(R.id.act_offline_search_view)
    public void onItemClick2(AdapterView<?> parent, View view, int position, long id) {
        // position indexes searchList, which matches the adapter only while the list is showing
        // the latest search.
        if (searchList.get(position).getStatus() != 0) {
            pager.setCurrentItem(0);
        } else {
            if (NetworkUtils.getNetworkType(getActivity()) != 0) {
                mOffline.start(searchList.get(position).getCityID());
                RtViewUtils.showToast("下载" + searchList.get(position).getCityName());
                updateList();
            } else {
                showAlert(searchList.get(position).getCityID(), searchList.get(position).getCityName());
            }
        }
    }

    @OnClick({R.id.act_offline_mylocation_view})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.act_offline_mylocation_view:
                if (myElement != null) {
                    if (myElement.getStatus() != 0) {
                        pager.setCurrentItem(0);
                    } else {
                        if (NetworkUtils.getNetworkType(getActivity()) != 0) {
                            // No toast here, unlike the list handlers; the status label is
                            // refreshed through updateList.
                            mOffline.start(myElement.getCityID());
                            updateList();
                        } else {
                            showAlert(myElement.getCityID(), myElement.getCityName());
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 更新列表状态
     */
    private void updateList() {
        // Every status and ratio is zeroed first, so a city whose entry has left getAllUpdateInfo
        // stops showing progress.
        for (City city : hotCities) {
            city.setStatus(0);
            city.setRatio(0);
        }
        for (City city : allCities) {
            city.setRatio(0);
            city.setStatus(0);
        }
        for (List<City> list : allChildCities) {
            for (City city : list) {
                city.setRatio(0);
                city.setStatus(0);
            }
        }

        if (myElement != null) {
            myElement.setStatus(0);
            myElement.setRatio(0);
            // The saved-city label is cleared here and only set again below if an update entry's
            // name contains the saved city.
            actOfflineMylocationStatus.setText("");
        }

        List<MKOLUpdateElement> data = mOffline.getAllUpdateInfo();
        if (data != null && data.size() > 0) {
            for (MKOLUpdateElement element : data) {
                for (City city : hotCities) {
                    if (element.cityID == city.getCityID()) {
                        city.setStatus(element.status);
                        city.setRatio(element.ratio);
                    }
                }

                for (City city : allCities) {
                    if (element.cityID == city.getCityID()) {
                        city.setStatus(element.status);
                        city.setRatio(element.ratio);
                    }
                }

                for (List<City> childcitys : allChildCities) {
                    for (City city : childcitys) {
                        if (element.cityID == city.getCityID()) {
                            city.setStatus(element.status);
                            city.setRatio(element.ratio);
                        }
                    }
                }

                // searchList is refreshed only while the results list is visible; hidden results
                // keep their old values until the next search rebuilds them.
                if (actOfflineSearchView.getVisibility() == View.VISIBLE && searchList != null) {
                    for (City city : searchList) {
                        if (element.cityID == city.getCityID()) {
                            city.setStatus(element.status);
                            city.setRatio(element.ratio);
                        }
                    }
                }

                // The entry is matched by a substring of its name rather than by id, so any entry
                // whose name contains the saved city's name updates the row.
                if (!TextUtils.isEmpty(SettingPreference.getCity()) && element.cityName.contains(SettingPreference.getCity())) {
                    actOfflineMylocationText.setText(SettingPreference.getCity());
                    if (myElement == null) {
                        myElement = new City();
                        myElement.setCityID(element.cityID);
                        myElement.setCityName(element.cityName);
                        myElement.setCitySize("" + element.size);
                        myElement.setRatio(element.ratio);
                        myElement.setStatus(element.status);
                    } else {
                        myElement.setRatio(element.ratio);
                        myElement.setStatus(element.status);
                    }
                    // A ratio of 0 or 100 picks the label by value alone. Between those, the
                    // status picks it, and any status other than DOWNLOADING or SUSPENDED leaves
                    // the cleared text. For example, ratio 45 with SUSPENDED shows the paused
                    // label, while ratio 100 shows the downloaded label whatever the status.
                    if (myElement.getRatio() == 0 || myElement.getRatio() == 100) {
                        if (myElement.getRatio() == 100) {
                            actOfflineMylocationStatus.setText("已下载");
                        } else {
                            actOfflineMylocationStatus.setText("");
                        }
                    } else {
                        if (myElement.getStatus() == MKOLUpdateElement.DOWNLOADING) {
                            actOfflineMylocationStatus.setText("(正在下载)");
                        } else if (myElement.getStatus() == MKOLUpdateElement.SUSPENDED) {
                            actOfflineMylocationStatus.setText("(已暂停)");
                        }
                    }
                }
            }
        }

        // Adapters are built once and only notified afterwards, because each pass mutates the same
        // City objects they hold.
        if (mAdapter == null) {
            mAdapter = new HotCityAdapter(mActivity, hotCities);
            actOffLineHotList.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        if (moreAdapter == null) {
            moreAdapter = new MoreCityAdapter(mActivity, allCities, allChildCities);
            actOffLineAllcitysList.setAdapter(moreAdapter);
        } else {
            moreAdapter.notifyDataSetChanged();
        }

        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs before onCreateView, so mActivity is set by the time initData and the adapters use it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Status 99 repeats the full updateList. Status 103 only refreshes the adapters and the
     * saved-city label from values already computed, and status 5 reloads the saved city and then
     * refreshes.
     */
    public void onEventMainThread(BaseEvent baseEvent){
        if(baseEvent != null){
            switch (baseEvent.getStatus()) {
                case 99:
                    updateList();
                    break;
                case 103:
                    if(mAdapter == null){
                        mAdapter = new HotCityAdapter(mActivity, hotCities);
                        actOffLineHotList.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }

                    if (moreAdapter == null) {
                        moreAdapter = new MoreCityAdapter(mActivity, allCities, allChildCities);
                        actOffLineAllcitysList.setAdapter(moreAdapter);
                    } else {
                        moreAdapter.notifyDataSetChanged();
                    }

                    if (searchAdapter != null) {
                        searchAdapter.notifyDataSetChanged();
                    }
                    // getObjs must print as an integer city id, or parseInt throws. The id is
                    // compared with myElement's, so the label is redrawn only for the saved city.
                    if (myElement.getCityID() == Integer.parseInt(baseEvent.getObjs().toString())) {
                        // Uses the ratio and status written by the background handler for status
                        // 102.
                        if (myElement.getRatio() == 0 || myElement.getRatio() == 100) {
                            if (myElement.getRatio() == 100) {
                                actOfflineMylocationStatus.setText("已下载");
                            } else {
                                actOfflineMylocationStatus.setText("");
                            }
                        } else {
                            if (myElement.getStatus() == MKOLUpdateElement.DOWNLOADING) {
                                actOfflineMylocationStatus.setText("(正在下载)");
                            } else if (myElement.getStatus() == MKOLUpdateElement.SUSPENDED) {
                                actOfflineMylocationStatus.setText("(已暂停)");
                            }
                        }
                    }
                    break;
                case 5:
                    initMyLocation();
                    updateList();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Handles status 102 off the main thread. It recomputes status and ratio for every list and
     * myElement in the same way as updateList, but sets no view text or adapters. It then posts
     * 103 so the main thread redraws.
     */
    public void onEventBackgroundThread(BaseEvent baseEvent) {
        if (baseEvent != null) {
            switch (baseEvent.getStatus()) {
                case 102:

                    for (City city : hotCities) {
                        city.setStatus(0);
                        city.setRatio(0);
                    }
                    for (City city : allCities) {
                        city.setRatio(0);
                        city.setStatus(0);
                    }
                    for (List<City> list : allChildCities) {
                        for (City city : list) {
                            city.setRatio(0);
                            city.setStatus(0);
                        }
                    }

                    if (myElement != null) {
                        myElement.setStatus(0);
                        myElement.setRatio(0);
                    }

                    List<MKOLUpdateElement> data = mOffline.getAllUpdateInfo();
                    if (data != null) {
                        for (MKOLUpdateElement element : data) {
                            for (City city : hotCities) {
                                if (element.cityID == city.getCityID()) {
                                    city.setStatus(element.status);
                                    city.setRatio(element.ratio);
                                }
                            }

                            for (City city : allCities) {
                                if (element.cityID == city.getCityID()) {
                                    city.setStatus(element.status);
                                    city.setRatio(element.ratio);
                                }
                            }

                            for (List<City> childcitys : allChildCities) {
                                for (City city : childcitys) {
                                    if (element.cityID == city.getCityID()) {
                                        city.setStatus(element.status);
                                        city.setRatio(element.ratio);
                                    }
                                }
                            }

                            if (actOfflineSearchView.getVisibility() == View.VISIBLE && searchList != null) {
                                for (City city : searchList) {
                                    if (element.cityID == city.getCityID()) {
                                        city.setStatus(element.status);
                                        city.setRatio(element.ratio);
                                    }
                                }
                            }

                            // Unlike updateList, the label text is not set here; that happens when
                            // the main thread handles 103.
                            if (!TextUtils.isEmpty(SettingPreference.getCity()) && element.cityName.contains(SettingPreference.getCity())) {
                                if (myElement == null) {
                                    myElement = new City();
                                    myElement.setCityID(element.cityID);
                                    myElement.setCityName(element.cityName);
                                    myElement.setCitySize("" + element.size);
                                    myElement.setRatio(element.ratio);
                                    myElement.setStatus(element.status);
                                } else {
                                    myElement.setRatio(element.ratio);
                                    myElement.setStatus(element.status);
                                }
                            }
                        }
                    }
                    // The original objs pass through unchanged, so the 103 handler can compare
                    // them with myElement's id.
                    EventBus.getDefault().post(new BaseEvent(103, baseEvent.getObjs()));
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Nulls the injected view fields through the generated injector. The adapters and city
        // lists stay in their fields for the next onCreateView.
        ButterKnife.reset(this);
    }

    /**
     * The download starts only inside the listener given to RtViewUtils.showAlert. The refresh is
     * requested by posting status 99 rather than calling updateList, so it runs through
     * onEventMainThread.
     */
    public void showAlert(final int cityID, final String cityName) {
        RtViewUtils.showAlert(mActivity, getString(R.string.no_wifi_alert), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                mOffline.start(cityID);
                RtViewUtils.showToast("下载" + cityName);
                EventBus.getDefault().post(new BaseEvent(99));   //更新数据列表
            }
        });

    }
}
