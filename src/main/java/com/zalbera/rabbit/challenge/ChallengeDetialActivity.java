/*
 * Shows one challenge's detail header above its ranking list, for a race id passed in through the
 * start intent. onCreate inflates the header into the rank ListView, injects its views and calls
 * loadDetail. The reply reaches handleDetail, which stores the detail and three rank arrays in the
 * ChallengeListRequest manager. From then on the manager is the shared state read by
 * bindChallenge, refreshRanks, share and the click handlers. The radio group switches rankType
 * between 240 and 241 and rebuilds the adapter from the stored arrays. Joining, retrying and
 * FollowChangedEvent each send a new request.
 */
package com.zalbera.rabbit.challenge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.zalbera.lib.util.DateUtils;
import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.lib.widget.BaseDialog;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.challenge.adapter.ChallengeRankAdapter;
import com.zalbera.rabbit.challenge.request.ChallengeListRequest;
import com.zalbera.rabbit.helper.LocationHelper;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.webEntity.RaceDetialResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.challenge.Challenge;
import com.zalbera.rabbit.net.webEntity.challenge.ChallengeRank;
import com.zalbera.rabbit.person.PersonFragment;
import com.zalbera.rabbit.person.event.FollowChangedEvent;
import com.zalbera.rabbit.person.view.AutoProgress;
import com.zalbera.rabbit.push.PushWebFragment;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.widget.common.ShareDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

public class ChallengeDetialActivity extends BaseActivity implements View.OnClickListener, Response.ErrorListener, Response.Listener<WebResult<RaceDetialResult>>, ChallengeRankAdapter.RankClickListener {
    @InjectView(R.id.iv_icon)
    SimpleDraweeView ivIcon;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_content)
    TextView tvContent;
    @InjectView(R.id.tv_more)
    TextView tvMore;
    @InjectView(R.id.btn_join)
    Button btnJoin;
    @InjectView(R.id.tv_less_day)
    TextView tvLessDay;
    @InjectView(R.id.tv_less_count)
    TextView tvLessCount;
    @InjectView(R.id.tv_distance)
    TextView tvDistance;
    @InjectView(R.id.progressBar)
    AutoProgress progressBar;
    @InjectView(R.id.tv_less_km)
    TextView tvLessKm;
    @InjectView(R.id.tv_target)
    TextView tvTarget;
    @InjectView(R.id.layout_sign)
    RelativeLayout layoutSign;
    @InjectView(R.id.tv_total_count)
    TextView tvTotalCount;
    @InjectView(R.id.v_divider)
    View vDivider;
    @InjectView(R.id.layout_to_apply)
    RelativeLayout layoutToApply;
    @InjectView(R.id.layout_empty)
    View layoutEmpty;
    @InjectView(R.id.iv_bg)
    SimpleDraweeView ivBg;
    /**
     * Both sends the requests and stores the last loaded detail and rank arrays; it is created in
     * onCreate with this activity's toString as its argument.
     */
    ChallengeListRequest manager;
    /**
     * Read in onDestroy to decide whether RESULT_OK is set on the launching intent.
     */
    boolean resultChanged = false;
    RadioGroup indicator;
    ChallengeRankAdapter rankAdapter = null;
    ListView listView;
    TextView rankEmptyView;
    /**
     * The first visible list position and its top offset in pixels, updated by ScrollListener on
     * each scroll and reapplied after each adapter swap in refreshRanks.
     */
    int scrollPosition;
    int scrollOffset;

    ShareDialog shareDialog;
    /**
     * Taken from the menu in onCreateOptionsMenu, which may run after bindChallenge, so
     * bindChallenge checks it for null before showing it.
     */
    MenuItem shareMenuItem;
    private String raceId;
    private int screenWidth;
    /**
     * In refreshRanks only 240 selects the combined primary and secondary lists; any other value
     * uses the followed list.
     */
    int rankType = 240;//排名类型：240 全部，241 关注

    @Override
    public void onResponse(WebResult<RaceDetialResult> response) {
        handleDetail(response);
    }


    /**
     * Stores raceId under the key race_id, the same key onCreate reads back with getStringExtra.
     */
    public static void start(Context ctx, String raceId) {
        Bundle args = new Bundle();
        args.putString("race_id", raceId);
        Intent intent = new Intent(ctx, ChallengeDetialActivity.class);
        intent.putExtras(args);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frg_challenge_rank);
        // Registered here and unregistered in onDestroy; it receives FollowChangedEvent through
        // onEventMainThread.
        EventBus.getDefault().register(this);
        screenWidth = DisplayUtils.getScreenWidth(this);

        listView = (ListView) findViewById(R.id.lv_rank);
        listView.setOnScrollListener(new ScrollListener());
        View v = View.inflate(this, R.layout.header_challenge_detial, null);
        // The header view is injected rather than the content view, so every @InjectView field
        // points into this header, which scrolls with the rank list.
        ButterKnife.inject(this, v);
        listView.addHeaderView(v);

        indicator = (RadioGroup) findViewById(R.id.cmm_indicator);
        indicator.setOnCheckedChangeListener(new RankCheckListener());
        rankEmptyView = (TextView) findViewById(R.id.tv_challenge_rank_empty);
        // manager must exist before loadDetail, which uses it to send the request, and
        // handleDetail later stores the reply in it.
        manager = new ChallengeListRequest(this.toString());
        raceId = getIntent().getStringExtra("race_id");
        loadDetail();
    }

    /**
     * Builds a new adapter from copies of the two arrays, so later replacement of the manager's
     * arrays does not change its rows, while the rank objects themselves are shared. A null input
     * stays null; for example, three primary ranks and null secondaries give a three-element copy
     * and null. The listener is set so row taps reach onRankClick.
     */
    public ChallengeRankAdapter createAdapter(ChallengeRank[] primarys, ChallengeRank[] secondaries) {
        ChallengeRank[] newPrimary = null;
        ChallengeRank[] newSecondary = null;
        if (null != primarys)
            newPrimary = Arrays.copyOf(primarys, primarys.length, ChallengeRank[].class);
        if (null != secondaries)
            newSecondary = Arrays.copyOf(secondaries, secondaries.length, ChallengeRank[].class);
        ChallengeRankAdapter rankAdapter = new ChallengeRankAdapter(ChallengeDetialActivity.this, newPrimary, newSecondary);
        rankAdapter.setListener(this);
        return rankAdapter;
    }

    final void loadDetail() {
        // This activity is both the success and the error listener, so the reply ends in
        // onResponse or onErrorResponse, and both hide this loading indicator.
        showLoading(R.string.loading);
        manager.requestRaceDetail(raceId, this, this);
    }

    /**
     * Sends the last known location, or 0, 0 when there is none.
     */
    private void joinWithLocation() {
        showLoading(R.string.loading);
        double latitude = 0, longitude = 0;
        BDLocation bdLocation = LocationHelper.Helper.getBdLocation();
        if (bdLocation != null) {
            latitude = bdLocation.getLatitude();
            longitude = bdLocation.getLongitude();
        }
        // An error while joining also goes to onErrorResponse, which hides the loading shown
        // above.
        manager.joinRace(raceId, latitude, longitude, new JoinRaceListener(this), this);
    }

    final void showSignProgress(String raced, int percent) {
        // Swaps the apply area for the progress area. The bar never draws below 5: percent 2 draws
        // 5 while the text still reads 2%, and percent 40 draws 40.
        layoutToApply.setVisibility(View.INVISIBLE);
        layoutSign.setVisibility(View.VISIBLE);
        this.tvLessKm.setText(" " + raced + " " + percent + "%");
        progressBar.setCurrentProgress(percent <= 5 ? 5 : percent);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        hideLoading();
        // The failed view replaces the content only when no detail has ever loaded; after a
        // successful load, a later failure keeps the old data and only shows the toast.
        if (manager == null || manager.getData() == null) {
            showLoadFailedView();
        }
        String message = NetErrorMessages.getErrorMessage(error, this);
        showToast(message);
        // On failure the total-count text shows a count of 0.
        if (tvTotalCount != null)
            tvTotalCount.setText(getString(R.string.act_challenge_unit_person_total, 0));
    }

    public void handleDetail(WebResult<RaceDetialResult> response) {
        // An empty reply or a missing detail shows the server's message and status as an empty tip
        // instead, and the loading is hidden on both paths.
        if (!response.isEmpty() && response.getData().detail != null) {
            manager.setData(response.getData().detail);
            bindChallenge(manager.getData());
            // Status 1, 2 or 3 sets showAll, which makes refreshRanks use the ready-empty message
            // instead of the per-tab messages.
            boolean isShowAll = manager.getData().getStatus() == 1
                    || manager.getData().getStatus() == 2
                    || manager.getData().getStatus() == 3;
            manager.setShowAll(isShowAll);
            // The primary and secondary arrays are replaced only when allRank is present, so a
            // reply without it keeps the previous lists. subscribeRank is written on every
            // successful reply, even when it is null.
            if (response.getData() != null && response.getData().allRank != null) {
                manager.setRankingsPrimary(response.getData().allRank.list1);
                manager.setRankingsSecondary(response.getData().allRank.list2);
            }
            if (response.getData() != null) {
                manager.setRankingsTertiary(response.getData().subscribeRank);
            }
            refreshRanks(manager.getRankingsPrimary(), manager.getRankingsSecondary(), manager.getRankingsTertiary(), manager.isShowAll(), rankType);
        } else {//error message
            if (tvTotalCount != null)
                tvTotalCount.setText(getString(R.string.act_challenge_unit_person_total, 0));
            UiHelper.showEmptyTip(this, response.getMessage(), null, response.getStatus());
        }
        hideLoading();
    }

    /***
     * 仅仅更新指定种类的数据
     *
     * @param rankType
     */
    private void refreshRanks(ChallengeRank[] all, ChallengeRank[] top10, ChallengeRank[] sub, boolean isShowAll, int rankType) {
        // The adapter is rebuilt on every call; 240 shows the all and top10 arrays together, and
        // any other type shows only the followed array.
        if (rankType == 240) {
            rankAdapter = createAdapter(all, top10);
        } else {
            rankAdapter = createAdapter(sub, null);
        }
        listView.setAdapter(rankAdapter);
        // Reapplies the position saved by ScrollListener, once right after setting the adapter and
        // again from a posted ScrollPositionSaver after the list has been laid out.
        listView.setSelectionFromTop(scrollPosition, scrollOffset);
        listView.post(new ScrollPositionSaver());
        // layoutEmpty is shown only when the new adapter reports zero rows.
        if (rankAdapter != null && rankAdapter.getCount() == 0) {
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
        }
        // showAll takes priority over the tab: status 2 with tab 241 shows the ready-empty text. A
        // rankType other than 240 or 241 leaves the text unchanged.
        if (isShowAll) {
            rankEmptyView.setText(R.string.frg_challenge_rank_ready_empty);
        } else if (rankType == 240) {
            rankEmptyView.setText(R.string.frg_challenge_rank_all_empty);
        } else if (rankType == 241) {
            rankEmptyView.setText(R.string.frg_challenge_rank_attention_empty);
        }
    }

    /**
     * Fills the header from a challenge and chooses between two layouts. A challenge with sign 1
     * shows progress, rank and award dialogs. Any other value shows the join button, whose state
     * depends on the sign-up window and status, plus the thumb background image.
     */
    public void bindChallenge(Challenge challenge) {
        if (shareMenuItem != null)
            shareMenuItem.setVisible(true);
        tvContent.setText(challenge.getSummary());
        tvName.setText(challenge.getTitle());
        // 181dp in pixels is used as both the load size and the view's width and height, so the
        // medal is square.
        final int imgSize = DisplayUtils.dp2px(ChallengeDetialActivity.this, 181.0F);
        UiHelper.loadImageProcessed(ivIcon, challenge.getMedal(), imgSize, imgSize, new ExtraHeightPostProcessor(ChallengeDetialActivity.this));
        ivIcon.getLayoutParams().width = imgSize;
        ivIcon.getLayoutParams().height = imgSize;
        ivIcon.requestLayout();
        // %.0f rounds the total to a whole number, so 12.6 is shown as 13.
        tvDistance.setText(String.format("%.0f", challenge.getTotalResult()));

        // Status 99 forces 0 days left. Otherwise a count of zero or below also shows 0: -3 shows
        // 0 and 4 shows 4.
        if (challenge.getStatus() != 99) {
            tvLessDay.setText((DateUtils.daysUntil(challenge.getEndTime())) > 0 ? DateUtils.daysUntil(challenge.getEndTime()) + "" : "0");
        } else {
            tvLessDay.setText("0");
        }

        tvTarget.setText(getString(R.string.act_challenge_target, challenge.getTarget()));
        if (challenge.getSign() == 1) {// 已签到
            showSignProgress(challenge.getCurrentResult(), (int) challenge.getProgress());
            tvTotalCount.setText(getString(R.string.act_challenge_unit_person_num, challenge.getSignNumber()));

            // A rank of 0 is shown as --.
            tvLessCount.setText(challenge.getMyRank() == 0 ? "--" : challenge.getMyRank() + "");
            tvLessCount.setVisibility(View.VISIBLE);
            if (challenge.getAlertMedal() == 1)//需要弹出奖牌获得层
                showAwardDialog(getString(R.string.act_challenge_detial_medal_title), challenge.getMedal(), challenge.getAlertMedalContent(), false, true);
            if (challenge.getAlertJersey() == 1 && manager != null && manager.getData() != null)//需要弹出球衣获得层
                showAwardDialog(getString(R.string.act_challenge_detial_jersey_title), manager.getData().getJersey(), challenge.getAlertJerseyContent(), true, false);
            ivBg.setVisibility(View.GONE);
        } else {// 无签到
            layoutToApply.setVisibility(View.VISIBLE);
            // Times are compared in whole seconds, with both ends of the sign-up window inclusive.
            // With start 1000 and end 2000, a time of 2000 still enables the button, while 2001
            // disables it and shows the timeout text.
            if (System.currentTimeMillis() / 1000 >= challenge.getSignStartTime() && System.currentTimeMillis() / 1000 <= challenge.getSignEndTime() && challenge.getStatus() != 99) {
                btnJoin.setEnabled(true);
                btnJoin.setTextColor(Color.WHITE);
                btnJoin.setBackgroundResource(R.drawable.btn_challenge_join);
                btnJoin.setText(R.string.frg_challenge_join);
            } else {
                btnJoin.setEnabled(false);
                btnJoin.setTextColor(Color.BLACK);
                btnJoin.setBackgroundResource(R.color.cmm_hint_gary_color);
                // On the disabled path status 99 wins; otherwise a window that has not opened
                // shows the prepare text and a window that has closed shows the timeout text.
                if (challenge.getStatus() == 99) {
                    btnJoin.setText(R.string.frg_challenge_end);
                } else if (challenge.getSignStartTime() > System.currentTimeMillis() / 1000) {
                    btnJoin.setText(R.string.frg_challenge_prepare);
                } else if (challenge.getSignEndTime() < System.currentTimeMillis() / 1000) {
                    btnJoin.setText(R.string.frg_challenge_timeout);
                }
            }
            tvTotalCount.setText(getString(R.string.act_challenge_unit_person_total, challenge.getSignNumber()));
            tvLessCount.setVisibility(View.GONE);
            ivBg.setVisibility(View.VISIBLE);
            UiHelper.loadImage(ivBg, challenge.getThumb(), screenWidth, DisplayUtils.dp2px(this, 210.0F));
        }
    }

    @Override
    @OnClick({R.id.btn_join, R.id.tv_more, R.id.btn_detial})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_join:
                joinWithLocation();
                break;
            case R.id.tv_more:
            case R.id.btn_detial:
                if (manager != null && manager.getData() != null) {
                    if (!TextUtils.isEmpty(manager.getData().getContentUrl())) {
                        SupportFragmentActivity.start(this, PushWebFragment.newInstance(manager.getData().getContentUrl(), getString(R.string.act_more_detial)));
                    } else {
                        SupportFragmentActivity.start(this, PushWebFragment.newInstanceWithContent(manager.getData().getContent(), getString(R.string.act_more_detial)));
                    }
                }
                break;
            case R.id.btn_share:
                share();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        if (resultChanged) {
            setResult(RESULT_OK, getIntent());
            ChallengeDetialActivity.this.finish();
        }
    }

    public void onEventMainThread(FollowChangedEvent event) {
        // Any follow change with a user id reloads the whole detail, which also refreshes the
        // followed ranking.
        if (event != null && event.userId != null) {
            loadDetail();
        }
    }

    /**
     * Inflates a dialog with a title, an image and a note; its share button goes through this
     * activity's onClick to share. With needClose the close button is shown, and tapping it
     * dismisses the dialog and then shares; without needClose the button is invisible but still
     * takes up its space.
     */
    void showAwardDialog(String title, String picUrl, String note, boolean isShare, boolean needClose) {
        View view = View.inflate(this, R.layout.act_challenge_detial_dialog, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        if (isShare)//分享的话title 背景不一样
            tvTitle.setBackgroundResource(R.drawable.act_challenge_dialog_title_bg);
        SimpleDraweeView ivImg = (SimpleDraweeView) view.findViewById(R.id.iv_img);
        ivImg.setImageURI(Uri.parse(picUrl));
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText(note);

        view.findViewById(R.id.btn_share).setOnClickListener(this);
        final BaseDialog baseDialog = new BaseDialog(this, view, true, true);
        baseDialog.show();
        View close = view.findViewById(R.id.btn_finish);
        if (needClose) {
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseDialog.dismiss();
                    share();
                }
            });
        } else {
            close.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_challenge_detial, menu);
        // The first menu item is treated as the share item and stays hidden until bindChallenge
        // shows it.
        shareMenuItem = menu.getItem(0);
        shareMenuItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionbar_share:
                share();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 分享
     */
    public void share() {
        // Does nothing until a detail has loaded. The dialog title is the race title, a hyphen and
        // the app name, and the text is the title followed by the check-detail string.
        if (manager != null && manager.getData() != null) {
            shareDialog = new ShareDialog(this, 2);
            shareDialog.setShareData(manager.getData().getRaceId(), manager.getData().getShareUrl(),
                    (manager.getData() != null ? manager.getData().getTitle() : "") + "-" + getString(R.string.app_name),
                    manager.getData().getSummary(),
                    (manager.getData() != null ? manager.getData().getTitle() : "") + getString(R.string.share_check_detail), manager.getData().getMedal());
            shareDialog.show();
        }
    }

    /**
     * 跳转到个人主页
     *
     * @param rank
     */
    @Override
    public void onRankClick(final ChallengeRank rank) {
        // Both branches open the tapped user's profile by id, and a null rank or null user info is
        // ignored.
        if (rankType == 240) {
            if (rank != null && rank.getUserInfo() != null) {
                openPerson(rank.getUserInfo().id + "");
            }
        } else {
            if (rank != null && rank.getUserInfo() != null) {
                openPerson(rank.getUserInfo().id + "");
            }
        }
    }

    private void openPerson(String userA) {
        SupportFragmentActivity.start(this, PersonFragment.newInstance(userA));
    }

    /**
     * Sets rankType from the checked button and rebuilds the list from the manager's stored arrays
     * without a network request; an id it does not know keeps the previous type.
     */
    private class RankCheckListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_total:
                    rankType = 240;
                    break;
                case R.id.rb_attention:
                    rankType = 241;
                    break;
            }
            refreshRanks(manager.getRankingsPrimary(), manager.getRankingsSecondary(), manager.getRankingsTertiary(), manager.isShowAll(), rankType);
        }
    }

    private class ScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            View v = view.getChildAt(0);
            scrollPosition = view.getFirstVisiblePosition();
            scrollOffset = (v == null) ? 0 : v.getTop();
        }
    }

    /**
     * Posted so that the saved position is applied again after the new adapter's layout pass.
     */
    private class ScrollPositionSaver implements Runnable {
        @Override
        public void run() {
            listView.setSelectionFromTop(scrollPosition, scrollOffset);
        }
    }

    @Override
    public void onRetry() {
        // A retry from the failed view repeats the detail request.
        super.onRetry();
        loadDetail();
    }
}
