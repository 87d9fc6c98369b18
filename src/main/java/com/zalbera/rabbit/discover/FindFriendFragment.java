/*
 * Builds the discover-friends panel. It shows a scan entry, invite buttons for Weibo, contacts,
 * WeChat and QQ, a nearby list five rows tall that can expand to almost the full screen, and a
 * list of recommended users. Data comes from the FriendsLoader the host activity passes in before
 * the view is created. bindFriends reads that data and is called both from initViews and by the
 * activity after a network result. Tapping view-more runs toggleNearby, which animates the list
 * height and the scroll position together while the activity fades its toolbar. While the list is
 * expanded, other taps are ignored and back collapses it instead of leaving. Login results reach
 * the Weibo helper through onActivityResult.
 */
package com.zalbera.rabbit.discover;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.discover.adapter.FindFriendAdpater;
import com.zalbera.rabbit.discover.data.FriendsLoader;
import com.zalbera.rabbit.friend.FriendRecFragment;
import com.zalbera.rabbit.friend.model.FriendMid;
import com.zalbera.rabbit.friend.model.Friends;
import com.zalbera.rabbit.helper.login.WeiboLoginHelper;
import com.zalbera.rabbit.person.ScanActivity;
import com.zalbera.rabbit.util.PrefsStore;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.widget.EnableScrollRecyclerView;
import com.zalbera.rabbit.widget.EnableScrollView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.List;

/**
 * 发现好友页面
 */
public class FindFriendFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.layout_scan)
    RelativeLayout layoutScan;
    @InjectView(R.id.tv_weibo)
    TextView tvWeibo;
    @InjectView(R.id.tv_contacts)
    TextView tvContacts;
    @InjectView(R.id.tv_weixin)
    TextView tvWeixin;
    @InjectView(R.id.tv_qq)
    TextView tvQq;
    @InjectView(R.id.rv_nearby_friend)
    EnableScrollRecyclerView rvNearbyFriend;
    @InjectView(R.id.tv_view_more)
    TextView tvViewMore;
    @InjectView(R.id.ll_nearby_friend)
    LinearLayout llNearbyFriend;
    @InjectView(R.id.ll_recommend_friend)
    LinearLayout llRecommendFriend;
    @InjectView(R.id.scrollView)
    EnableScrollView scrollView;
    @InjectView(R.id.ll_container)
    LinearLayout llContainer;
    @InjectView(R.id.tv_search_hint)
    TextView tvSearchHint;
    @InjectView(R.id.rl_nearby)
    RelativeLayout rlNearby;
    @InjectView(R.id.fl_search)
    FrameLayout flSearch;

    /**
     * 附近的人是否展开
     */
    boolean nearbyExpanded = false;
    /**
     * 附近的人的高度
     */
    int nearbyHeight;
    /**
     * 附近的人展开后的高度
     */
    int nearbyMaxHeight;
    /**
     * 滚动位置
     */
    private int savedScrollY;
    /**
     * 附近的人点了查看更多后滚到的位置
     */
    private int expandedScrollY;

    /**
     * Drives the nearby RecyclerView; bindRecommend builds a separate adapter with the opposite
     * flag for the recommended rows.
     */
    FindFriendAdpater adapter;
    LinearLayoutManager layoutManager;

    // 好友数据
    FriendsLoader friendManager;

    /**
     * Handed to loginHelper.login in shareWeibo and released through clearCallback in
     * onDestroyView.
     */
    WeiboLoginHelper.WeiboLoginCallback loginCallback = new ShareAuthCallback(this);
    Response.Listener<List<String>> contactsListener = new FriendListResponseListener(this);

    /**
     * One helper per fragment, so the login that shareWeibo starts and the result that
     * onActivityResult forwards go to the same instance.
     */
    WeiboLoginHelper loginHelper = new WeiboLoginHelper();

    /**************************************************************
     * Fragment的生命周期
     ***************************************************************/

    public void setFriendManager(FriendsLoader friendManager) {
        // Must be called before onCreateView. initViews only binds cached data when a manager is
        // present, and the invite handlers dereference it without a check.
        this.friendManager = friendManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.frg_find_friend, container, false);
        // Must precede initViews, which dereferences the injected fields.
        ButterKnife.inject(this, root);

        initViews();
        tvSearchHint.setText(R.string.frg_find_friend_search_hint);
        return root;
    }

    private void initViews() {
        // Collapsed height is five item heights; for example, an item height of 60 px gives 300
        // px.
        nearbyHeight = 5 * getResources().getDimensionPixelOffset(R.dimen.act_find_friend_item_height);
        // Expanded height is the screen minus the status bar, the nearby header and the view-more
        // bar. For example, 1920 − 75 − 144 − 120 = 1581 px.
        nearbyMaxHeight = DisplayUtils.getScreenHeight(getActivity()) - DisplayUtils.getStatusBarHeight(getActivity()) - getResources().getDimensionPixelOffset(R.dimen.act_find_friend_nearby_height) - getResources().getDimensionPixelOffset(R.dimen.act_find_friend_view_more_height);
        // The height is written into the existing LayoutParams, so requestLayout is needed for it
        // to take effect.
        rvNearbyFriend.getLayoutParams().height = nearbyHeight;
        rvNearbyFriend.requestLayout();

        // 附近的人
        llNearbyFriend.setVisibility(View.GONE);
        // 推荐用户
        llRecommendFriend.setVisibility(View.GONE);


        // Vertical and not reversed; the list is fixed-height, and its outer scrolling is done by
        // scrollView.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvNearbyFriend.setLayoutManager(layoutManager);
        adapter = new FindFriendAdpater(false);
        rvNearbyFriend.setAdapter(adapter);


        // If the loader already has data, such as a cached response, rows are shown at once;
        // otherwise the activity calls bindFriends when the response arrives.
        if (friendManager != null && friendManager.getData() != null) {
            bindFriends();
        }
        setClickListeners(true);
    }

    /**
     * Adds or removes the same six listeners; tv_view_more is not touched because its listener
     * comes from view injection.
     */
    void setClickListeners(boolean set) {
        if (set) {
            flSearch.setOnClickListener(this);
            layoutScan.setOnClickListener(this);
            tvWeibo.setOnClickListener(this);
            tvContacts.setOnClickListener(this);
            tvWeixin.setOnClickListener(this);
            tvQq.setOnClickListener(this);
        } else {
            flSearch.setOnClickListener(null);
            layoutScan.setOnClickListener(null);
            tvWeibo.setOnClickListener(null);
            tvContacts.setOnClickListener(null);
            tvWeixin.setOnClickListener(null);
            tvQq.setOnClickListener(null);
        }
    }


    /**************************************************************
     * 点击事件监听器
     ***************************************************************/

    @Override
    @OnClick(R.id.tv_view_more)
    public void onClick(View v) {
        // While expanded, only view-more passes, so it can collapse the list; taps on the partly
        // hidden controls are dropped.
        if (v.getId() != R.id.tv_view_more && nearbyExpanded) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_scan:
                openActivity(getActivity(), ScanActivity.class);
                break;
            case R.id.tv_weibo:
                shareWeibo();
                break;
            case R.id.tv_contacts:
                inviteContacts();
                break;
            case R.id.tv_weixin:
                shareWeixin();
                break;
            case R.id.tv_qq:
                shareQq();
                break;
            case R.id.tv_view_more:
                toggleNearby();
                break;
            case R.id.fl_search:
                SearchFriendActivity.launch(getActivity(), null, SearchFriendActivity.class);

            default:
                break;
        }
    }


    /**************************************************************
     * 邀请好友
     ***************************************************************/

    /**
     * 可以直接打开微博好友推荐页，否则先登录微博
     */
    private void shareWeibo() {
        // A valid cache opens FriendRecFragment with the stored Weibo data and type 3; otherwise a
        // Weibo login starts first.
        if (friendManager.isContactCacheValid()) {
            SupportFragmentActivity.start(getActivity(), FriendRecFragment.newInstance(PrefsStore.getFriendWeibo(), 3));
        } else {
            loginHelper.login(getActivity(), loginCallback);
        }
    }

    /**
     * 导入通讯录
     */
    private void inviteContacts() {
        // Only checks the permission already granted to this process; when it is missing, a toast
        // is shown and no request is made.
        if (getActivity().checkPermission(Manifest.permission.READ_CONTACTS, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
            showProgress("正在读取联系人信息");
            // The progress message stays up until RecommendFriendRunnable runs after the contact
            // sync.
            friendManager.syncContacts(new RecommendFriendRunnable(this));
        } else {
            UiHelper.showToast(getString(R.string.check_contacts_permission));
        }
    }

    /**
     * 邀请微信好友，弹出微信分享页面
     */
    private void shareWeixin() {
        Friends friends = friendManager.getData();
        // With no share text there is nothing to send, so it returns without telling the user.
        if (friends == null || TextUtils.isEmpty(friends.getShare())) {
            return;
        }
        String appId = "YOUR_WECHAT_APP_ID";
        // The last argument turns off the SDK's app-signature check.
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), appId, false);
        // Bail out with a toast when the WeChat app is absent, because sendReq could not deliver
        // the message.
        if (!api.isWXAppInstalled()) {
            UiHelper.showToast(getString(R.string.cmm_wechat_not_installed_tips));
            return;
        }
        WXTextObject textObj = new WXTextObject();
        // The same share text serves as both the message body and its description.
        textObj.text = friendManager.getData().getShare();

        // 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = friendManager.getData().getShare();

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp gives each request its own transaction id, which a reply can
        // be matched against.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // WXSceneSession sends to a single chat rather than to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        // 调用api接口发送数据到微信
        api.sendReq(req);
    }


    /**
     * 邀请QQ好友，弹出QQ分享页面
     */
    private void shareQq() {
        Friends friends = friendManager.getData();
        if (friends == null || TextUtils.isEmpty(friends.getShare())) {
            return;
        }
        // The SDK instance is built on the application context, while the share screen is launched
        // from the activity.
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
        Bundle params = new Bundle();
        params.putString("targetUrl", "http://share.example/app");//这条分享消息被好友点击后的跳转URL。
        params.putString("title", getString(R.string.app_name));//分享的标题
        params.putString("summary", friendManager.getData().getShare());//分享的消息摘要
        params.putString("appName", getString(R.string.app_name));//应用名称
        // ShareQqListener is given this fragment and receives the outcome of the share.
        tencent.shareToQQ(getActivity(), params, new ShareQqListener(this));
    }


    /**************************************************************
     * 查看附近人，有个展开折叠的动画
     ***************************************************************/

    /**
     * 切换是否显示附近的人
     */
    private void toggleNearby() {
        // Computed once, on the first toggle, when layout sizes are known. For example, a
        // container of 2400, a nearby header of 150 and an action bar of 168 give 2400 − 150 + 168
        // = 2418.
        if (expandedScrollY == 0) {
            expandedScrollY = llContainer.getHeight() - rlNearby.getHeight() + DisplayUtils.getActionBarHeight(getActivity());
        }
        int toScrollY;
        int toHeight;
        // Collapsing restores the five-row height and the scroll position saved at expand time,
        // and fades the toolbar back in.
        if (nearbyExpanded) { // 折叠
            toHeight = nearbyHeight;
            ((FindFriendActivity) getActivity()).fadeView(false);
            toScrollY = savedScrollY;
        } else {  // 展开
            // 获取位置
            int[] listView = new int[2];
            llNearbyFriend.getLocationOnScreen(listView);
            toHeight = nearbyMaxHeight;
            ((FindFriendActivity) getActivity()).fadeView(true);
            // The current scroll is saved so that collapsing can return to it.
            savedScrollY = scrollView.getScrollY();
            toScrollY = expandedScrollY;
        }
        // This wrapper only reads the current height for the log line; the height animator wraps
        // the list in a separate instance.
        final WrapperView wrapper = new WrapperView(rvNearbyFriend);
        Log.e(tag, "nearbyMore: oldHeight = " + wrapper.getHeight() + " toHeight = " + toHeight);
        // 附近的人总高度动画
        ObjectAnimator heightAnimator = ObjectAnimator.ofInt(new WrapperView(rvNearbyFriend), "height", toHeight);
        // 滚动位置动画
        ObjectAnimator scrollAnimator = ObjectAnimator.ofInt(scrollView, "scrollY", toScrollY);
        AnimatorSet set = new AnimatorSet();
        // Height and scroll run together for 300 ms, so the list grows while the page scrolls it
        // into place.
        set.playTogether(heightAnimator, scrollAnimator);
        set.setDuration(300);
        // ViewMoreAnimatorListener is given this fragment and hears when the combined animation
        // starts and ends.
        set.addListener(new ViewMoreAnimatorListener(this));
        set.start();
    }


    /**************************************************************
     * 数据获取、缓存，展示
     ***************************************************************/

    /**
     * 绑定数据
     */
    public void bindFriends() {
        // Returns early when no manager is set, when the views are not injected or were reset, or
        // when no data has arrived yet.
        if (friendManager == null) {
            return;
        }
        if (llNearbyFriend == null) {
            return;
        }
        Friends friends = friendManager.getData();
        if (friends == null) {
            return;
        }
        if (friends.getNear() == null) {
            llNearbyFriend.setVisibility(View.GONE);
        } else {
            llNearbyFriend.setVisibility(View.VISIBLE);
            // Nested scrolling is turned off, so the fixed-height list does not take part in
            // nested scrolling with the outer scroll view.
            rvNearbyFriend.setNestedScrollingEnabled(false);
            // A null near array hides the section, while an empty array still shows it with no
            // rows.
            adapter.setFriends(friends.getNear());
            adapter.notifyDataSetChanged();
        }

        if (friends.getList() == null) {
            llRecommendFriend.setVisibility(View.GONE);
        } else {
            llRecommendFriend.setVisibility(View.VISIBLE);
            // A null list hides the section; an empty array shows it, but bindRecommend returns
            // early and leaves any earlier rows in place.
            bindRecommend(friends.getList());
        }
    }

    private void bindRecommend(FriendMid[] friends) {
        if (friends == null || friends.length == 0) {
            return;
        }
        // 保留第一个子View
        View first = llRecommendFriend.getChildAt(0);
        // Child 0 (the section header) is kept and every other row is cleared, so repeated binds
        // replace rows instead of stacking them.
        llRecommendFriend.removeAllViews();
        llRecommendFriend.addView(first);

        // This adapter only builds rows: each holder's itemView is added straight into the
        // LinearLayout. For example, three friends leave four children: the header plus three
        // rows.
        FindFriendAdpater adapter = new FindFriendAdpater(true);
        adapter.setFriends(friends);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A view type of -1 is passed for every row.
            FindFriendAdpater.FindFriendHolder holder = (FindFriendAdpater.FindFriendHolder) adapter.createViewHolder(llRecommendFriend, -1);
            adapter.bindHolder(holder, i);
            llRecommendFriend.addView(holder.itemView);
        }
    }


    /**************************************************************
     * 销毁逻辑
     ***************************************************************/

    @Override
    public void onDestroyView() {
        if (loginHelper != null) {
            // Drops the login callback before the views go, so a late login result does not reach
            // a fragment without views.
            loginHelper.clearCallback();
        }
        super.onDestroyView();
        // Nulls the injected views; bindFriends checks llNearbyFriend for exactly this state.
        ButterKnife.reset(this);
    }

    /**
     * 处理返回键
     *
     * @return 是否要结束Activity
     */
    public boolean handleBack() {
        // Back collapses an expanded list and reports false so the activity stays; only a
        // collapsed list lets finish proceed.
        if (nearbyExpanded) {
            toggleNearby();
            return false;
        } else {
            return true;
        }
    }

    /**************************************************************
     * 第三方登录、授权回调
     ***************************************************************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (loginHelper != null) {
            // Called by the host activity rather than the framework; super is not called.
            loginHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }
}
