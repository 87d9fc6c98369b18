/*
 * Shows recommended friends and leads to friend suggestions from Weibo, phone contacts, search or
 * a share link. onCreate injects views, registers on the EventBus and runs initData, which either
 * jumps straight into the Weibo or contacts flow when the intent carries a type, or requests
 * recommendations and builds the list adapter. Contact phones are read on a background thread
 * after a status-200 event and come back as a status-201 event on the main thread, which opens
 * FriendRecFragment with the pipe-joined numbers. Weibo ids and contact numbers are cached in
 * SettingPreference, with a fetch time or contact count deciding when to reload.
 */
package com.zalbera.rabbit.friend;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.base.BaseEvent;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.base.adapter.ListViewDataAdapter;
import com.zalbera.rabbit.base.adapter.ViewHolder;
import com.zalbera.rabbit.base.adapter.ViewHolderCreator;
import com.zalbera.rabbit.client.WeiboClient;
import com.zalbera.rabbit.db.ModelUtils;
import com.zalbera.rabbit.friend.event.FocusEvent;
import com.zalbera.rabbit.friend.model.Friend;
import com.zalbera.rabbit.friend.model.FriendMid;
import com.zalbera.rabbit.friend.model.Friends;
import com.zalbera.rabbit.net.RabbitRequestManager;
import com.zalbera.rabbit.net.api.FollowApi;
import com.zalbera.rabbit.net.webEntity.FocuResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.PersonFragment;
import com.zalbera.rabbit.setting.widget.HeadView;
import com.zalbera.rabbit.util.PipeJoiner;
import com.zalbera.lib.util.ContactsUtils;
import com.zalbera.rabbit.util.Validator;
import com.zalbera.rabbit.utils.SettingPreference;
import com.zalbera.rabbit.utils.widget.RtViewUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐好友界面
 */
public class FriendSearchActivity extends BaseActivity implements
        Response.Listener<WebResult<Friends>> {
    /**
     * Type codes for the type extra and FriendRecFragment.newInstance; 0 is not used, since
     * initData reads 0 as no type.
     */
    public static final int WEIBO = 100;
    /**
     * The contacts paths pass the literal 101, which equals this value.
     */
    public static final int CONTACTS = 101;
    public static final int SEARCH = 102;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.friend_list)
    ListView friendList;
    @InjectView(R.id.error_layout)
    View errorLayout;

    /**
     * Built only on initData's no-type path; on the Weibo or contacts start path it stays null.
     */
    private ListViewDataAdapter<Friend> mAdapter = null;
    /**
     * Kept so onActivityResult can hand results to the login; each Weibo login replaces it.
     */
    private WeiboClient weiboClient = null;

    /**
     * 启动推荐界面
     * @param context
     * @param type
     */
    public static void newInstance(Context context, int type) {
        // initData reads type back: WEIBO or CONTACTS skip the recommendation list, and any other
        // nonzero value, SEARCH included, leaves initData with nothing loaded.
        Intent intent = new Intent(context, FriendSearchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_friend_search);
        ButterKnife.inject(this);
        // Registration must come before initData, because contacts() may post the status-200 event
        // that this same activity handles.
        EventBus.getDefault().register(this);
        initData();
    }

    /**
     * 1.init数据
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            int type = intent.getIntExtra("type", 0);
            if (type != 0) {
                switch (type) {
                    case WEIBO:
                        weibo();
                        break;
                    case CONTACTS:
                        contacts();
                        break;
                }
                // Returning here skips both the recommendation request and building mAdapter.
                return;
            }
        }
        // Sent before mAdapter exists; Volley delivers responses on the main thread, which is
        // still inside onCreate, so onResponse runs after the adapter is set. The toString() tag
        // lets onDestroy cancel it.
        FollowApi.getRecommendFriends(ModelUtils.getToken(), toString(), this, null);
        mAdapter = new ListViewDataAdapter<Friend>(
                new ViewHolderCreator<Friend>()
                {
                    @Override
                    public ViewHolder<Friend> createViewHolder(final int position) {
                        return new ViewHolder<Friend>() {
                            ImageView focus_image;
                            TextView itemName;
                            HeadView iv_headimage;
                            TextView tv_geo;

                            @Override
                            public View createView(LayoutInflater layoutInflater) {
                                View convertView = layoutInflater.inflate(R.layout.item_recommand, null);
                                itemName = (TextView) ButterKnife.findById(convertView, R.id.tv_name);
                                iv_headimage = (HeadView) ButterKnife.findById(convertView, R.id.iv_headimage);
                                tv_geo = (TextView) ButterKnife.findById(convertView, R.id.tv_geo);
                                focus_image = (ImageView) ButterKnife.findById(convertView, R.id.focus_image);
                                return convertView;
                            }

                            @Override
                            public void bindData(int position, final Friend friend) {
                                iv_headimage.setImageURI(Uri.parse(friend.getAvatar()));
                                if (!TextUtils.isEmpty(friend.getUsername())) {
                                    itemName.setText(friend.getUsername());
                                }
                                if (!TextUtils.isEmpty(friend.getProvince()) && !TextUtils.isEmpty(friend.getCity())) {
                                    tv_geo.setText(friend.getProvince() + " " + friend.getCity());
                                }
                                FocusEvent.setFocusImage(friend.getFollowStatus(), focus_image);
                                focus_image.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Source 5 is passed on as the focus source, every other
                                        // source as 3; FocusResponse keeps this row's position so
                                        // the reply updates the same row.
                                        if (friend.getSource() == 5) {
                                            FocusEvent.focusEvent(friend, 5, new FocusResponse(position), this.toString());
                                        } else {
                                            FocusEvent.focusEvent(friend, 3, new FocusResponse(position), this.toString());
                                        }
                                    }
                                });
                            }
                        };
                    }
                });
        friendList.setAdapter(mAdapter);
    }

    /**
     * EventBus calls this off the main thread, so the contact scan does not block the UI. Only
     * status 200 is handled; the raw contact count is saved before filtering, and contacts()
     * compares later counts against it.
     */
    public void onEventBackgroundThread(BaseEvent event) {
        switch (event.getStatus()) {
            case 200:
                List<String> phonecontacts = ContactsUtils.getContactPhones(this);
                SettingPreference.setFriendPhoneSize(phonecontacts.size());
                List<String> contacts = new ArrayList<String>();
                for (String phone : phonecontacts) {
                    // Worked example: "+86 138-1234-5678" loses its dashes, then "+86", then
                    // whitespace, giving "13812345678", which is kept only if Validator accepts
                    // it.
                    String string = phone.replace("-", "").replace("+86", "").replaceAll("[\\s - +]", "");
                    if (Validator.isPhoneNumber(string.trim())) {
                        contacts.add(string.trim());
                    }
                }
                // The filtered list returns as status 201, which onEventMainThread receives on the
                // UI thread.
                EventBus.getDefault().post(new BaseEvent<List<String>>(201, contacts));
                break;
        }
    }

    /**
     * Only status 201 is handled; the progress dialog opened in contacts() closes here whether or
     * not any number passed the check.
     */
    public void onEventMainThread(BaseEvent event) {
        switch (event.getStatus())
        {
            case 201:
                RtViewUtils.cancleProDialog();
                List<String> contacts = (List<String>) event.getObjs();
                if (contacts.size() > 0) {
                    // The numbers are cached as one pipe-joined string, which contacts() later
                    // splits on '|' and may reuse.
                    String phoneList = PipeJoiner.join(contacts);
                    SettingPreference.setFriendPhone(phoneList);
                    SupportFragmentActivity.start(FriendSearchActivity.this, FriendRecFragment.newInstance(phoneList, 101));
                } else {
                    RtViewUtils.showToast(getString(R.string.no_friend_recommand));
                }
                break;
        }
    }

    @OnClick({R.id.weibo, R.id.search_edit, R.id.contacts, R.id.email})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.weibo:
                weibo();
                break;
            case R.id.search_edit:
                SupportFragmentActivity.start(FriendSearchActivity.this, FriendRecFragment.newInstance(null, SEARCH));
                break;
            case R.id.contacts:
                contacts();
                break;
            case R.id.email:
                // With no stored share URL the click does nothing.
                if (SettingPreference.getShareUrl() != null) {
                    tuijian(SettingPreference.getShareUrl());
                }
                break;
        }
    }

    /**
     * 微博推荐
     */
    private void weibo() {
        // Cached Weibo ids are reused for seven days: the saved time is in seconds and 7*24*60*60
        // = 604800, so ids fetched at t reload only once the current seconds exceed t + 604800.
        // Past that window, or with no cache, a Weibo login runs and WBResponse stores fresh ids
        // and time.
        if (!TextUtils.isEmpty(SettingPreference.getFriendWeibo())) {
            if (SettingPreference.getFriendWeiboTime() + 7 * 24 * 60 * 60 < System.currentTimeMillis() / 1000) {
                weiboClient = new WeiboClient();
                // onActivityResult forwards activity results to this client while it is set.
                weiboClient.login(this, new WeiboClient.WBAuthListener() {
                    @Override
                    public void success(Oauth2AccessToken mAccessToken) {
                        FollowApi.getWeiboFriendIds(mAccessToken.getToken(), toString(), mAccessToken.getUid(), new WBResponse());
                    }

                    @Override
                    public void failure(String msg) {
                        RtViewUtils.showToast(msg);
                    }
                });
            } else {
                SupportFragmentActivity.start(FriendSearchActivity.this, FriendRecFragment.newInstance(SettingPreference.getFriendWeibo(), WEIBO));
            }
        } else {
            weiboClient = new WeiboClient();
            weiboClient.login(this, new WeiboClient.WBAuthListener() {
                @Override
                public void success(Oauth2AccessToken mAccessToken) {
                    FollowApi.getWeiboFriendIds(mAccessToken.getToken(), toString(), mAccessToken.getUid(), new WBResponse());
                }

                @Override
                public void failure(String msg) {
                    RtViewUtils.showToast(msg);
                }
            });
        }

    }

    /**
     * 通讯录推荐
     */
    private void contacts() {
        // Without the app's own contacts permission a toast is shown and no scan runs.
        int checkPermission = this.checkPermission(Manifest.permission.READ_CONTACTS, android.os.Process.myPid(), android.os.Process.myUid());
        if (checkPermission == PackageManager.PERMISSION_DENIED) {
            RtViewUtils.showToast(getString(R.string.check_contacts_permission));
            return;
        }
        // A new scan runs only when the phone now has more contacts than at the last scan; an
        // equal or smaller count reuses the cached numbers.
        int number = ContactsUtils.getContactCount(this);
        // split drops trailing empty strings, so length 0 happens only when the stored value is
        // made only of '|' characters, such as "||"; an empty string still gives one element.
        String[] split = SettingPreference.getFriendPhone().split("\\|");
        if (split.length == 0) {
            SettingPreference.setFriendPhone("");
        }
        if (number > SettingPreference.getFriendPhoneSize()) {
            RtViewUtils.showProDialog(FriendSearchActivity.this, getString(R.string.loading));
            // Posting 200 hands the scan to onEventBackgroundThread; the dialog stays up until the
            // 201 reply.
            EventBus.getDefault().post(new BaseEvent<Integer>(200));
        } else {
            SupportFragmentActivity.start(FriendSearchActivity.this, FriendRecFragment.newInstance(SettingPreference.getFriendPhone(), 101));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards only after a Weibo login has created the client.
        if (weiboClient != null) {
            weiboClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 2.推荐好友
     */
    @Override
    public void onResponse(WebResult<Friends> data) {
        RtViewUtils.cancleProDialog();
        // A non-null list replaces the adapter's contents; a null list installs errorLayout as the
        // empty view with a fixed tip and its goto view hidden. An empty but non-null list takes
        // the first branch.
        if (data.getData().getList() != null) {
            if (friendList.getEmptyView() != null) {
                friendList.getEmptyView().setVisibility(View.GONE);
            }
            if (mAdapter.getDataList().size() > 0) {
                // Clearing first stops a repeated response from adding the same friends twice.
                mAdapter.getDataList().clear();
            }
            for (FriendMid item : data.getData().getList()) {
                // Each FriendMid wraps a Friend; follow status and source are copied onto it
                // because row binding and the focus click read them from the Friend.
                item.getFollow().setFollowStatus(item.getFollowStatus());
                item.getFollow().setSource(item.getSource());
                mAdapter.getDataList().add(item.getFollow());
            }
            mAdapter.notifyDataSetChanged();
            // The share link is stored only when the reply carries one.
            if (data.getData().getShare() != null) {
                SettingPreference.setFriendShareUrl(data.getData().getShare());
            }
        } else {
            friendList.setEmptyView(errorLayout);
            TextView error_tips = (TextView) friendList.getEmptyView().findViewById(R.id.tv_error_tips);
            error_tips.setText("暂无好友推荐");
            TextView error_goto = (TextView) friendList.getEmptyView().findViewById(R.id.tv_error_goto);
            error_goto.setVisibility(View.GONE);
        }
    }

    /**
     * 关注请求的回调
     */
    class FocusResponse implements
            Response.Listener<WebResult<FocuResult>> {
        /**
         * Index of the row in the adapter's data list at the time it was bound.
         */
        int position;

        public FocusResponse(int position) {
            this.position = position;
        }

        @Override
        public void onResponse(WebResult<FocuResult> data) {
            if (data.getData() != null) {
                // -2 shows one toast and 1 or 2 the other; whatever the status, it is still
                // written to the row and the list redrawn.
                if (data.getData().getFollowStatus() == -2) {
                    RtViewUtils.showToast(FriendSearchActivity.this
                            .getString(R.string.even_no_focus));
                } else if (data.getData().getFollowStatus() == 1 || data.getData().getFollowStatus() == 2) {
                    RtViewUtils.showToast(FriendSearchActivity.this
                            .getString(R.string.even_focus));
                }
                // position is the index from bind time, so this relies on the list not being
                // replaced before the reply arrives.
                mAdapter.getDataList().get(position).setFollowStatus(data.getData().getFollowStatus());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 查找用户的回调方法
     */
    class WBResponse implements Response.Listener<List<String>> {

        @Override
        public void onResponse(List<String> data) {
            // Stores the ids pipe-joined together with the fetch time in seconds, which weibo()
            // checks against its seven-day window.
            SettingPreference.setFriendWeibo(PipeJoiner.join(data));
            SettingPreference.setFriendWeiboTime(System.currentTimeMillis() / 1000);
            SupportFragmentActivity.start(FriendSearchActivity.this, FriendRecFragment.newInstance(PipeJoiner.join(data), WEIBO));
        }
    }

    @OnItemClick(R.id.friend_list)
    public void onItemClick(AdapterView<?> mainView, View view, int position,
                            long id) {
        // Opens the profile of the Friend at the clicked row; mAdapter is only filled on the
        // recommendation path.
        SupportFragmentActivity.start(this, PersonFragment.newInstance(mAdapter.getDataList().get(position).getId()));
    }

    /**
     * Sends the URL as plain text through the system share chooser.
     */
    private void tuijian(String url) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    @Override
    protected void onDestroy() {
        // Cancels requests tagged with this activity's toString() before teardown; unregistering
        // then stops further bus events reaching the destroyed activity, and reset clears the
        // injected views.
        RabbitRequestManager.cancel(this.toString());
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
    }
}
