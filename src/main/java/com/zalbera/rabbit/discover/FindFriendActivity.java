/*
 * Hosts the find-friend screen. On create it binds the views, starts loading friend data through a
 * FriendsLoader with this activity as both success and error listener, and shows a
 * FindFriendFragment that shares the same loader. A success response is stored in the loader and
 * the fragment is told to rebind; a failure becomes a toast. In both cases the progress indicator
 * is hidden after a delay. The fragment calls fadeView back while its nearby list expands and
 * collapses, and back presses go through the fragment's handleBack before the activity may finish.
 * Requests tagged with this activity's toString are cancelled in onDestroy.
 */
package com.zalbera.rabbit.discover;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.discover.data.FriendsLoader;
import com.zalbera.rabbit.friend.model.Friends;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * 寻找好友Activity
 */
public class FindFriendActivity extends BaseActivity implements Response.ErrorListener, Response.Listener {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @InjectView(R.id.fl_fragment)
    FrameLayout flFragment;

    /**
     * The refresh item, whose action view is a progress bar; it is kept between menu inflations so
     * its visibility can be carried over.
     */
    MenuItem menuRefresh;

    // 好友数据
    FriendsLoader friendManager;

    // FindFriendFragment
    FindFriendFragment fragment;

    // 是否正在加载
    boolean loading;

    // 平移偏移量
    private int scrollOffset;

    // The toolbar: faded while the nearby list is expanded and moved together with flFragment
    View headerView;
    /**
     * Both this and headerView are set to commonToolbar in onCreate; fadeView and
     * animateTranslation only act on contentView.
     */
    View contentView;

    @Override
    public void onResponse(Object response) {
        // The listener is raw, so the cast assumes FriendsLoader always delivers a WebResult; any
        // other type would throw ClassCastException here.
        handleResult((WebResult) response);
    }

    /**************************************************************
     * Activity的生命周期
     ***************************************************************/

    /**
     * 启动自己
     *
     * @param context Context
     */
    public static void start(Context context) {
        // No new-task flag is added, so the caller should pass an Activity context.
        Intent intent = new Intent(context, FindFriendActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmm_search_activity);

        ButterKnife.inject(this);
        // Must come after ButterKnife.inject, because commonToolbar is null until then.
        headerView = contentView = commonToolbar;

        // 加载好友数据
        friendManager = new FriendsLoader(getApplicationContext(), toString());
        friendManager.loadFriends(this, this);

        // Runs right after loading starts; the fragment binds whatever data is already cached and
        // is rebound by handleResult once the response arrives.
        loadFragment();
        setTitle(getString(R.string.act_find_friend_title));
    }

    public void loadFragment() {
        // The fragment is created once and reused on later calls, so its manager is only set at
        // creation.
        if (fragment == null) {
            fragment = new FindFriendFragment();
            fragment.setFriendManager(friendManager);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_fragment, fragment);
        ft.commit();

        // 动画回到初始位置
        animateTranslation(scrollOffset, 0);

        loading = false;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_loading, menu);
        // The first inflation defaults to visible; later inflations copy the old item's
        // visibility, so a hidden spinner stays hidden after the menu is rebuilt.
        boolean visible = true;
        if (menuRefresh != null) {
            visible = menuRefresh.isVisible();
        }
        menuRefresh = menu.findItem(R.id.menu_refresh);
        menuRefresh.setActionView(R.layout.cmm_progressbar);
        menuRefresh.setVisible(visible);
        return super.onCreateOptionsMenu(menu);
    }

    public void hideProgress() {
        // 延迟200毫秒
        commonToolbar.postDelayed(new HidePanelRunnable(this), 200);
    }

    /**
     * 渐隐渐现的动画
     *
     * @param hidden 是否隐藏
     */
    public void fadeView(boolean hidden) {
        ObjectAnimator alpha;
        // The animation always starts from a fixed alpha: hiding goes 1→0 and showing goes 0→1,
        // whatever the current alpha is.
        if (hidden) {
            alpha = ObjectAnimator.ofFloat(contentView, "alpha", 1.0f, 0.0f);
        } else {
            alpha = ObjectAnimator.ofFloat(contentView, "alpha", 0.0f, 1.0f);
        }
        alpha.setDuration(200).start();
    }

    /**
     * 平移动画
     */
    private void animateTranslation(int currentY, int desY) {
        // Example: a current translation of 0 and a desY of 0 are equal, so no animator starts. A
        // translation of 120 and a desY of 0 animate 120→0 over 200 ms.
        float fromTranslation = ViewHelper.getTranslationY(contentView);
        int distance = desY;
        if (fromTranslation != distance) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(fromTranslation, distance).setDuration(200);
            // currentY is passed to the update listener as given; the animated value itself runs
            // from the view's current translation to desY.
            valueAnimator.addUpdateListener(new TranslationUpdateListener(this, currentY));
            valueAnimator.start();
        }
    }

    /**
     * 处理返回的结果，成功的话更新数据
     *
     * @param result WebResult<Friends>
     */
    public void handleResult(WebResult<Friends> result) {
        // Runs before the status check, so the spinner goes away on both success and failure.
        hideProgress();
        // A non-zero status is treated as failure; if the message is empty or null, nothing is
        // shown.
        if (result.getStatus() != 0) {
            if (!TextUtils.isEmpty(result.getMessage())) {
                showToast(result.getMessage());
            }
        } else {
            // The data is stored in the shared loader first, because bindFriends reads it back
            // through getData.
            friendManager.setData(result.getData());
            if (fragment != null) {
                fragment.bindFriends();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same toString() tag the loader was built with, so only this screen's pending
        // requests are dropped.
        RequestManager.cancelRequestsFor(toString());
        ButterKnife.reset(this);
    }

    @Override
    public void finish() {
        // The fragment decides: while the nearby list is expanded it collapses the list and
        // returns false, so the activity stays open. This relies on fragment having been set in
        // onCreate.
        if (fragment.handleBack()) {
            super.finish();
        }
    }


    /**************************************************************
     * 网络加载处理
     ***************************************************************/

    @Override
    public void onErrorResponse(VolleyError error) {
        hideProgress();
        // NetErrorMessages turns the Volley error into a user-facing text using this activity as
        // context.
        showToast(NetErrorMessages.getErrorMessage(error, this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded because the fragment's Weibo login helper was started with this activity, so
        // its results arrive here.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
