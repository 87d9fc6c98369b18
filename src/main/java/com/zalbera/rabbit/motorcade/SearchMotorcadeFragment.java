/*
 * Searches motorcades either near the device's last known location, when the search box is empty,
 * or by the trimmed typed keyword, and lists the paged results with load-more in a RecyclerView.
 * The initial view, text changes and load-more all ask postSearch for one of four runnables;
 * postSearch keeps the running search in curExcRunnable and, when the other kind is asked for,
 * posts a fresh page-1 search and moves the old one to lastExcRunnable. searchMotorcade sends the
 * request, and the response listeners credit it to lastExcRunnable first, then curExcRunnable,
 * updating lastPage and clearing that slot.
 */
package com.zalbera.rabbit.motorcade;

import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaiduLocationHelper;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.db.ModelUtils;
import com.zalbera.rabbit.db.entity.MotorcadeInfo;
import com.zalbera.rabbit.net.RabbitRequestManager;
import com.zalbera.rabbit.net.WebEntityAdapter;
import com.zalbera.rabbit.net.api.MotorcadeApi;
import com.zalbera.rabbit.net.webEntity.SearchMotorcadeResult;
import com.zalbera.rabbit.net.webEntity.SearchMotorcadeUnload;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.utils.BaiduTool;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.utils.widget.RtViewUtils;
import com.zalbera.rabbit.utils.widget.recyclerview.HandleAdapter;
import com.zalbera.rabbit.utils.widget.recyclerview.HandleViewHolder;
import com.zalbera.rabbit.utils.widget.recyclerview.RecyclerViewWapper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class SearchMotorcadeFragment extends BaseFragment {
    @InjectView(R.id.tv_cancel)
    TextView tvCancel;
    @InjectView(R.id.et_search)
    EditText etSearch;
    @InjectView(R.id.iv_cancel)
    ImageView ivCancel;
    @InjectView(R.id.tv_nearby)
    TextView tvNearby;

    @InjectView(R.id.rv_invite_friend)
    RecyclerView recyclerView;

    private RecyclerViewWapper wapper;
    private SearchAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asking for a fix this early gives getLastLocation a chance to have one when the first
        // nearby search runs; without one that search is dropped.
        BaiduLocationHelper.Helper.requestLocation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frg_search_motorcade, null);
        // Injection has to come before initRecyclerView, which wraps the injected recyclerView.
        ButterKnife.inject(this, v);
        initRecyclerView();
        return v;
    }

    private void initRecyclerView() {
        wapper = new RecyclerViewWapper(recyclerView);
        wapper.enableLoadMore(10);
        wapper.setOnLoadMoreListener(new RecyclerViewWapper.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                // An empty box means the list shows nearby results, so load-more continues that
                // kind; the logged page is the one the more-runnable would request.
                if (etSearch.length() == 0)
                    postSearch(searchMoreNearByRunnable);
                else
                    postSearch(searchMoreKeyworkRunnable);
                Logger.error("searchMotorcade : page = " + (lastPage + 1));
            }
        });

        adapter = new SearchAdapter();
        wapper.setAdapter(adapter);
    }

    @OnClick({R.id.tv_cancel, R.id.iv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            // The host activity must be a MotorcadeActivity, or the cast throws.
            case R.id.tv_cancel:
                ((MotorcadeActivity) getActivity()).showMyFragment();
                break;
            case R.id.iv_cancel:
                // Clearing the text fires textWatcher while it is attached, which switches the
                // list back to nearby results.
                etSearch.getText().clear();
                break;
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        String lastSearch;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (lastSearch == null || !s.toString().equals(lastSearch)) {
                // Any change restarts from page 1: an empty box shows the nearby label and the
                // nearby search, any other text hides it and runs the keyword search.
                if (s.length() == 0) {
                    tvNearby.setVisibility(View.VISIBLE);
                    postSearch(searchNearByRunnable);
                } else {
                    tvNearby.setVisibility(View.GONE);
                    postSearch(searchKeyworkRunnable);
                }
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the list with nearby results as soon as the view exists.
        postSearch(searchNearByRunnable);
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        etSearch.requestFocus();
        // Paired with the removal in onPageEnd so text changes only search while the page is
        // shown, and repeated starts leave one registration rather than stacking watchers.
        etSearch.addTextChangedListener(textWatcher);
    }

    @Override
    public void onPageEnd() {
        super.onPageEnd();
        etSearch.removeTextChangedListener(textWatcher);
    }

    /**
     * The search whose response is awaited; null means idle, and any request posted then runs
     * unchanged.
     */
    private Runnable curExcRunnable;
    /**
     * The search that curExcRunnable superseded; its response is assumed to arrive first, so the
     * next response is booked against it.
     */
    private Runnable lastExcRunnable;
    /**
     * The page number most recently loaded.
     */
    private int lastPage;

    // Queues a search; a search of the other kind (nearby/keyword) supersedes the one in progress
    private void postSearch(Runnable searchRunnable) {
        // Idle: post the requested runnable itself; posting to the view runs it on the UI thread
        // after the current event.
        if (curExcRunnable == null) {
            curExcRunnable = searchRunnable;
            recyclerView.post(searchRunnable);
        } else {
            // Busy: a repeat of the running request, or a load-more while the same kind is
            // running, is dropped; a page-1 request of the same kind replaces a running load-more;
            // any request of the other kind starts that kind from page 1. Example: nearby page 1
            // is running and the user types, so lastExcRunnable becomes the nearby search and
            // searchKeyworkRunnable is posted.
            if (curExcRunnable == searchNearByRunnable) {
                if (searchRunnable == searchMoreNearByRunnable) {
                } else if (searchRunnable == searchNearByRunnable) {
                } else if (searchRunnable == searchKeyworkRunnable || searchRunnable == searchMoreKeyworkRunnable) {
                    lastExcRunnable = curExcRunnable;
                    curExcRunnable = searchKeyworkRunnable;
                    recyclerView.post(searchKeyworkRunnable);
                }
            } else if (curExcRunnable == searchMoreNearByRunnable) {
                if (searchRunnable == searchNearByRunnable) {
                    lastExcRunnable = curExcRunnable;
                    curExcRunnable = searchRunnable;
                    recyclerView.post(searchRunnable);
                } else if (searchRunnable == searchMoreNearByRunnable) {
                } else if (searchRunnable == searchKeyworkRunnable || searchRunnable == searchMoreKeyworkRunnable) {
                    lastExcRunnable = curExcRunnable;
                    curExcRunnable = searchKeyworkRunnable;
                    recyclerView.post(searchKeyworkRunnable);
                }
            } else if (curExcRunnable == searchKeyworkRunnable) {
                if (searchRunnable == searchKeyworkRunnable) {
                } else if (searchRunnable == searchMoreKeyworkRunnable) {
                } else if (searchRunnable == searchNearByRunnable || searchRunnable == searchMoreNearByRunnable) {
                    lastExcRunnable = curExcRunnable;
                    curExcRunnable = searchNearByRunnable;
                    recyclerView.post(searchNearByRunnable);
                }
            } else if (curExcRunnable == searchMoreKeyworkRunnable) {
                if (searchRunnable == searchMoreNearByRunnable) {
                    lastExcRunnable = curExcRunnable;
                    curExcRunnable = searchNearByRunnable;
                    recyclerView.post(searchNearByRunnable);
                } else if (searchRunnable == searchNearByRunnable) {
                    lastExcRunnable = curExcRunnable;
                    curExcRunnable = searchNearByRunnable;
                    recyclerView.post(searchNearByRunnable);
                } else if (searchRunnable == searchMoreKeyworkRunnable) {
                } else if (searchRunnable == searchKeyworkRunnable) {
                    lastExcRunnable = curExcRunnable;
                    curExcRunnable = searchKeyworkRunnable;
                    recyclerView.post(searchKeyworkRunnable);
                }
            }
        }
    }

    private Runnable searchNearByRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears and redraws the list first so old results vanish while page 1 of the nearby
            // search loads.
            adapter.clear();
            adapter.notifyDataSetChanged();
            searchMotorcade(true, 1);
        }
    };

    private Runnable searchMoreNearByRunnable = new Runnable() {
        @Override
        public void run() {
            // Asks for the page after the last one booked, e.g. page 3 when lastPage is 2.
            searchMotorcade(true, lastPage + 1);
        }
    };

    private Runnable searchKeyworkRunnable = new Runnable() {
        @Override
        public void run() {
            adapter.clear();
            adapter.notifyDataSetChanged();
            searchMotorcade(false, 1);
        }
    };

    private Runnable searchMoreKeyworkRunnable = new Runnable() {
        @Override
        public void run() {
            searchMotorcade(false, lastPage + 1);
        }
    };

    /**
     * Keyword mode sends nothing when the trimmed text is empty, e.g. three spaces, and nearby
     * mode sends nothing without a location; both just clear curExcRunnable so the next postSearch
     * can start, and no listener runs, so lastPage and lastExcRunnable stay as they are.
     */
    private void searchMotorcade(boolean isNearby, int page) {
        SearchMotorcadeUnload unload = new SearchMotorcadeUnload();
        if (isNearby) {
            Location location = BaiduLocationHelper.Helper.getLastLocation();
            if (location == null) {
                curExcRunnable = null;
                return;
            }
            unload.lat = location.getLatitude();
            unload.lng = location.getLongitude();
        } else {
            String keyword = etSearch.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                curExcRunnable = null;
                return;
            } else
                unload.keyword = keyword;
        }
        unload.page = page;
        // Page 1 always starts from an empty list, even if the caller did not clear it.
        if (page <= 1)
            adapter.clear();
        // The fragment's toString() tags the request, and onDestroyView cancels by the same tag.
        MotorcadeApi.searchMotorcade(ModelUtils.getToken(), toString(), unload, success_listener, errorListener);
    }

    Response.Listener<WebResult<SearchMotorcadeResult>> success_listener = new Response.Listener<WebResult<SearchMotorcadeResult>>() {
        @Override
        public void onResponse(WebResult<SearchMotorcadeResult> result) {
            // Status 0 is success: null data is handled as an error, a null list as an empty page,
            // and otherwise the page is booked before its converted items are appended and shown.
            // An empty array counts as a normal page.
            if (result.getStatus() == 0) {
                SearchMotorcadeResult searchResult = result.getData();
                if (searchResult == null) {
                    requestError();
                } else if (searchResult.list == null) {
                    requestNoDataSuccess();
                } else {
                    requestSuccess();
                    for (int i = 0; i < searchResult.list.length; i++) {
                        adapter.add(WebEntityAdapter.convert(searchResult.list[i]));
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Any other status shows the server's message, or a fixed failure text with the
                // status code when the message is null.
                RtViewUtils.showToast(result.getMessage() == null ? "网络请求失败 code= " + result.getStatus() : result.getMessage());
                requestError();
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            requestError();
        }
    };

    /**
     * The end-of-data footer text appears only when the empty reply is the current load-more's
     * own, with no superseded search pending; the reply is then booked like any success, so
     * lastPage still advances, e.g. 2 to 3.
     */
    private void requestNoDataSuccess() {
        if (lastExcRunnable == null && (curExcRunnable == searchMoreNearByRunnable || curExcRunnable == searchMoreKeyworkRunnable))
            adapter.getLoadMoreViewWapper().showText("没有更多数据，请点击重试");
        requestSuccess();
    }

    private void requestSuccess() {
        // Books the reply against the superseded search if one is pending, else against the
        // current one, and clears only that slot. A page-1 search sets lastPage to 1 and a
        // load-more adds one. Example: nearby is superseded by keyword; the nearby reply sets
        // lastPage to 1 and clears lastExcRunnable, then the keyword reply sets it to 1 again and
        // leaves the fragment idle.
        if (lastExcRunnable != null) {
            if (lastExcRunnable == searchNearByRunnable || lastExcRunnable == searchKeyworkRunnable)
                lastPage = 1;
            else if (lastExcRunnable == searchMoreNearByRunnable || lastExcRunnable == searchMoreKeyworkRunnable)
                lastPage++;
            lastExcRunnable = null;
        } else {
            if (curExcRunnable == searchNearByRunnable || curExcRunnable == searchKeyworkRunnable)
                lastPage = 1;
            else if (curExcRunnable == searchMoreNearByRunnable || curExcRunnable == searchMoreKeyworkRunnable)
                lastPage++;
            curExcRunnable = null;
        }
    }

    /**
     * A failed load-more shows a retry footer. Either way curExcRunnable is cleared so a retry
     * can run.
     */
    private void requestError() {
        // A failure of the superseded search only clears that slot, leaving the current search
        // awaited; lastPage is never changed on error.
        if (lastExcRunnable != null) {
            lastExcRunnable = null;
        } else {
            if (curExcRunnable == searchMoreNearByRunnable || curExcRunnable == searchMoreKeyworkRunnable) {
                adapter.getLoadMoreViewWapper().showText("加载失败，请点击重试");
                curExcRunnable = null;
            } else {
                curExcRunnable = null;
            }
        }
    }

    private class SearchAdapter extends HandleAdapter<SearchViewHolder> {
        /**
         * clear and add do not notify; callers call notifyDataSetChanged after changing the list.
         */
        private List<MotorcadeInfo> infos = new ArrayList<>();

        public void clear() {
            infos.clear();
        }

        public void add(MotorcadeInfo info) {
            infos.add(info);
        }

        @Override
        public void onBindAdapterViewHolder(SearchViewHolder holder, int position) {
            // Positions at or past the result count are not bound from the list.
            if (position < infos.size())
                holder.fillUpData(infos.get(position));
        }

        @Override
        public SearchViewHolder onCreateViewHolder(ViewGroup parent) {
            return new SearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.frg_motorcade_search_item, null));
        }

        @Override
        public int getAdapterItemCount() {
            return infos == null ? 0 : infos.size();
        }
    }

    private static class SearchViewHolder extends HandleViewHolder {
        /**
         * The bound item, read by the row click listener and used to skip rebinding.
         */
        private MotorcadeInfo info;

        private SimpleDraweeView iv_headimage;
        private TextView tv_name;
        private TextView tv_dis;
        private TextView tv_info;

        public SearchViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View v) {
            tv_name = (TextView) v.findViewById(R.id.tv_title);
            tv_dis = (TextView) v.findViewById(R.id.tv_dis);
            tv_info = (TextView) v.findViewById(R.id.tv_info);
            iv_headimage = (SimpleDraweeView) v.findViewById(R.id.iv_headimage);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row opens the team detail only once an item with a non-empty MotorcadeId
                    // is bound.
                    if (null != info && !TextUtils.isEmpty(info.MotorcadeId)) {
                        TeamDetailActivity.newInstance(view.getContext(), info.MotorcadeId);
                    }
                }
            });
        }

        public void fillUpData(MotorcadeInfo info) {
            // Skips work only for the very same object; new objects from a reload always rebind.
            if (this.info == info)
                return;
            this.info = info;
            // An empty logo clears the image rather than keeping the previous row's picture.
            if (TextUtils.isEmpty(info.logo))
                iv_headimage.setImageURI((Uri) null);
            else
                iv_headimage.setImageURI(Uri.parse(info.logo));

            tv_name.setText(info.name);
            Location location = BaiduLocationHelper.Helper.getLastLocation();
            int dis = location == null ? -1 : (int) BaiduTool.getDis(info.lat, info.lng, location.getLatitude(), location.getLongitude());
            // From 1000 up, the distance is shown in whole kilometres, truncated: 2500 shows
            // "2Km", 999 shows "999m". Without a location no distance is shown.
            if (location == null) {
                tv_dis.setText("");
            } else if (dis >= 1000) {
                tv_dis.setText(String.format("距您 %dKm", dis / 1000));
            } else {
                tv_dis.setText(String.format("距您 %dm", dis));
            }

            String geo = null;
            if (info.geocode != null) {
                // The place name is the second '#'-separated part, e.g. "a#b#c" gives "b"; with
                // fewer than two parts the line omits it.
                String[] geoParts = info.geocode.split("#");
                if (geoParts != null && geoParts.length > 1) {
                    geo = geoParts[1];
                }
            }
            // Integer division truncates the total distance, e.g. 2500 shows 2Km; %d needs integer
            // totalDis and memberNum.
            if (geo != null)
                tv_info.setText(String.format("%dKm\t\t\t%d人\t\t%s", info.totalDis / 1000, info.memberNum, geo));
            else
                tv_info.setText(String.format("%dKm\t\t\t%d人", info.totalDis / 1000, info.memberNum));

        }
    }

    @Override
    public void onDestroyView() {
        // Cancels every request tagged with this fragment's toString() so no response reaches the
        // adapter after the view is torn down, then nulls the injected views.
        RabbitRequestManager.cancel(toString());
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
