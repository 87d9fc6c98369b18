/*
 * Shows a rider profile in one of two modes: the signed-in user's own page, or another user's page
 * when the fragment was given an arguments bundle. Each onResume reloads the user through
 * UserInfoManager: from local storage by the user_id argument for another user, or by a network
 * request for the own page, whose answer comes back through onResponse and handleUserResult into
 * bindUserInfo. bindUserInfo fills the header, tab counts, roles, teams, album strip, ad and
 * equipment image. Every tap reaches the single onClick switch, which often branches on
 * isOtherProfile. Only the own page registers with InitDataManager and PushHandler for badge and
 * push updates, and onDestroyView removes both registrations.
 */
package com.zalbera.rabbit.person;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.lib.util.DateUtils;
import com.zalbera.lib.widget.ObservableScrollView;
import com.zalbera.lib.widget.risenumber.RiseNumberTextView;
import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.application.loader.CommandRequest;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.book.DynamicFragment;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.equipment.MyEquipmentActivity;
import com.zalbera.rabbit.friend.FriendRelationFragment;
import com.zalbera.rabbit.friend.follow.FollowManager;
import com.zalbera.rabbit.helper.BadgeViewFactory;
import com.zalbera.rabbit.motorcade.MyMotorcadeActivity;
import com.zalbera.rabbit.motorcade.MyMotorcadeEmptyActivity;
import com.zalbera.rabbit.motorcade.OtherTeamListActivity;
import com.zalbera.rabbit.net.webEntity.FocuResult;
import com.zalbera.rabbit.net.webEntity.Roles;
import com.zalbera.rabbit.net.webEntity.UserResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.Team;
import com.zalbera.rabbit.net.webEntity.person.ad.Ad;
import com.zalbera.rabbit.person.achievement.UserInfoManager;
import com.zalbera.rabbit.person.event.FollowChangedEvent;
import com.zalbera.rabbit.person.motoactive.widget.AttentionMenu;
import com.zalbera.rabbit.push.NoticeDialog;
import com.zalbera.rabbit.push.PushHandler;
import com.zalbera.rabbit.push.PushModel;
import com.zalbera.rabbit.setting.SettingActivity;
import com.zalbera.rabbit.util.DeepLinkRouter;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.widget.BadgeView;
import com.zalbera.rabbit.widget.JerseysImagesView;
import com.zalbera.rabbit.widget.common.ListDialog;
import com.zalbera.rabbit.widget.common.ReportDialog;
import com.zalbera.rabbit.widget.shapeimageview.HexagonImageView;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * A single instance is the click listener for every wired view, the network listener for the
 * own-user fetch, the scroll listener for the title fade, and the push observer for the own page.
 */
public class PersonFragment extends BaseFragment implements View.OnClickListener, Response.Listener, ObservableScrollView.ScrollViewListener, PushHandler.PushListener {
	/**
	 * Six role icons indexed by grade minus one; updateGrade falls back to index 0 for any grade
	 * outside 1 to 6.
	 */
	private static final int[] roleIcons = new int[]{R.mipmap.roles_1, R.mipmap.roles_2, R.mipmap.roles_3, R.mipmap.roles_4, R.mipmap.roles_5, R.mipmap.roles_6};
	/**
	 * tabIcons and tabTitles are parallel to tabViews in the order achieve, medal, score,
	 * equipment. Adding a tab means extending all three, because initTabs and updateTabCounts
	 * index them together.
	 */
	private int[] tabIcons = {R.mipmap.frg_person_tab_achieve, R.mipmap.frg_person_tab_medal, R.mipmap.frg_person_tab_score, R.mipmap.frg_person_tab_equipment};
	private int[] tabTitles = {R.string.frg_person_tab_achieve, R.string.frg_person_tab_medal, R.string.frg_person_tab_score, R.string.frg_person_tab_equipment};
	private List<View> tabViews = new ArrayList<>();

	/**
	 * The injected fields are filled by ButterKnife.inject in onCreateView and nulled by
	 * ButterKnife.reset in onDestroyView, so they are usable only between those two calls.
	 */
	@InjectView(R.id.tv_fans) TextView tvFans;
	@InjectView(R.id.tv_attention) TextView tvAttention;
	@InjectView(R.id.iv_record) ImageView ivRecord;
	@InjectView(R.id.tv_record) TextView tvRecord;
	@InjectView(R.id.tv_date) TextView tvDate;
	@InjectView(R.id.iv_activity) ImageView ivActivity;
	@InjectView(R.id.tv_activity) TextView tvActivity;
	@InjectView(R.id.tv_count) TextView tvCount;
	@InjectView(R.id.iv_rank) ImageView ivRank;
	@InjectView(R.id.tv_rank) TextView tvRank;
	@InjectView(R.id.tv_rank_value) TextView tvRankValue;
	@InjectView(R.id.iv_statistics) ImageView ivStatistics;
	@InjectView(R.id.tv_statistics) TextView tvStatistics;
	@InjectView(R.id.tv_distance) TextView tvDistance;
	@InjectView(R.id.iv_head) HexagonImageView ivHead;
	@InjectView(R.id.tv_name) TextView tvName;
	@InjectView(R.id.tab_icon) ImageView tabIcon;
	@InjectView(R.id.iv_red_point) ImageView ivRedPoint;
	@InjectView(R.id.tv_team_text) TextView tvTeamText;
	@InjectView(R.id.layout_record) RelativeLayout layoutRecord;
	@InjectView(R.id.sdv_gradel) SimpleDraweeView sdvGradel;
	@InjectView(R.id.sdv_roles_one) SimpleDraweeView sdvRolesOne;
	@InjectView(R.id.sdv_roles_two) SimpleDraweeView sdvRolesTwo;
	@InjectView(R.id.tv_all_distance) RiseNumberTextView tvAllDistance;
	@InjectView(R.id.tv_all_tips) TextView tvAllTips;
	@InjectView(R.id.layout_top) RelativeLayout layoutTop;
	@InjectView(R.id.scrollView) ObservableScrollView scrollView;
	@InjectView(R.id.tv_name_title) TextView tvNameTitle;
	@InjectView(R.id.tv_album_update_time) TextView tvAlbumUpdateTime;
	@InjectView(R.id.ablum_0) SimpleDraweeView ablum0;
	@InjectView(R.id.ablum_1) SimpleDraweeView ablum1;
	@InjectView(R.id.ablum_2) SimpleDraweeView ablum2;
	@InjectView(R.id.ablum_3) SimpleDraweeView ablum3;
	@InjectView(R.id.tv_notice_num) TextView tvNoticeNum;
	@InjectView(R.id.layout_fans) LinearLayout layoutFans;
	@InjectView(R.id.layout_attent) LinearLayout layoutAttent;
	@InjectView(R.id.layout_team) LinearLayout layoutTeam;
	@InjectView(R.id.layout_achieve) LinearLayout layoutAchieve;
	@InjectView(R.id.layout_add_attention) LinearLayout layoutAddAttention;
	@InjectView(R.id.divider_other_medal) View dividerOtherMedal;
	@InjectView(R.id.iv_other_medal) ImageView ivOtherMedal;
	@InjectView(R.id.tv_other_medal) TextView tvOtherMedal;
	@InjectView(R.id.tv_other_medal_size) TextView tvOtherMedalSize;
	@InjectView(R.id.layout_other_medal) RelativeLayout layoutOtherMedal;
	@InjectView(R.id.divider_other_achieve) View dividerOtherAchieve;
	@InjectView(R.id.iv_other_achieve) ImageView ivOtherAchieve;
	@InjectView(R.id.tv_other_achieve) TextView tvOtherAchieve;
	@InjectView(R.id.tv_other_achieve_size) TextView tvOtherAchieveSize;
	@InjectView(R.id.layout_other_achieve) RelativeLayout layoutOtherAchieve;
	@InjectView(R.id.divider_other_equipment) View dividerOtherEquipment;
	@InjectView(R.id.iv_other_equipment) ImageView ivOtherEquipment;
	@InjectView(R.id.tv_other_equipment) TextView tvOtherEquipment;
	@InjectView(R.id.tv_other_equipment_name) TextView tvOtherEquipmentName;
	@InjectView(R.id.layout_other_equipment) RelativeLayout layoutOtherEquipment;
	@InjectView(R.id.layout_active) RelativeLayout layoutActive;
	@InjectView(R.id.layout_my_rank) RelativeLayout layoutMyRank;
	@InjectView(R.id.layout_statistics) RelativeLayout layoutStatistics;
	@InjectView(R.id.iv_album) ImageView ivAlbum;
	@InjectView(R.id.tv_album) TextView tvAlbum;
	@InjectView(R.id.layout_album) RelativeLayout layoutAlbum;
	@InjectView(R.id.layout_imgs) LinearLayout layoutImgs;
	@InjectView(R.id.iv_setting) ImageView ivSetting;
	@InjectView(R.id.tv_setting) TextView tvSetting;
	@InjectView(R.id.layout_setting) RelativeLayout layoutSetting;
	@InjectView(R.id.btn_setting) ImageButton btnSetting;
	@InjectView(R.id.btn_notice) ImageButton btnNotice;
	@InjectView(R.id.iv_equipment) SimpleDraweeView ivEquipment;
	@InjectView(R.id.layout_ad) RelativeLayout layoutAd;
	@InjectView(R.id.iv_ad) SimpleDraweeView ivAd;
	@InjectView(R.id.btn_ad_close) ImageButton btnAdClose;
	@InjectView(R.id.view_dot) View settingDot;
	@InjectView(R.id.tv_lv) TextView tvLv;
	@InjectView(R.id.v_jerseys) JerseysImagesView vJerseys;
	@InjectView(R.id.sdv_team_two) SimpleDraweeView sdvTeamTwo;
	@InjectView(R.id.sdv_team_one) SimpleDraweeView sdvTeamOne;
	@InjectView(R.id.tv_teamnum) TextView tv_teamnum;
	@InjectView(R.id.layout_top_content) RelativeLayout layoutTopContent;
	@InjectView(R.id.iv_add) ImageView ivAdd;
	CommandRequest requestHelper;
	/**
	 * Holds the most recently saved or loaded user; most click cases read getUserInfo() from it
	 * and stop when it is null.
	 */
	UserInfoManager dataManager;
	/**
	 * Built in onCreateView with the access token read at that moment; btn_notice shows it on the
	 * own page.
	 */
	private NoticeDialog pushNotifier;
	/**
	 * The three badges are created together in initBadges and are null before onViewCreated runs.
	 */
	private BadgeView tabBadge;
	private BadgeView settingBadge;
	private BadgeView teamBadge;
	/**
	 * screenWidth and sidePadding are measured once in onCreate and feed the album, ad and
	 * equipment image sizes in bindUserInfo.
	 */
	private int screenWidth;
	private int sidePadding;
	ReportDialog dialogHelper;
	private int avatarSize;
	/**
	 * Set after the first bind, so the total distance counts up once per fragment instance and
	 * later binds just set the text.
	 */
	private boolean distanceAnimated;

	/**
	 * True whenever arguments exist. newInstance always sets them, even for a null id, so any
	 * fragment built through it runs in other-profile mode.
	 */
	private boolean isOtherProfile = false;
	/**
	 * Kept between 0 and 255 by onScrollChanged and used as both the title bar background alpha
	 * and the title text alpha.
	 */
	private int titleAlpha;
	/**
	 * Height of the equipment image at a 654:490 width-to-height ratio, computed once in onCreate.
	 */
	private int equipmentHeight;

	/**
	 * Registered with InitDataManager only on the own page, in onCreateView, and removed in
	 * onDestroyView.
	 */
	private InitDataManager.InitDataListener noticeListener = new InitAppListener(this);

	/**
	 * The user_id argument is what refreshData and initViews later read for the other-profile
	 * path.
	 */
	public static PersonFragment newInstance(String userId) {
		PersonFragment frg = new PersonFragment();
		Bundle args = new Bundle();
		args.putString("user_id", userId);
		frg.setArguments(args);
		return frg;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenWidth = DisplayUtils.getScreenWidth(getActivity());
		// 12dp doubled, so 24dp per side; the equipment image and its layout width subtract it on
		// both sides.
		sidePadding = DisplayUtils.dp2px(getActivity(), 12 * 2);
		avatarSize = DisplayUtils.dp2px(getContext(), 35);
		// Example: screen width 1080px with 24dp = 72px gives 936px of width, and 936 * 490 / 654
		// = 701px height after integer division.
		equipmentHeight = (screenWidth - sidePadding * 2) * 490 / 654;
		dataManager = new UserInfoManager(getActivity());
		requestHelper = new CommandRequest(this.toString());

		// The mode is decided only by whether arguments exist, not by whether user_id is present
		// or differs from the signed-in user.
		if (getArguments() != null) {
			isOtherProfile = true;
		} else {
			isOtherProfile = false;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// View.inflate with a null parent means the layout's root layout parameters are not
		// applied from a container.
		View root = View.inflate(getActivity(), R.layout.frg_person, null);
		// Injection must come before initViews and initTabs because both read injected fields such
		// as scrollView and layoutTop.
		ButterKnife.inject(this, root);
		initViews(root);
		initTabs(root);

		// init push dialog
		pushNotifier = new NoticeDialog(getActivity(), RabbitDb.getAccessToken());

		// Only the own page listens for notice data and pushes; onDestroyView removes the
		// listeners under the same condition, which keeps add and remove paired.
		if (!isOtherProfile) {
			InitDataManager.getInstance().addListener(noticeListener);
			PushHandler.getInstance().addObserver(this);
		}
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on each resume means changes made on screens opened from this page show up on
		// return.
		refreshData();
	}

	private void refreshData() {
		if (isOtherProfile) {
			// Other profile: a local query keyed by the user_id argument, answered through
			// UserInfoLoadCallback.
			dataManager.queryUserLocal(getArguments().getString("user_id"), new UserInfoLoadCallback(this));
		} else {
			// Own page: the fragment passes itself as the Response.Listener, so the reply reaches
			// onResponse and then handleUserResult; toString() serves as the request tag.
			dataManager.fetchUser(toString(), this, new UserInfoCallback(this));
		}
	}

	private void initTabs(View root) {
		// The view is made again each time the tab host shows this tab again.
		tabViews.clear();
		tabViews.add(root.findViewById(R.id.tab_achieve));
		tabViews.add(root.findViewById(R.id.tab_medal));
		tabViews.add(root.findViewById(R.id.tab_score));
		tabViews.add(root.findViewById(R.id.tab_equipment));
		// Each title is formatted with an empty argument until updateTabCounts fills in real
		// counts; tabViews.size() must not exceed the lengths of tabIcons and tabTitles.
		for (int i = 0; i < tabViews.size(); i++) {
			((ImageView) tabViews.get(i).findViewById(R.id.tab_icon)).setImageResource(tabIcons[i]);
			((TextView) tabViews.get(i).findViewById(R.id.tab_title)).setText(getString(tabTitles[i], ""));
		}
	}

	/**
	 * Indexes 0 to 3 follow the order initTabs filled tabViews in: achievement count, medal count,
	 * points, equipment count. It needs initTabs to have run first.
	 */
	private void updateTabCounts(UserInfo userInfo) {
		((TextView) tabViews.get(0).findViewById(R.id.tab_title)).setText(getString(tabTitles[0], dataManager.parseAchievement(userInfo).num));
		((TextView) tabViews.get(1).findViewById(R.id.tab_title)).setText(getString(tabTitles[1], dataManager.parseMedal(userInfo).num));
		((TextView) tabViews.get(2).findViewById(R.id.tab_title)).setText(getString(tabTitles[2], userInfo.getPoints()));
		((TextView) tabViews.get(3).findViewById(R.id.tab_title)).setText(getString(tabTitles[3], dataManager.parseEquipment(userInfo).num));
	}

	private void updateGrade(UserInfo userInfo) {
		int grade = userInfo.getGrade();
		if (grade > 6 || grade <= 0) {
			sdvGradel.setImageURI(Uri.parse("res:///" + roleIcons[0]));
		} else {
			sdvGradel.setImageURI(Uri.parse("res:///" + roleIcons[grade - 1]));
		}
	}

	/**
	 * Runs right after injection in onCreateView, so the click listeners are already attached when
	 * the visibility and clickability changes below are applied.
	 */
	public void initViews(View root) {
		if (getActionBar() != null) {
			getActionBar().hide();
		}
		// tab_score and tab_equipment are absent from the @OnClick id list, so they are wired here
		// by hand to reach the same onClick switch.
		root.findViewById(R.id.tab_score).setOnClickListener(this);
		root.findViewById(R.id.tab_equipment).setOnClickListener(this);
		scrollView.setScrollViewListener(this);
		// mutate() gives this view its own drawable state, so setting alpha 0 does not fade other
		// views sharing the same background. The title bar starts fully transparent and
		// onScrollChanged raises it.
		layoutTop.getBackground().mutate().setAlpha(0);
		// Other profile: hides the own-page sections, shows the other-user medal, achievement and
		// equipment rows, and turns btnNotice into a back button whose tap finishes the activity.
		if (isOtherProfile) {
			layoutAchieve.setVisibility(View.GONE);
			layoutOtherMedal.setVisibility(View.VISIBLE);
			layoutOtherAchieve.setVisibility(View.VISIBLE);
			layoutOtherEquipment.setVisibility(View.VISIBLE);
			layoutActive.setVisibility(View.GONE);
			dividerOtherAchieve.setVisibility(View.VISIBLE);
			dividerOtherEquipment.setVisibility(View.VISIBLE);
			dividerOtherMedal.setVisibility(View.VISIBLE);
			layoutSetting.setVisibility(View.GONE);
			tvNameTitle.setText("");
			btnNotice.setImageResource(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
			// Opening one's own id through newInstance still runs in other-profile mode, but the
			// follow or report menu button is hidden in that case.
			if (!dataManager.isCurrentUser(getArguments().getString("user_id"))) {
				btnSetting.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
			} else {
				btnSetting.setVisibility(View.GONE);
			}
			tvNoticeNum.setVisibility(View.GONE);
			UiHelper.setTextOrDefault(tvRecord, getString(R.string.frg_person_his_dyamic), null);
			UiHelper.setTextOrDefault(tvAlbum, getString(R.string.frg_person_other_album), null);
			// This must follow injection: setOnClickListener marked ivHead clickable, and this
			// line decides whether avatar taps count. On the own page only iv_head_bg and tv_name
			// lead to editing.
			ivHead.setClickable(true);
		} else {
			ivHead.setClickable(false);
		}
		Typeface face = ((RabbitApplication) getActivity().getApplication()).getTypeface();
		tvAllDistance.setTypeface(face);
		tvAllTips.setTypeface(face);

		// TopBgTouchListener receives this fragment and handles touches on the header area.
		layoutTopContent.setOnTouchListener(new TopBgTouchListener(this));

	}
	float touchX;
	float touchY;

	/**
	 * Does nothing on another user's profile. It needs initBadges to have run, because teamBadge,
	 * tabBadge and settingBadge are otherwise null.
	 */
	final void updateNoticeBadges() {
		if (!isOtherProfile) {
			int noticeNum = InitDataManager.getInstance().getUnreadNoticeNum();
			tvNoticeNum.setText(String.valueOf(noticeNum));
			tvNoticeNum.setVisibility(noticeNum > 0 ? View.VISIBLE : View.GONE);
			// The team badge shows if any of three team flags is set; onClick on layout_team
			// clears two of them.
			if (InitDataManager.getInstance().hasAllTeamUpdate() || InitDataManager.getInstance().getTeamApplyToDoNum() > 0 || InitDataManager.getInstance().hasTeamInviteToDoNumUpdate()) {
				teamBadge.setVisibility(View.VISIBLE);
			} else {
				teamBadge.setVisibility(View.GONE);
			}
			if (InitDataManager.getInstance().hasUnshownMedal()) {
				tabBadge.setVisibility(View.VISIBLE);
			} else {
				tabBadge.setVisibility(View.GONE);
			}
			if (InitDataManager.getInstance().getPreferenceFlag()) {
				settingBadge.setVisibility(View.VISIBLE);
			} else {
				settingBadge.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The returned array is unpacked by position: 0 team, 1 medal tab, 2 settings. Changing the
	 * count or the order changes which view each badge sits on.
	 */
	private void initBadges() {
		BadgeView[] badges = BadgeViewFactory.getInstance().createViews(getActivity(), 3);
		teamBadge = badges[0];
		tabBadge = badges[1];
		settingBadge = badges[2];
		teamBadge.setTargetView(layoutTeam);
		teamBadge.setPadding(DisplayUtils.dp2px(getActivity(), 5), 0, 0, 0);
		// tabViews.get(1) is the medal tab, so initTabs must have filled tabViews before this
		// runs; onCreateView does that before onViewCreated.
		tabBadge.setTargetView(tabViews.get(1));
		tabBadge.setBadgeMargin(0, 0, DisplayUtils.dp2px(getActivity(), 35), 0);
		settingBadge.setBadgeGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		settingBadge.setTargetView(settingDot);
		settingBadge.setBadgeMargin(0, 0, DisplayUtils.dp2px(getActivity(), 5), 0);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (!isOtherProfile) {
			InitDataManager.getInstance().removeListener(noticeListener);
			PushHandler.getInstance().removeObserver(this);
		}
		// Called after listener removal; from here on the injected fields are null until the next
		// onCreateView.
		ButterKnife.reset(this);
	}


	/**
	 * A reply without data or without a user is dropped without any change to the views.
	 */
	public void handleUserResult(WebResult<UserResult> data) {
		UserResult result = data.getData();
		if (result == null || result.getUser() == null) {
			return;
		}
		// Both branches save the user and then bind from dataManager's copy with checkFollow true;
		// only the other-profile branch clears the loading indicator.
		if (isOtherProfile) {
			BaseActivity.showLoading(false);
			dataManager.saveUser(result.getUser());
			bindUserInfo(dataManager.getUserInfo(), true);
		} else {
			// The tokens from the reply are copied onto the user before saving, so the stored user
			// carries the current access and refresh tokens.
			if (result.getToken() != null) {
				result.getUser().setAccess_token(result.getToken().getAccess_token());
				result.getUser().setRefresh_token(result.getToken().getRefresh_token());
			}
			dataManager.saveUser(result.getUser());
			bindUserInfo(dataManager.getUserInfo(), true);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// onViewCreated runs after onCreateView has filled tabViews and the injected fields, which
		// initBadges depends on.
		initBadges();
		updateNoticeBadges();
	}

	private void updateRoles(UserInfo userInfo) {
		// An empty roles string returns early and leaves the role icons as they were.
		if (userInfo == null || TextUtils.isEmpty(userInfo.getRoles())) {
			return;
		}
		List<Roles> roles = dataManager.parseRoles(userInfo);
		// A null parse result hides both icons. An empty list matches neither size branch below
		// and leaves visibility unchanged. Example: three roles show only the first two
		// thumbnails.
		if (roles != null) {
			if (roles.size() == 1) {
				sdvRolesOne.setVisibility(View.VISIBLE);
				sdvRolesOne.setImageURI(Uri.parse(roles.get(0).thumb));
				sdvRolesTwo.setVisibility(View.GONE);
			}
			if (roles.size() > 1) {
				sdvRolesOne.setVisibility(View.VISIBLE);
				sdvRolesTwo.setVisibility(View.VISIBLE);
				sdvRolesOne.setImageURI(Uri.parse(roles.get(0).thumb));
				sdvRolesTwo.setImageURI(Uri.parse(roles.get(1).thumb));
			}
		} else {
			sdvRolesOne.setVisibility(View.GONE);
			sdvRolesTwo.setVisibility(View.GONE);
		}
	}

	/**
	 * Chooses between team logos, the add-team icon and the team-count text from the team logo
	 * field and the parsed team list, with different results for each profile mode.
	 */
	private void updateTeams(UserInfo userInfo) {
		if (userInfo == null) {
			return;
		}
		// With an empty team logo field, the own page offers the add icon and another user's page
		// shows tv_teamnum instead of logos.
		if (!TextUtils.isEmpty(userInfo.getTeamLogo())) {
			List<Team> teams = dataManager.parseTeams(userInfo);
			if (teams != null) {
				// No team on the own page hides both logos and offers the add icon. On another
				// user's page an empty list changes neither logo view.
				if (teams.size() == 0 && !isOtherProfile) {
					sdvTeamOne.setVisibility(View.GONE);
					sdvTeamTwo.setVisibility(View.GONE);
					ivAdd.setVisibility(View.VISIBLE);
				}
				// A team with an empty logo falls back to the bundled default_logo resource
				// instead of a network image.
				if (teams.size() == 1) {
					sdvTeamOne.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(teams.get(0).logo)) {
						sdvTeamOne.setImageURI(Uri.parse("res:///" + R.mipmap.default_logo));
					} else {
						sdvTeamOne.setImageURI(Uri.parse(teams.get(0).logo));
					}
					sdvTeamTwo.setVisibility(View.GONE);
				}
				// With two or more teams, the first team's logo goes into sdvTeamTwo and the
				// second's into sdvTeamOne; teams after the second are not shown.
				if (teams.size() > 1) {
					sdvTeamTwo.setVisibility(View.VISIBLE);
					sdvTeamOne.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(teams.get(0).logo)) {
						sdvTeamTwo.setImageURI(Uri.parse("res:///" + R.mipmap.default_logo));
					} else {
						sdvTeamTwo.setImageURI(Uri.parse(teams.get(0).logo));
					}
					if (TextUtils.isEmpty(teams.get(1).logo)) {
						sdvTeamOne.setImageURI(Uri.parse("res:///" + R.mipmap.default_logo));
					} else {
						sdvTeamOne.setImageURI(Uri.parse(teams.get(1).logo));
					}

				}
				// Whenever a parsed list exists, the count text is hidden and the add icon is
				// shown only for an empty list on the own page.
				tv_teamnum.setVisibility(View.GONE);
				ivAdd.setVisibility(teams.size() == 0 && !isOtherProfile ? View.VISIBLE : View.GONE);
			} else {
				// A null parse result is handled like an empty logo field: the own page gets the
				// add icon, another user's page gets the count text.
				if (isOtherProfile) {
					sdvTeamOne.setVisibility(View.GONE);
					sdvTeamTwo.setVisibility(View.GONE);
					tv_teamnum.setVisibility(View.VISIBLE);
					ivAdd.setVisibility(View.GONE);
				} else {
					sdvTeamOne.setVisibility(View.GONE);
					sdvTeamTwo.setVisibility(View.GONE);
					ivAdd.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (!isOtherProfile) {
				sdvTeamOne.setVisibility(View.GONE);
				sdvTeamTwo.setVisibility(View.GONE);
				ivAdd.setVisibility(View.VISIBLE);
			} else {
				tv_teamnum.setVisibility(View.VISIBLE);
				sdvTeamOne.setVisibility(View.GONE);
				sdvTeamTwo.setVisibility(View.GONE);
				ivAdd.setVisibility(View.GONE);
			}
		}


	}

	/**
	 * Returns at once for a null user or while the fragment is not attached, so late replies do
	 * not touch views. checkFollow controls whether the follow button's visibility is recomputed.
	 */
	public void bindUserInfo(UserInfo userInfo, boolean checkFollow) {
		if (userInfo == null || !attached) {
			return;
		}
		updateTabCounts(userInfo);
		// This local 72dp size hides the 35dp avatarSize field inside this method.
		int avatarSize = DisplayUtils.dp2px(getActivity(), 72);
		UiHelper.loadImage(ivHead, userInfo.getAvatar(), avatarSize, avatarSize);
		UiHelper.setTextOrDefault(tvName, userInfo.getUsername(), null);
		UiHelper.setTextOrDefault(tvFans, userInfo.getFansNum() + "", null);
		UiHelper.setTextOrDefault(tvAttention, userInfo.getFollowNum() + "", null);
		UiHelper.setTextOrDefault(tvLv, "Lv" + userInfo.getLv(), null);
		// A zero album time shows the empty-album text; otherwise the timestamp is formatted with
		// the pattern string resource.
		UiHelper.setTextOrDefault(tvAlbumUpdateTime, userInfo.getAlbumUpdateTime() != 0 ? DateUtils.formatTimestamp(userInfo.getAlbumUpdateTime(), getString(R.string.frg_person_album_update_time)) : getString(R.string.frg_person_album_empty_time), null);
		updateGrade(userInfo);
		// 角色
		updateRoles(userInfo);
		// 车队
		updateTeams(userInfo);
		vJerseys.setJerseys(dataManager.parseJerseys(userInfo));

		tvDate.setText(userInfo.getTipCyclingTime() != 0 ? DateUtils.formatTimestamp(userInfo.getTipCyclingTime(), getString(R.string.frg_person_record_new_date)) : getString(R.string.frg_person_track_empty));
		tvCount.setText(getString(R.string.frg_person_join_activity_count, userInfo.getOngoingNum()));
		tvDistance.setText(getString(R.string.frg_person_statics, userInfo.getTipYearDis() / 1000));

		// Example: 12345 / 1000.0 = 12.345, and the int cast truncates it to 12.
		int allDistance = (int) (userInfo.getWholeDis() / 1000.0);
		if (!distanceAnimated) {
			tvAllDistance.setTarget(allDistance).startRise();
			distanceAnimated = true;
		} else {
			tvAllDistance.setText(allDistance + "");
		}
		SimpleDraweeView[] ablums = {ablum0, ablum1, ablum2, ablum3};
		int ablumHeight = DisplayUtils.dp2px(getActivity(), 63);
		int ablumOffset = DisplayUtils.dp2px(getActivity(), 5);
		// If parseAlbum returns null, the four slots keep whatever they showed before. Slots past
		// the list size are loaded with null. Example: width 1080 with 5dp = 15px gives (1080 -
		// 105) / 4 = 243px per slot.
		if (dataManager.parseAlbum(userInfo) != null) {
			for (int i = 0; i < 4; i++) {
				if (i < dataManager.parseAlbum(userInfo).size()) {
					UiHelper.loadImage(ablums[i], dataManager.parseAlbum(userInfo).get(i), (screenWidth - ablumOffset * 7) / 4, ablumHeight);
				} else {
					UiHelper.loadImage(ablums[i], null, (screenWidth - ablumOffset * 7) / 4, ablumHeight);
				}
			}
		}
		// Other-profile labels are built from the stored user through getPronounFor with a suffix
		// string, and the follow button is shown only when isNotFollowing is true.
		if (isOtherProfile) {
			if (checkFollow) {
				if (dataManager.isNotFollowing(userInfo)) {
					layoutAddAttention.setVisibility(View.VISIBLE);
				} else {
					layoutAddAttention.setVisibility(View.GONE);
				}
			}
			UiHelper.setTextOrDefault(tvOtherEquipmentName, dataManager.parseEquipment(userInfo).getModelName(), null);
			tvNoticeNum.setVisibility(View.GONE);
			tvRecord.setText(UiHelper.getPronounFor(getActivity(), dataManager.getUserInfo(), getResources().getString(R.string.suffix_dynamic)));
			tvAlbum.setText(UiHelper.getPronounFor(getActivity(), dataManager.getUserInfo(), getResources().getString(R.string.suffix_ablum)));
			tvOtherMedal.setText(UiHelper.getPronounFor(getActivity(), dataManager.getUserInfo(), getResources().getString(R.string.suffix_medal)));
			tvOtherAchieve.setText(UiHelper.getPronounFor(getActivity(), dataManager.getUserInfo(), getResources().getString(R.string.suffix_achieve)));
			tvOtherEquipment.setText(UiHelper.getPronounFor(getActivity(), dataManager.getUserInfo(), getResources().getString(R.string.suffix_equipment)));
		}
		// 广告
		if (dataManager.shouldShowAd(isOtherProfile, userInfo, dataManager.parseAd(userInfo).thumb)) {
			// Visibility depends on shouldShowAd, but ivAd is loaded on the next step either way.
			layoutAd.setVisibility(View.VISIBLE);
		} else {
			layoutAd.setVisibility(View.GONE);
		}
		// The ad banner uses a 750:124 ratio; example: width 1080 gives 1080 * 124 / 750 = 178px
		// height.
		UiHelper.loadImage(ivAd, dataManager.parseAd(userInfo).thumb, screenWidth, screenWidth * 124 / 750);
		UiHelper.setTextOrDefault(tvOtherAchieveSize, getString(R.string.frg_person_achieve_count, dataManager.parseAchievement(userInfo).num), null);
		UiHelper.setTextOrDefault(tvOtherMedalSize, getString(R.string.frg_person_medal_count, dataManager.parseMedal(userInfo).num), null);
		UiHelper.setTextOrDefault(tvOtherEquipmentName, dataManager.parseEquipment(userInfo).getModelName(), null);
		// The layout size is set on each bind so the image holds the 654:490 box even when it
		// falls back to the empty-equipment resource.
		ivEquipment.getLayoutParams().width = screenWidth - sidePadding * 2;
		ivEquipment.getLayoutParams().height = equipmentHeight;
		// 我的装备图片比例654:490
		if (!TextUtils.isEmpty(dataManager.parseEquipment(userInfo).getPhoto())) {
			UiHelper.loadImage(ivEquipment, dataManager.parseEquipment(userInfo).getPhoto(), screenWidth - sidePadding * 2, equipmentHeight);
		} else {
			ivEquipment.setImageURI(Uri.parse("res:///" + R.mipmap.frg_person_equipment_empty));
		}
		// The scroll view receives the equipment image as its top scale view on each bind.
		scrollView.setTopScaleView(ivEquipment);
	}

	@Override
	@OnClick({R.id.tv_name, R.id.iv_equipment, R.id.tab_medal, R.id.layout_other_medal, R.id.layout_fans, R.id.layout_active, R.id.iv_head, R.id.layout_record, R.id.iv_ad, R.id.btn_ad_close, R.id.tab_achieve, R.id.layout_other_achieve, R.id.layout_other_equipment, R.id.iv_head_bg, R.id.btn_add_attention, R.id.layout_attent, R.id.layout_statistics, R.id.btn_notice, R.id.layout_imgs, R.id.layout_album, R.id.layout_name, R.id.layout_team, R.id.layout_my_rank, R.id.layout_setting, R.id.btn_setting})
	public void onClick(View v) {
		// data is used only by the tab_score case, which clears it and adds the points.
		Bundle data = new Bundle();
		// Default header for the medal screens; the medal cases replace it only when they can tell
		// another user's sex.
		int logoId = R.mipmap.my_medal_header;
		switch (v.getId()) {
			case R.id.tv_name:
			case R.id.layout_name:
				// 进入编辑信息界面
				if (!isOtherProfile) {
					openActivity(getActivity(), InfomationActivity.class);
				}
				break;
			case R.id.iv_head_bg:
			case R.id.iv_head:
				// On another user's page the avatar opens a preview from ivHead; on the own page
				// it opens the info editor, reached only through iv_head_bg because ivHead is set
				// not clickable there.
				UserInfo myUser = dataManager.getUserInfo();
				if (myUser == null) {
					break;
				}
				if (isOtherProfile) {
					BaseActivity.previewImage(getActivity(), dataManager.getUserInfo().getAvatar(), ivHead);
				} else {
					openActivity(getActivity(), InfomationActivity.class);
				}
				break;
			case R.id.iv_equipment:
			case R.id.tab_equipment:
			case R.id.layout_other_equipment:
				UserInfo euiPmentUser = dataManager.getUserInfo();
				if (euiPmentUser == null) {
					break;
				}
				// Another user with no equipment model name gets a toast instead of the equipment
				// screen; the own page opens the screen even when empty.
				if (isOtherProfile && TextUtils.isEmpty(dataManager.parseEquipment(dataManager.getUserInfo()).getModelName())) {
					UiHelper.showToastRes(R.string.frg_person_equipment_empty);
					break;
				}
				String title = UiHelper.getPronounFor(getActivity(), dataManager.getUserInfo(), getResources().getString(R.string.suffix_equipment));
				MyEquipmentActivity.start(getActivity(), dataManager.getUserInfo().getUserId(), title);
				break;
			case R.id.layout_attent:
				// 我的关注
				if (dataManager.getUserInfo() == null) {
					break;
				}
				// Mode 0 opens the follow list and mode 1 the fans list, both for the stored
				// user's id.
				FriendRelationFragment attentFrg = FriendRelationFragment.newInstance(dataManager.getUserInfo().getUserId(), 0);
				SupportFragmentActivity.start(getActivity(), attentFrg);
				break;
			case R.id.layout_fans:
				// 我的粉丝
				if (dataManager.getUserInfo() == null) {
					break;
				}
				FriendRelationFragment fanFrg = FriendRelationFragment.newInstance(dataManager.getUserInfo().getUserId(), 1);
				SupportFragmentActivity.start(getActivity(), fanFrg);
				break;
			case R.id.layout_team:
				// 我的车队
				if (!isOtherProfile) {
					if (dataManager != null) {
						UserInfo tempUser = dataManager.getUserInfo();
						if (tempUser != null) {
							if (tempUser.getMyTeamNum() > 0) {
								MyMotorcadeActivity.launch(getActivity(), 0, null, tempUser.getUserId());
							} else {
								openActivity(getActivity(), MyMotorcadeEmptyActivity.class);
							}
						}
					}
					// These two team flags are cleared on every own-page tap, even when no user is
					// loaded, so the team badge can hide on the next updateNoticeBadges.
					InitDataManager.getInstance().setAllTeamUpdate(false);
					InitDataManager.getInstance().setTeamInviteToDoNumUpdate(false);
				} else {
					if (dataManager != null) {
						UserInfo alsoUser = dataManager.getUserInfo();
						if (alsoUser == null) {
							break;
						}
						// Another user's teams open in a list keyed by team_user_id_extra; with no
						// team there is only a toast.
						if (alsoUser.getMyTeamNum() > 0) {
							Bundle bundle = new Bundle();
							bundle.putString("team_user_id_extra", dataManager.getUserInfo().getUserId());
							openActivityWithBundle(getActivity(), OtherTeamListActivity.class, bundle);
						} else {
							UiHelper.showToastRes(R.string.motorcade_no_team);
						}
					}
				}
				break;
			case R.id.iv_ad:
				if (dataManager.getUserInfo() == null) {
					break;
				}
				// The ad's relation and url decide through DeepLinkRouter where the tap leads; a
				// null ad does nothing.
				Ad ad = dataManager.parseAd(dataManager.getUserInfo());
				if (ad != null) {
					DeepLinkRouter.openAdRelation(getActivity(), ad.relation, ad.url);
				}
				break;
			case R.id.btn_ad_close:
				// 关闭广告
				if (dataManager.getUserInfo() == null) {
					break;
				}
				// The closed state is kept in dataManager; onPush calls clearCloseAd, so a push
				// can bring the ad back.
				dataManager.closeAd(dataManager.getUserInfo());
				layoutAd.setVisibility(View.GONE);
				break;
			case R.id.tab_achieve:
				// 成就
				if (dataManager.getUserInfo() == null) {
					break;
				}
				// The own page uses the fixed my-achievement title; another user's page builds the
				// title from getPronounFor.
				String medal = getResources().getString(R.string.act_achievement_myAchi);
				if (isOtherProfile) {
					medal = UiHelper.getPronounFor(getActivity(), dataManager.getUserInfo(), getResources().getString(R.string.suffix_achieve));
				}
				if (dataManager.getUserInfo() != null) {
					SupportFragmentActivity.startWithTitle(getActivity(), AchievementFragment.newInstance(dataManager.getUserInfo().getUserId(), null), medal);
					InitDataManager.getInstance().clearAchievementNew();
				}
				break;
			case R.id.tab_medal:
				// 奖牌
				if (dataManager.getUserInfo() == null) {
					break;
				}
				if (isOtherProfile) {
					UserInfo profileUser = dataManager.getUserInfo();
					if (profileUser == null) {
						logoId = R.mipmap.my_medal_header;
					} else {
						// Example: a stored user whose id equals the signed-in id gets
						// my_medal_header; otherwise a sex string equal to the male resource picks
						// he_medal_header, the female one she_medal_header, and anything else
						// my_medal_header.
						if (profileUser.getUserId().equals(RabbitDb.getCurrentUserId())) {
							logoId = R.mipmap.my_medal_header;
						} else {
							if (getResources().getString(R.string.male).equals(profileUser.getSex())) {
								logoId = R.mipmap.he_medal_header;
							} else if (getResources().getString(R.string.female).equals(profileUser.getSex())) {
								logoId = R.mipmap.she_medal_header;
							} else {
								logoId = R.mipmap.my_medal_header;
							}
						}
					}
				} else {
					logoId = R.mipmap.my_medal_header;
				}
				MyMedalListActivity.start(getActivity(), dataManager.getUserInfo().getUserId(), dataManager.getUserInfo().getUsername(), logoId, dataManager.getUserInfo().getAvatar());
				// Only the medal tab calls consumeMedal; layout_other_medal opens the same screen
				// without it.
				InitDataManager.getInstance().consumeMedal();
				break;
			case R.id.tab_score:
				// 积分
				if (dataManager.getUserInfo() == null) {
					break;
				}
				// IntegralConvertActivity reads the points under the key score.
				data.clear();
				data.putInt("score", dataManager.getUserInfo().getPoints());
				openActivityWithBundle(getActivity(), IntegralConvertActivity.class, data);
				break;
			case R.id.btn_add_attention:
				if (dataManager.getUserInfo() == null) {
					break;
				}
				// The reply comes back through FollowResponseListener, tagged with this fragment's
				// toString().
				FollowManager.followUser(dataManager.getUserInfo(), new FollowResponseListener(), toString());
				break;
			case R.id.layout_record:
				// 点击动态
				if (dataManager.getUserInfo() == null) {
					break;
				}
				DynamicFragment dynamicFrg;
				String dynamicTitle = null;
				// Another user's feed is built for that user's id with a pronoun title; the own
				// feed uses newMyInstance and leaves the title null.
				if (isOtherProfile) {
					dynamicFrg = DynamicFragment.newInstance(dataManager.getUserInfo().getUserId());
					dynamicTitle = UiHelper.getPronounFor(getActivity(), dataManager.getUserInfo(), getResources().getString(R.string.suffix_dynamic));
				} else {
					dynamicFrg = DynamicFragment.newMyInstance();
				}
				// dynamicTitle is set only for another user's profile. The own feed opens in place
				// through openFragment.
				if (TextUtils.isEmpty(dynamicTitle)) {
					openFragment(dynamicFrg);
				} else {
					SupportFragmentActivity.startWithTitle(getActivity(), dynamicFrg, dynamicTitle);
				}
				break;
			case R.id.layout_other_medal:
				if (dataManager.getUserInfo() == null) {
					break;
				}
				// Same header choice as tab_medal, but without a final else: an unmatched sex
				// keeps the default my_medal_header from the start of onClick, which gives the
				// same result.
				if (isOtherProfile) {
					UserInfo profileUser = dataManager.getUserInfo();
					if (profileUser == null) {
						logoId = R.mipmap.my_medal_header;
					} else {
						if (profileUser.getUserId().equals(RabbitDb.getCurrentUserId())) {
							logoId = R.mipmap.my_medal_header;
						} else {
							if (getResources().getString(R.string.male).equals(profileUser.getSex())) {
								logoId = R.mipmap.he_medal_header;
							} else if (getResources().getString(R.string.female).equals(profileUser.getSex())) {
								logoId = R.mipmap.she_medal_header;
							}
						}
					}
				} else {
					logoId = R.mipmap.my_medal_header;
				}
				MyMedalListActivity.start(getActivity(), dataManager.getUserInfo().getUserId(), dataManager.getUserInfo().getUsername(), logoId, dataManager.getUserInfo().getAvatar());
				break;
			case R.id.layout_other_achieve:
				if (dataManager.getUserInfo() == null) {
					break;
				}
				// The own page does nothing here; this row is visible only in other-profile mode.
				if (isOtherProfile) {
					SupportFragmentActivity.startWithTitle(getActivity(), AchievementFragment.newInstance(dataManager.getUserInfo().getUserId(), null),
							UiHelper.getPronounFor(getActivity(), dataManager.getUserInfo(), getResources().getString(R.string.suffix_achieve)));
				}
				break;
			case R.id.layout_active:
				// 我的活动
				openActivity(getActivity(), MyActiveActivity.class);
				break;
			case R.id.layout_statistics:
				// 我的统计
				com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "lunch_statistics");
				// Logs the lunch_statistics analytics event before the user check. Another user's
				// statistics use the user_id argument; the own page uses the stored user's id.
				if (isOtherProfile) {
					if (dataManager.getUserInfo() == null) {
						break;
					}
					StatisticsActivity.start(getActivity(), getArguments().getString("user_id"));
				} else {
					if (dataManager.getUserInfo() == null) {
						break;
					}
					StatisticsActivity.start(getActivity(), dataManager.getUserInfo().getUserId());
				}
				break;
			case R.id.layout_album:
			case R.id.layout_imgs:
				if (dataManager.getUserInfo() == null) {
					break;
				}
				MyAlbumActivity.start(getActivity(), dataManager.getUserInfo().getUserId(), isOtherProfile);
				break;
			case R.id.layout_setting:
				//设置
				openActivity(getActivity(), SettingActivity.class);
				break;
			case R.id.layout_my_rank:
				// The grade table of the signed-in rider.
				RankActivity.start(getActivity());
				break;
			case R.id.btn_notice:
				// btnNotice is a back arrow on another user's page and finishes the host activity;
				// on the own page it shows the push notice dialog.
				if (isOtherProfile) {
					getActivity().finish();
				} else {
					pushNotifier.show();
				}
				break;
			case R.id.btn_setting:
				if (isOtherProfile) {
					if (dataManager.getUserInfo() == null) {
						break;
					}
					// Another user's page opens the follow menu with the current not-following
					// state; the own page opens the scanner instead.
					showAttentionMenuFlag(dataManager.isNotFollowing(dataManager.getUserInfo()));
				} else {
					openActivity(getActivity(), ScanActivity.class);
				}
				break;
		}
	}

	/**
	 * The labels string array is passed to the listener together with the menu it belongs to.
	 */
	private void showAttentionMenuFlag(boolean flag) {
		// flag is the isNotFollowing result from btn_setting, and AttentionMenu takes it at
		// construction.
		AttentionMenu menu = new AttentionMenu(getActivity(), flag);
		String[] labels = getResources().getStringArray(R.array.person_menu_to_attent);
		// MenuItemClickListener gets the fragment, the label array and the menu itself.
		menu.setListener(new MenuItemClickListener(this, labels, menu));
		menu.show();
	}

	/**
	 * Inner, not static, so it reads dataManager and layoutAddAttention of the fragment that sent
	 * the follow request.
	 */
	class FollowResponseListener implements Response.Listener<WebResult<FocuResult>> {

		@Override
		public void onResponse(WebResult<FocuResult> response) {
			// clearPending runs before the empty check, so it happens on both success and error
			// replies.
			FollowManager.clearPending();
			if (!response.isEmpty()) {
				int result = response.getData().getFollowStatus();
				// The status is written into both getUserInfo() and, when present,
				// getData().getUser(), so both copies agree.
				dataManager.getUserInfo().setFollowStatus(result);
				if (dataManager.getData() != null && dataManager.getData().getUser() != null) {
					dataManager.getData().getUser().setFollowStatus(result);
				}
				int flag;
				// Status 1 or 2 counts as following: flag 0 and the follow button hides. Any other
				// status is stored locally as -2, flag 1 is used and the button shows again.
				if (2 == result || 1 == result) {
					flag = 0;
					layoutAddAttention.setVisibility(View.GONE);
					UiHelper.showToastRes(R.string.frg_person_attention_tips);
				} else {
					flag = 1;
					dataManager.getUserInfo().setFollowStatus(-2);
					layoutAddAttention.setVisibility(View.VISIBLE);
					UiHelper.showToastRes(R.string.frg_person_attention_tips_cancel);
				}
				if (dataManager.getUserInfo() != null) {
					// Posts flag and user id on the default EventBus for subscribers outside this
					// fragment.
					EventBus.getDefault().post(new FollowChangedEvent(flag, dataManager.getUserInfo().getUserId()));
				}
            }else {
				// An empty reply shows the server message and status through showEmptyTip without
				// touching the follow state.
				UiHelper.showEmptyTip(getActivity(), response.getMessage(), null, response.getStatus());
            }
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onPush(int type, PushModel model) {
		// A push refreshes the shared notice data, lets a closed ad show again and reloads the
		// user, as onResume does.
		InitDataManager.getInstance().refresh();
		if (dataManager != null) {
			dataManager.clearCloseAd();
		}
		refreshData();
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
		// Fully opaque after 220dp of scroll. Example at density 3: 220dp = 660px, so y = 330
		// gives 330 * 255 / 660 = 127 by integer division, and a title alpha of about 0.5.
		titleAlpha = y * 255 / DisplayUtils.dp2px(getActivity(), 220);
		int topTextMarginTop = y * DisplayUtils.dp2px(getActivity(), 60) / DisplayUtils.dp2px(getActivity(), 220);
		// Clamping covers overscroll, where y can go negative or past 220dp.
		if (titleAlpha > 255) {
			titleAlpha = 255;
		}
		if (titleAlpha < 0) {
			titleAlpha = 0;
		}
		// At the very bottom the title is forced opaque, so a page shorter than 220dp of scroll
		// still ends with a solid bar.
		if ((scrollView.getScrollY() + scrollView.getHeight()) == scrollView.getChildAt(0).getMeasuredHeight()) {
			titleAlpha = 255;
		}
		// mutate() again keeps the alpha change on this view's own drawable.
		layoutTop.getBackground().mutate().setAlpha(titleAlpha);
		tvNameTitle.setAlpha((float) titleAlpha / 255);
	}

	private ListDialog.OnItemClickListener commonListener = new ReportItemClickListener(this);


	/**
	 * Only the own-page fetch passes this fragment as a listener; the unchecked cast assumes a
	 * WebResult<UserResult> and would throw for any other payload.
	 */
	@Override
	public void onResponse(Object response) {
		handleUserResult((WebResult<UserResult>) response);
	}
}
