/*
 * Hosts the main screen: a five-tab bottom bar whose center tab is a placeholder that opens
 * RecordActivity, plus badges for unread notices and new dynamics. onCreate fills tabTitles before
 * initTabs builds the tabs, then routes the launch intent, registers the init-data and tracking
 * listeners, and fetches equipment if none is cached. The small listener classes in this package
 * hold the activity and call back into updateStatusBadge, onTabSelected and statusTab. EventBus
 * and push observers are registered only between onResume and onPause, while init-data and
 * tracking listeners live from onCreate to onDestroy.
 */
package com.zalbera.rabbit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.zalbera.lib.util.Logger;
import com.zalbera.lib.widget.FragmentTabHostWithStatus;
import com.zalbera.rabbit.application.MapHelper;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.book.AbstractFragment;
import com.zalbera.rabbit.book.track.TrackBookStub;
import com.zalbera.rabbit.challenge.ChallengeMainFragment;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.discover.DiscoverFragment;
import com.zalbera.rabbit.equipment.callback.EquipmentPresenter;
import com.zalbera.rabbit.helper.BadgeViewFactory;
import com.zalbera.rabbit.helper.LocationHelper;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.person.PersonFragment;
import com.zalbera.rabbit.push.PushHandler;
import com.zalbera.rabbit.push.PushModel;
import com.zalbera.rabbit.push.PushRouter;
import com.zalbera.rabbit.record.EmptyFragment;
import com.zalbera.rabbit.record.RecordActivity;
import com.zalbera.rabbit.service.TrackManager;
import com.zalbera.rabbit.util.PrefsStore;
import com.zalbera.rabbit.task.TaskPool;
import com.zalbera.rabbit.widget.BadgeView;
import com.zalbera.rabbit.widget.RecordStatusView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.melvirex.PushManager;

import de.greenrobot.event.EventBus;

public class RabbitActivity extends BaseActivity {
	private FragmentTabHostWithStatus tabHost;
	String[] tabTitles;
	private TextView homeStarCount;
	private TextView challengeStarCount;
	private TextView discoverStarCount;
	private TextView personStarCount;

	private ImageView homeStarIcon;
	private ImageView challengeStarIcon;
	private ImageView discoverStarIcon;
	private ImageView personStarIcon;

	private BadgeView badgeView;

	/**
	 * Tag of the last real tab selected; onTabSelected uses it to leave the status placeholder,
	 * and updateBadge compares it to the home title, so it must be non-null before any badge
	 * update.
	 */
	private String lastTabTag;
	private View homeTabLayout;
	private View personTabLayout;
	RecordStatusView statusTab;
	/**
	 * Set on the first window focus so the one-time work in onWindowFocusChanged runs once per
	 * activity instance.
	 */
	private boolean umengChecked = false;
	private PushRouter pushHandler;

	/**
	 * The sticky code 1000 is posted before starting; because this activity calls registerSticky
	 * in onResume, the event is delivered once it resumes and switches to the home tab.
	 */
	public static void start(Context context) {
		EventBus.getDefault().postSticky(new CodedValue<>(1000));
		context.startActivity(new Intent(context, RabbitActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_rabbit);
		
		Logger.error("taskId="+getTaskId());
		
		// On first use the help screen opens 1000 ms later through ShowHelpRunnable, which clears
		// the flag so it appears once.
		if (PrefsStore.isFirstMainUse()) {
			TaskPool.postDelayed(toString(), new ShowHelpRunnable(this), 1000);
		}

		LocationHelper.Helper.initClient();
		LocationHelper.Helper.startClient();
		LocationHelper.Helper.requestLocation();

		// 初始化地图相关服务
		if (appState != null) {
			MapHelper.initOfflineMap();
		}

		// Slots 0 to 3 hold the titles of the four labeled tabs; they serve as tab tags and as
		// indices for createTabView, so they must be filled before initTabs.
		tabTitles = new String[5];
		tabTitles[0] = getString(R.string.act_rabbit_menu_0);
		tabTitles[1] = getString(R.string.act_rabbit_menu_1);
		tabTitles[2] = getString(R.string.act_rabbit_menu_2);
		tabTitles[3] = getString(R.string.act_rabbit_menu_3);
		
		// Starts on the person tab, matching the tab initTabs selects, so updateBadge has a
		// non-null tag to compare.
		lastTabTag=tabTitles[3];

		// Tabs must exist before handleIntent, which may call tabHost.setCurrentTab.
		initTabs();
		initPush();
		
		//处理从push跳转至此
		handleIntent(getIntent());

		// The listener is added before refresh so a change reported by that refresh can reach
		// updateStatusBadge; it stays registered until onDestroy.
		InitDataManager.getInstance().addListener(initListener);
		InitDataManager.getInstance().refresh();
		TrackManager.getInstance().addListener(trackingListener);
		
		loadEquipmentList();
		//调试模式下设置默认启动模块
		if (AppBootstrap.debugMode) {
			if (AppBootstrap.startCount == 2) {
				RecordActivity.launch(this);
			}else {
				tabHost.setCurrentTab(AppBootstrap.startCount);
			}
		}
	}
	
	private void loadEquipmentList(){
		// toString() is the same tag string given to TaskPool and to
		// RequestManager.cancelRequestsFor in onDestroy.
		EquipmentPresenter equipmentStore = new EquipmentPresenter(toString());
		// Fetches only when no equipment is cached for this user; otherwise nothing is requested.
		if (!equipmentStore.hasEquipment(RabbitDb.getCurrentUserId())) {
			equipmentStore.fetchEquipmentList(RabbitDb.getCurrentUserId(),
					new EquipmentListResponseListener(this,equipmentStore),
					new EquipmentErrorListener(this));
		}
	}

	private void initPush() {
		PushManager.init(getApplicationContext());
	}

	@Override
	protected void onViewClick(View view) {
		super.onViewClick(view);
	}

	/**
	 * Operation 1000 goes straight to recording; otherwise a PushModel under "extra" switches to
	 * tab 4, the person tab, and is routed. A null intent or a missing model changes nothing.
	 */
	private void handleIntent(Intent intent) {
		if (intent != null) {
			if(intent.getIntExtra("operation", 0)==1000 ){
				RecordActivity.launch(this);
			}else{
				// The router is created on first need and reused for later intents.
				if(pushHandler ==null)
					pushHandler = new PushRouter();
				PushModel model=intent.getParcelableExtra("extra");
				if(model!=null){
					tabHost.setCurrentTab(4);
					pushHandler.route(this, model);
				}
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}
	/**
	 * EventBus响应
	 * 
	 * @param event
	 */
	@SuppressWarnings("rawtypes")
	public void onEventMainThread(CodedValue event) {
		if (event == null) {
			return;
		}
		switch(event.getCode()){
		case 1000:
			if (!isFinishing()) {
				tabHost.setCurrentTab(0);

				EventBus.getDefault().postSticky(
						new TrackBookStub());
			} else {
				// 正在关闭时保留粘性事件
				return;
			}
			break;
		case 307:
			InitDataManager.getInstance().refresh();
			break;
		default:

		}
		// Removing the sticky copy stops the next registerSticky in onResume from delivering the
		// same event again.
		EventBus.getDefault().removeStickyEvent(event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Field listeners are built at construction and hold this activity; the same instances are
	 * passed to the add and remove calls.
	 */
	InitDataManager.InitDataListener initListener = new InitAppListener(this);

	private TrackManager.TrackDataListener trackingListener = new TrackingStatusListener(this);

	/**
	 * Tabs end up at indices 0 home, 1 challenge, 2 status placeholder, 3 discover, 4 person;
	 * createTabView indices skip the placeholder, so discover uses title and icon 2 but sits at
	 * tab index 3.
	 */
	private void initTabs() {
		tabHost = (FragmentTabHostWithStatus) this
				.findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(),
				R.id.realtabcontent);

		// 1.主页
		View homeTab = createTabView(0);
		homeTabLayout = homeTab.findViewById(R.id.fl_layout);
		homeStarCount = (TextView) homeTab.findViewById(R.id.tv_star);
		homeStarIcon = (ImageView) homeTab.findViewById(R.id.iv_star);
		TabSpec homeTabSpec = tabHost.newTabSpec(tabTitles[0]).setIndicator(
				homeTab);
		// 书架
		tabHost.addTab(homeTabSpec, AbstractFragment.class, null);
		UserInfo userInfo = RabbitDb.getCurrentUser();
		Bundle challengeArgs = new Bundle();
		// Without a current user the challenge tab gets an empty bundle.
		if (userInfo != null) {
			challengeArgs.putString("user_id", userInfo.getUserId());
		}

		// 2.挑战
		View challengeTab = createTabView(1);
		challengeStarCount = (TextView) challengeTab
				.findViewById(R.id.tv_star);
		challengeStarIcon = (ImageView) challengeTab
				.findViewById(R.id.iv_star);
		TabSpec challengeTabSpec = tabHost.newTabSpec(tabTitles[1]).setIndicator(
				challengeTab);
		tabHost.addTab(challengeTabSpec, ChallengeMainFragment.class, challengeArgs);

		// 3.中心（中心图标，点击跳转到记录页，这里只提供一个占位页）
		statusTab = new RecordStatusView(this);
		TabSpec statusTabSpec = tabHost.newTabSpec("status").setIndicator(statusTab);
		tabHost.addTab(statusTabSpec, EmptyFragment.class, null);
		// Child 2 is the status placeholder; this listener replaces the tab widget's own selection
		// click, so tapping it launches RecordActivity rather than showing EmptyFragment.
		tabHost.getTabWidget().getChildTabViewAt(2)
				.setOnClickListener(new RecordClickListener(this));

		// 4.发现
		View discoverTab = createTabView(2);
		discoverStarCount = (TextView) discoverTab.findViewById(R.id.tv_star);
		discoverStarIcon = (ImageView) discoverTab.findViewById(R.id.iv_star);
		TabSpec discoverTabSpec = tabHost.newTabSpec(tabTitles[2]).setIndicator(
				discoverTab);
		tabHost.addTab(discoverTabSpec, DiscoverFragment.class, null);

		// 5.个人
		View personTab = createTabView(3);
		personTabLayout = personTab.findViewById(R.id.fl_layout);
		personStarCount = (TextView) personTab.findViewById(R.id.tv_star);
		personStarIcon = (ImageView) personTab.findViewById(R.id.iv_star);
		TabSpec personTabSpec = tabHost.newTabSpec(tabTitles[3]).setIndicator(
				personTab);
		tabHost.addTab(personTabSpec, PersonFragment.class, null);

		// Set before setCurrentTabByTag so that selection also passes through onTabSelected.
		tabHost.setOnTabChangedListener(new TabChangeListener(this));

		tabHost.setCurrentTabByTag(tabTitles[3]);
		int oper=getIntent().getIntExtra("operation", 0);
		final TrackManager tm=TrackManager.getInstance();
		// Reopens recording when tracking is active with a nonzero code, unless the intent carries
		// operation 1001 or 1000; for 1000 handleIntent launches RecordActivity itself, so it is
		// not started twice.
		if (tm.isTracking() && tm.getCode()!=0 && oper!=1001 && oper!=1000) {
			RecordActivity.launch(this);
		}
	} 
	
	/**
	 * Selecting the status tab, for example through setCurrentTab(2), switches straight back to
	 * the last real tab so EmptyFragment never stays shown; any other tag becomes lastTabTag.
	 */
	final void onTabSelected(String tag){
		if ("status".equals(tag)) {
			tabHost.setCurrentTabByTag(lastTabTag);
		}else{
			lastTabTag=tag;
		}
	}

	/**
	 * idx indexes both tabTitles and tabIcons, so valid values are 0 to 3.
	 */
	private View createTabView(int idx) {
		final View view = getLayoutInflater().inflate(
				R.layout.act_rabbit_tab_item, null);
		ImageView tabImage = (ImageView) view.findViewById(R.id.imageview);
		tabImage.setImageResource(tabIcons[idx]);
		TextView tabText = (TextView) view.findViewById(R.id.textview);
		tabText.setText(tabTitles[idx]);
		return view;
	}

	private int[] tabIcons = { R.drawable.act_rabbit_bottom_menu_1,
			R.drawable.act_rabbit_bottom_menu_2,
			R.drawable.act_rabbit_bottom_menu_0,
			R.drawable.act_rabbit_bottom_menu_3 };

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && !umengChecked) {
			// 顺带初始化各种参数
			initActionBarMetrics();
			com.umeng.update.c.a(this);
			umengChecked = true;
		}
	}

	private void initActionBarMetrics() {
		// 操作条高度
		if (PrefsStore.getActionBarHeight() == 0) {
			TypedValue tv = new TypedValue();
		     if (this.getTheme().resolveAttribute(
	                    android.R.attr.actionBarSize, tv, true)) {
		    	// Converts the theme dimension to pixels, e.g. 56dp at density 3.0 gives 168.
		    	int actionBarHeight = TypedValue.complexToDimensionPixelSize(
		                tv.data, getResources().getDisplayMetrics());
		    	PrefsStore.setActionBarHeight(actionBarHeight);
		     }
		}

		// 状态条高度
		if (PrefsStore.getStatusBarHeight() == 0) {
			Rect r = new Rect(); 
			Window window = getWindow();
			View view= window.getDecorView();
			view.getWindowVisibleDisplayFrame(r);
			// The visible frame's top edge sits below the status bar, so it gives the bar's height
			// in pixels.
			PrefsStore.setStatusBarHeight(r.top);
		}

		// Activity View绘制区域顶点
		if (PrefsStore.getContentTop() == 0) {
			View root = getWindow().findViewById(android.R.id.content);
			// Offset of the content view within its parent once laid out.
			PrefsStore.setContentTop(root.getTop());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration mirrors onPause; registerSticky also delivers any sticky CodedValue posted
		// while paused, such as code 1000 from start().
		PushHandler.getInstance().addObserver(pushListener);
		EventBus.getDefault().registerSticky(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		PushHandler.getInstance().removeObserver(pushListener);
		EventBus.getDefault().unregister(this);
	}

	PushHandler.PushListener pushListener=new PushNotifyListener(this);


	/**
	 * The home-tab dot shows only when show is true and home is not the current tab; the badge is
	 * created once, attached to homeTabLayout, and afterwards only shown or hidden.
	 */
	public void updateBadge(boolean show) {
		if (show && !lastTabTag.equals(tabTitles[0])) {
			if (badgeView == null) {
				// 显示小圆点
				badgeView = BadgeViewFactory.getInstance().createDefaultBadge(
						this);
				badgeView.setText("");
				BadgeViewFactory.getInstance().setBadgeStyle(badgeView, 0);
				badgeView.setTargetView(homeTabLayout);
			}
			badgeView.setVisibility(View.VISIBLE);
		} else {
			if (badgeView != null) {
				badgeView.setText(null);
				badgeView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The person tab shows the unread-notice count, e.g. 3 shows "3", only when notices exist and
	 * the count is positive; otherwise it is hidden. The home dot then follows hasDynamicNew.
	 */
	public void updateStatusBadge() {
		if (InitDataManager.getInstance().hasUnreadNotice()) {
			if (InitDataManager.getInstance().getUnreadNoticeNum() > 0) {
				personStarCount.setVisibility(View.VISIBLE);
				personStarCount.setText(String.valueOf(InitDataManager.getInstance().getUnreadNoticeNum()));
			} else {
				personStarCount.setVisibility(View.GONE);
			}
		} else {
			personStarCount.setVisibility(View.GONE);
		}
		updateBadge(InitDataManager.getInstance().hasDynamicNew());
	}
	@Override
	protected void onDestroy() {
		// Cancels requests tagged with this activity's toString and removes the listeners added in
		// onCreate, so the singletons stop calling into a destroyed activity.
		RequestManager.cancelRequestsFor(toString());
		MapHelper.destroyOfflineMap();
		TrackManager.getInstance().removeListener(trackingListener);

		InitDataManager.getInstance().removeListener(initListener);
		Fresco.getImagePipeline().clearMemoryCaches();
		super.onDestroy();
	}
}
