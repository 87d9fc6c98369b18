/*
 * Shows one riding activity's details, fetched by id, and lets the user sign up, withdraw, cancel
 * the activity, report it or share it. start puts the id into the intent. onCreate binds the
 * views, and loadActivity sizes the cover and avatar cells before asking MotoActiveDetailLoader
 * for the detail, with this activity as both Volley listeners. On success the detail is stored in
 * the loader, and populateViews fills the texts, menu visibility, sign button and up to five
 * sign-up avatars. Every handler reads that shared detail through activeModel.getData(), and
 * onSignSuccess and onSignCancelled change its sign fields in place. The options menu must already
 * exist when a result is applied, because populateViews toggles its items.
 */
package com.zalbera.rabbit.person.motoactive;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.lib.util.ContactsUtils;
import com.zalbera.lib.util.DateUtils;
import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.motorcade.MyMotorcadeActivity;
import com.zalbera.rabbit.motorcade.TeamAddressActivity;
import com.zalbera.rabbit.motorcade.event.LocationEvent;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.motoactive.MotoActiveDetail;
import com.zalbera.rabbit.net.webEntity.person.motoactive.SignData;
import com.zalbera.rabbit.person.PersonFragment;
import com.zalbera.rabbit.person.motoactive.loader.MotoActiveDetailLoader;
import com.zalbera.rabbit.person.motoactive.widget.ActiveTimeView;
import com.zalbera.rabbit.person.motoactive.widget.CancelReasonMenu;
import com.zalbera.rabbit.util.NumberParser;
import com.zalbera.rabbit.util.PathUtils;
import com.zalbera.rabbit.util.TimeFormatter;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.widget.common.JudgmentDialog;
import com.zalbera.rabbit.widget.common.ListDialog;
import com.zalbera.rabbit.widget.common.ReportDialog;
import com.zalbera.rabbit.widget.common.ShareDialog;
import com.zalbera.rabbit.widget.shapeimageview.HexagonImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Acts as its own Volley listener: loadDetail receives this for both success and error, so
 * onResponse and onErrorResponse handle the detail request.
 */
public class MotoActiveDetailActivity extends BaseActivity implements Response.ErrorListener, Response.Listener {
	/**
	 * These fields are assigned by the ViewInjector during onCreate; an id missing from the layout
	 * fails there.
	 */
	@InjectView(R.id.tv_title)
	TextView tvTitle;
	@InjectView(R.id.common_toolbar)
	Toolbar commonToolbar;
	@InjectView(R.id.sdv_cover)
	SimpleDraweeView sdvCover;
	@InjectView(R.id.tv_active_name)
	TextView tvActiveName;
	@InjectView(R.id.tv_active_type)
	TextView tvActiveType;
	@InjectView(R.id.tv_active_address)
	TextView tvActiveAddress;
	@InjectView(R.id.atv_startTime)
	ActiveTimeView atvStartTime;
	@InjectView(R.id.tv_active_fee)
	TextView tvActiveFee;
	@InjectView(R.id.ll_timeLayout)
	LinearLayout llTimeLayout;
	@InjectView(R.id.tv_signup_count)
	TextView tvSignupCount;
	
	@InjectView(R.id.tv_organigerLabel)
	TextView tvOrganigerLabel;
	@InjectView(R.id.tv_organiger)
	TextView tvOrganiger;
	@InjectView(R.id.tv_teamLabel)
	TextView tvTeamLabel;
	@InjectView(R.id.tv_team)
	TextView tvTeam;
	@InjectView(R.id.tv_startTimeLabel)
	TextView tvStartTimeLabel;
	@InjectView(R.id.tv_startTime)
	TextView tvStartTime;
	@InjectView(R.id.tv_contactLabel)
	TextView tvContactLabel;
	@InjectView(R.id.tv_contact)
	TextView tvContact;
	@InjectView(R.id.rl_contact_layout)
	RelativeLayout rlContactLayout;
	
	@InjectView(R.id.tv_placeLabel)
	TextView tvPlaceLabel;
	@InjectView(R.id.tv_place)
	TextView tvPlace;
	
	@InjectView(R.id.tv_distanceLabel)
	TextView tvDistanceLabel;
	@InjectView(R.id.tv_distance)
	TextView tvDistance;
	@InjectView(R.id.rl_distance_layout)
	RelativeLayout rlDistanceLayout;
	@InjectView(R.id.tv_feeLabel)
	TextView tvFeeLabel;
	@InjectView(R.id.tv_fee)
	TextView tvFee;
	@InjectView(R.id.rl_fee_layout)
	RelativeLayout rlFeeLayout;
	@InjectView(R.id.tv_limitsLabel)
	TextView tvLimitsLabel;
	@InjectView(R.id.tv_limits)
	TextView tvLimits;
	@InjectView(R.id.ll_limits_layout)
	RelativeLayout llLimitsLayout;
	
	@InjectView(R.id.tv_content)
	TextView tvContent;
	@InjectView(R.id.ll_signed_layout)
	LinearLayout llSignedLayout;
	@InjectView(R.id.tv_signed_number)
	TextView tvSignedNumber;
	@InjectView(R.id.iv_arrow)
	ImageView ivArrow;
	@InjectView(R.id.rl_signed_layout)
	RelativeLayout rlSignedLayout;
	@InjectView(R.id.bt_signed)
	Button btSigned;
	@InjectView(R.id.rl_organiger)
	RelativeLayout rlOrganiger;

	/**
	 * Captured in onCreateOptionsMenu. populateViews, updateSignButton and updateSignedState set
	 * the visibility of the two cancel items through these references.
	 */
	private MenuItem menuCancelActive, menuReport, menuShare;
	MenuItem menuCancelSign;
	/**
	 * Built with this activity when the field is initialised, and given to the cancel-reason menu
	 * the first time that menu is created.
	 */
	private ListDialog.OnItemClickListener cancelActiveListener = new CancelActiveConfirmListener(this);
	private CancelReasonMenu cancelActiveDialog;
	private ReportDialog reportDialog;
	private ShareDialog shareDialog;
	/**
	 * Holds the activity id and the last loaded detail. getData() is null until the first
	 * successful result is stored.
	 */
	MotoActiveDetailLoader activeModel;
	JudgmentDialog judgmentDialog;
	/**
	 * Pixel sizes read once in initDimens, truncated from float. They feed the avatar width
	 * formula in initSignedNumberLayout and createSignAvatarView.
	 */
	private int spaceMiddle, spaceSmallUpper, spaceMiddleEnd;

	/**
	 * Volley hands over a plain Object, and it is cast to WebResult; a response of any other type
	 * would throw ClassCastException.
	 */
	@Override
	public void onResponse(Object response) {
		onDetailResult((WebResult) response);
	}
	
	/**
	 * Stores the id under the "activityId" key, which loadActivity reads back with a default of
	 * -1.
	 */
	public static void start(Context context, int activityId) {
		Bundle bundle = new Bundle();
		bundle.putInt("activityId", activityId);
		Intent intent = new Intent(context, MotoActiveDetailActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle saveInstanceBundle) {
		super.onCreate(saveInstanceBundle);
		setContentView(R.layout.act_moto_active_detail);
		// Views must be bound before loadActivity, which resizes sdvCover and tvSignedNumber.
		ButterKnife.inject(this);
		loadActivity();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The items are kept for populateViews, so the menu has to be created before the first
		// detail result is applied.
		getMenuInflater().inflate(R.menu.menu_moto_active_detail, menu);
		menuCancelActive = menu.findItem(R.id.actionbar_cancel_active);
		menuCancelSign = menu.findItem(R.id.actionbar_cancel_sign);
		menuReport = menu.findItem(R.id.actionbar_report);
		menuShare = menu.findItem(R.id.actionbar_share);
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Builds the dialog once, with its check layout and cancel button hidden; later calls keep the
	 * existing instance.
	 */
	final void initJudgmentDialog() {
		if(judgmentDialog == null) {
			judgmentDialog = new JudgmentDialog(this);
			judgmentDialog.hideCheckLayout();
			judgmentDialog.hideCancelButton();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.actionbar_share: { 
				// A null reason allows sharing. The dialog is built once, so its title, content
				// and thumbnail come from the detail loaded when it was first opened.
				String blockReason = getShareBlockReason();
				if(blockReason == null && activeModel.getData() != null) {
					if(shareDialog == null) {
						shareDialog = new ShareDialog(this, 3);
						shareDialog.setShareData("" + activeModel.getData().activityId, activeModel.getData().shareUrl, getShareTitle(), activeModel.getData().content, getShareContent(), activeModel.getData().thumb);
					}
					shareDialog.show();
				} else {
					UiHelper.showToast(blockReason);
				}
			}
				break;
			case R.id.actionbar_cancel_active:
				// The reason menu is built lazily and reused, and a chosen reason goes to
				// cancelActiveListener.
				if(cancelActiveDialog == null) {
					cancelActiveDialog = new CancelReasonMenu(this);
					cancelActiveDialog.setListener(cancelActiveListener);
				}
				cancelActiveDialog.show();
				break;
			case R.id.actionbar_cancel_sign:
				cancelSign();
				break;
			case R.id.actionbar_report:
				if(reportDialog == null) {
					// The report dialog takes the activity id at first use and is reused after
					// that.
					reportDialog = new ReportDialog(MotoActiveDetailActivity.this, 3, activeModel.getMotoActiveId());
				}
				reportDialog.show();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void cancelSign() {
		// Shows a loading message, then asks the loader to leave the activity, passing listeners
		// built on this activity.
		showLoading(R.string.act_moto_cancel_sign_now);
		activeModel.quitActivity(new SignUpResponseListener(this), new SignUpErrorListener(this));
	}
	
	private String getShareTitle() {
		// Builds "name(month-day) - team"; for example, name "Ride" and team "Club" give "Ride(" +
		// formatted start + ") - Club". Returns an empty string when no detail is loaded.
		return activeModel.getData() == null ? "" : activeModel.getData().name + "(" + TimeFormatter.formatMonthDay(activeModel.getData().startTime) +") - " + activeModel.getData().teamName;
	}
	
	private String getShareContent() {
		return getShareTitle() + "   " + getResources().getString(R.string.share_check_detail);
	}
	
	@Override
	public void startLoading() {
		super.startLoading();
		showLoading(R.string.act_moto_loading);
		activeModel.loadDetail(this, this);
	}
	
    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismisses both the loading message and any progress indicator before the network error
        // text is shown.
        hideLoading();
		hideProgress();
        showError(NetErrorMessages.getErrorMessage(error, this));
    }
    
	public void onDetailResult(WebResult<MotoActiveDetail> result) {
    	hideLoading();
		// Status 0 marks success. The data is stored in the loader first, because populateViews
		// and clearTeamCache read it back from there.
		if(result != null && result.getStatus() == 0 ) {
			activeModel.setData(result.getData());
			populateViews();
			clearTeamCache();
			// The status runnable is posted on the cover view with a 500 ms delay, after the views
			// have been filled.
			sdvCover.postDelayed(new DetailStatusRunnable(this), 500L);
		} else {
			showError(result.getMessage());
		}
	}
	
	/**
	 * 清除车队的活动更新标记
	 */
	private void clearTeamCache() {
		// Clears the flag only when the manager reports an update for this detail's team id.
		if(activeModel.getData() != null && InitDataManager.getInstance().hasTeamActivityUpdate(activeModel.getData().teamId)) {
			InitDataManager.getInstance().clearTeamActivityUpdate(activeModel.getData().teamId);
		}
	}
	
	public void loadActivity() {
		// The dimensions must be read first, since initSignedNumberLayout uses them in its width
		// formula.
		initDimens();
		initSignedNumberLayout();
		activeModel = new MotoActiveDetailLoader(toString());
		if(getIntent() != null && getIntent().getExtras() != null) {
			// A missing id becomes the string "-1". Without intent extras, no id is set and no
			// load starts.
			activeModel.setMotoActiveId(String.valueOf(getIntent().getExtras().getInt("activityId", -1)));
			int width = DisplayUtils.getScreenWidth(this);
			// The cover keeps a 0.56 height-to-width ratio. For example, a 1080 px wide screen
			// gives 1080 * 0.56 = 604.8, truncated to 604 px.
			int height = (int)(width * 0.56f);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sdvCover.getLayoutParams();
			if(params == null) {
				params = new FrameLayout.LayoutParams(width, height);
			} else {
				params.width = width;
				params.height = height;
			}
			sdvCover.setLayoutParams(params);
			showLoading(R.string.act_moto_loading);
			activeModel.loadDetail(this, this);
		}
	}
	
	private void initDimens() {
		spaceMiddle = (int)getResources().getDimension(R.dimen.space_middle);
		spaceSmallUpper = (int)getResources().getDimension(R.dimen.space_small_upper);
		// Reads the same dimension as spaceMiddle, so both hold the same value.
		spaceMiddleEnd = (int)getResources().getDimension(R.dimen.space_middle);
	}
	
	private void initSignedNumberLayout() {
		// Fits six equal squares across the row after removing both side margins, the end spacing
		// and six small gaps. For example, with screen 1080, spaceMiddle 30 and spaceSmallUpper
		// 10: (1080 - 60 - 30 - 60) / 6 = 155 px. Integer division drops any remainder.
		int width = (DisplayUtils.getScreenWidth(this) - spaceMiddle * 2 - spaceMiddleEnd - spaceSmallUpper * 6) / 6;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvSignedNumber.getLayoutParams();
		if(params == null) {
			params = new RelativeLayout.LayoutParams(width, width);
		} else {
			params.width = width;
			params.height = width;
		}
		tvSignedNumber.setLayoutParams(params);
	}
	
	public void populateViews(){
		if(activeModel.getData() != null) {
			// The image is requested at the cover size that loadActivity set.
			UiHelper.loadImage(sdvCover, activeModel.getData().thumb, sdvCover.getLayoutParams().width, sdvCover.getLayoutParams().height);
			tvActiveName.setText(activeModel.getData().name);
			updateActiveType(activeModel.getData().type);
			tvOrganiger.setText(activeModel.getData().userName);
			tvTeam.setText(activeModel.getData().teamName);
			// A start time of zero or below clears the text instead of formatting it.
			if(activeModel.getData().startTime > 0) {
				tvStartTime.setText(DateUtils.formatTimestamp(activeModel.getData().startTime, "yyyy-MM-dd HH:mm"));
			} else {
				tvStartTime.setText("");
			}
			tvContact.setText(activeModel.getData().leaderMobile);
			tvPlace.setText(PathUtils.getLastPart(activeModel.getData().collectionPlace));
			// A distance of 0 shows the unlimited label. Otherwise the value is divided by 1000
			// and followed by a half-size unit.
			if(activeModel.getData().totaldis == 0) {
				tvDistance.setText(R.string.act_active_detail_unlimit);
			} else {
				tvDistance.setText(String.valueOf(activeModel.getData().totaldis / 1000));
				tvDistance.append(UiHelper.createHalfSizeText(getResources().getString(R.string.act_active_detail_dis_unit)));
			}
			// fee is a string parsed as a float with default 0. A value of -1 selects the AA-split
			// labels, 0 and unparsable strings show free, and any other value shows its integer
			// parse plus a unit. For example, "-1" gives AA, "abc" gives free, and "50" gives 50
			// with the unit.
			if(-1.0f == NumberParser.parseFloatOrDefault(activeModel.getData().fee, 0.0f)) {
				tvFee.setText(getResources().getString(R.string.dlg_active_fee_aa1));
				tvFee.append(UiHelper.createHalfSizeText(getResources().getString(R.string.dlg_active_fee_aa_unit)));
				tvActiveFee.setText(getResources().getString(R.string.dlg_active_fee_aa));
			} else if(0.0f == NumberParser.parseFloatOrDefault(activeModel.getData().fee, 0.0f)) {
				tvFee.setText(getResources().getString(R.string.dlg_active_fee_free));
				tvActiveFee.setText(getResources().getString(R.string.dlg_active_fee_free));
			} else {
				tvFee.setText(NumberParser.parseIntOrDefault(activeModel.getData().fee, 0) + "");
				tvFee.append(UiHelper.createHalfSizeText(getString(R.string.act_active_detail_fee_unit)));
				tvActiveFee.setText(NumberParser.parseIntOrDefault(activeModel.getData().fee, 0) + getResources().getString(R.string.act_active_detail_fee_unit));
			}
			// A limit of 0 shows the unlimited label instead of a count.
			if(activeModel.getData().limits == 0) {
				tvLimits.setText(R.string.act_active_detail_unlimit);
			} else {
				tvLimits.setText(String.valueOf(activeModel.getData().limits));
				tvLimits.append(UiHelper.createHalfSizeText(getResources().getString(R.string.act_active_detail_limits_unit)));
			}
			tvContent.setText(activeModel.getData().content);
			tvSignedNumber.setText(String.valueOf(activeModel.getData().signNumber));
			
			// Cancel-activity is shown only when the detail's userId is the current user.
			if(activeModel.getData().userId.equals(RabbitDb.getCurrentUserId())) {
				menuCancelActive.setVisible(true);
			} else {
				menuCancelActive.setVisible(false);
			}
			if(activeModel.getData().sign == 1) {
				menuCancelSign.setVisible(true);
			} else {
				menuCancelSign.setVisible(false);
			}
			// Runs after these menu settings and can hide the items again for finished, pending,
			// rejected or cancelled statuses.
			updateSignButton();
			addSignedAvatars();
		}
	}
	
	/**
	 * 更新活动类型控件
	 */
	private void updateActiveType(int activeType) {
		// Types outside 1 to 5 leave the previous text in place.
		switch (activeType) {
			case 1:
				tvActiveType.setText(R.string.item_moto_active_type1);
				break;
			case 2:
				tvActiveType.setText(R.string.item_moto_active_type2);
				break;
			case 3:
				tvActiveType.setText(R.string.item_moto_active_type3);
				break;
			case 4:
				tvActiveType.setText(R.string.item_moto_active_type4);
				break;
			case 5:
				tvActiveType.setText(R.string.item_moto_active_type5);
				break;
		}
	}
	
	/**
	 * 是否允许分享
	 * 状态:-1未通过,0待审核,1发布,99已结束 -2已取消
	 *     
	 * @return 不允许分享时的原因, 允许分享时为 null
	 */
	private String getShareBlockReason() {
		String activityLabel = getResources().getString(R.string.act_active_detail_name);
		String cannotShareText = getResources().getString(R.string.act_active_detail_can_not_share);
		String result = null;
		// With no detail the result stays null, so callers must check the detail themselves.
		if(activeModel == null || activeModel.getData() == null) {
			
		} else {
			// Statuses not listed here also leave the result null and so allow sharing.
			switch (activeModel.getData().status) {
				case 1: // 发布
					result = null;
					break;
				case 0: // 待审核
					result = activityLabel + getResources().getString(R.string.act_active_detail_status_verifying) + cannotShareText;
					break;
				case -2: // 已取消
					result = activityLabel + getResources().getString(R.string.act_active_detail_status_cancel) + cannotShareText;
					break;
				case -1: // 未通过 
					result = activityLabel + getResources().getString(R.string.act_active_detail_status_notpass)  + cannotShareText;
					break;
				case 99: // 已结束
					result = null;
					break;
			}
		}
		return result;
	}
	
	/**
	 * 根据活动状态更新报名按钮、开始时间和菜单
	 */
	private void updateSignButton() {
		if(activeModel.getData() != null) {
			// Red is the default; the finished, rejected and cancelled branches replace it with
			// the finish colour.
			btSigned.setBackgroundColor(getResources().getColor(R.color.cmm_main_red));
			switch (activeModel.getData().status) {
				case 99: // 已结束
					btSigned.setText(getResources().getString(R.string.act_active_detail_status_finished));
					atvStartTime.setText(getResources().getString(R.string.act_active_detail_status_finished));
					menuCancelActive.setVisible(false);
					btSigned.setBackgroundColor(getResources().getColor(R.color.act_active_finish));
					break;
				case 1: // 发布
					updateSignedState();
					// When the loader returns no parts, the finish text is shown instead of a
					// time.
					int[] times = activeModel.getStartTimeParts();
					if(times != null) {
						// The first three parts are passed to the time view after a prefix string.
						atvStartTime.setTime(getResources().getString(R.string.item_moto_active_start_time_pre), times[0], times[1], times[2]);
					} else {
						atvStartTime.setText(R.string.item_moto_active_status_finish);
					}
					break;
				case 0: // 待审核
					btSigned.setText(getResources().getString(R.string.act_active_detail_status_verifying));
					atvStartTime.setText(getResources().getString(R.string.act_active_detail_status_verifying));
					// Pending hides cancel-sign but leaves cancel-activity as populateViews set
					// it.
					menuCancelSign.setVisible(false);
					break;
				case -1: // 未通过
					btSigned.setText(getResources().getString(R.string.act_active_detail_status_notpass));
					atvStartTime.setText(getResources().getString(R.string.act_active_detail_status_notpass));
					menuCancelActive.setVisible(false);
					menuCancelSign.setVisible(false);
					btSigned.setBackgroundColor(getResources().getColor(R.color.act_active_finish));
					break;
				case -2: // 已取消
					btSigned.setText(getResources().getString(R.string.act_active_detail_status_cancel));
					atvStartTime.setText(getResources().getString(R.string.act_active_detail_status_cancel));
					menuCancelActive.setVisible(false);
					btSigned.setBackgroundColor(getResources().getColor(R.color.act_active_finish));
					break;
			}
		}
	}
	
	/**
	 * Called from updateSignButton for published activities. sign 1 shows the signed text and
	 * offers cancel-sign; any other value shows the sign-up text and hides it.
	 */
	final void updateSignedState() {
		if(activeModel != null) {
			MotoActiveDetail detail = activeModel.getData();
			if(detail != null) {
				if(detail.sign == 1) { // 已报名
					btSigned.setText(getResources().getString(R.string.act_active_detail_click_signed));
					menuCancelSign.setVisible(true);
				} else { // 未报名
					btSigned.setText(getResources().getString(R.string.act_active_detail_status_signing));
					menuCancelSign.setVisible(false);
				}
			}
		}
	}
	
	/**
	 * 报名成功, 更新相关数据和UI
	 */
	final void onSignSuccess() {
		// Counts loaded sign-ups by other users, plus the current user's own entry only when sign
		// is already 1. For example, with 3 other entries the count is 3 and the new avatar is
		// added; with 5 others, none is added.
		int avatarCount = 0;
		SignData signData = new SignData();
		// The new avatar carries the current user's id, so onSignCancelled can find it by that id
		// later.
		signData.id = RabbitDb.getCurrentUserId();
		signData.avatar = RabbitDb.getCurrentUser().getAvatar();
		if(activeModel.getData() != null && activeModel.getData().signData != null) {
			for (SignData entry : activeModel.getData().signData) {
				if(!RabbitDb.getCurrentUserId().equals(entry.id) ||
						(RabbitDb.getCurrentUserId().equals(entry.id) && activeModel.getData().sign == 1)) {
					avatarCount ++;
				}
			}
		}
		if(avatarCount < 5) { // 最多显示5个头像
			View view = createSignAvatarView(signData);
			if(view != null) {
				llSignedLayout.addView(view);
			}
		}
		// Updates the local detail to signed and raises the count, so the screen matches without a
		// reload.
		if(activeModel.getData() != null) {
			activeModel.getData().sign = 1;
			activeModel.getData().signNumber ++;
			tvSignedNumber.setText(String.valueOf(activeModel.getData().signNumber));
		}
	}
	
	/**
	 * 取消报名, 更新相关数据和UI
	 */
	final void onSignCancelled() {
		int count = llSignedLayout.getChildCount();
		// Removes only the first avatar tagged with the current user's id. The loop stops right
		// after removal, so the shifted indexes are never read.
		for (int i = 0; i < count; i++) {
			View child = llSignedLayout.getChildAt(i);
			Object tag = child.getTag();
			if(tag != null && tag instanceof SignData && RabbitDb.getCurrentUserId().equals(((SignData)tag).id)) {
				llSignedLayout.removeViewAt(i);
				break;
			}
		}
		// Lowers the stored count by one and shows the new value.
		if(activeModel.getData() != null) {
			activeModel.getData().signNumber --;
			tvSignedNumber.setText(String.valueOf(activeModel.getData().signNumber));
		}
	}
	
	private void addSignedAvatars() {
		if(activeModel.getData() != null && activeModel.getData().signData != null) {
			int size = activeModel.getData().signData.length;
			// Only the first five entries get avatars; for example, 8 sign-ups give 5 views and 2
			// give 2. Views are appended to whatever llSignedLayout already holds.
			int length = Math.min(5, size); // 最多显示前5个
			for (int i = 0; i < length; i++) {
				View view = createSignAvatarView(activeModel.getData().signData[i]);
				if(view != null) {
					llSignedLayout.addView(view);
				}
			}
		}
	}
	
	private View createSignAvatarView(SignData signData) {
		View view = null;
		if(signData != null) {
			// Uses the same formula as initSignedNumberLayout, so each avatar matches the count
			// cell's size.
			int width = (DisplayUtils.getScreenWidth(this) - spaceMiddle * 2 - spaceMiddleEnd - spaceSmallUpper * 6) / 6;
			view = new HexagonImageView(this);
			// The tag carries the SignData, so onSignCancelled can match the view by id.
			view.setTag(signData);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
			if(params == null) {
				params = new LinearLayout.LayoutParams(width, width);
			} else {
				params.width = width;
				params.height = width;
			}
			params.rightMargin = spaceSmallUpper;
			params.topMargin = spaceSmallUpper;
			params.bottomMargin = spaceSmallUpper;
			view.setLayoutParams(params);
			// An empty avatar is replaced inside the SignData itself with a resource URI for the
			// default head image.
			if(TextUtils.isEmpty(signData.avatar)) {
				signData.avatar = "res:///" + R.mipmap.default_head;
			}
			// Decoding is resized to the avatar square.
			ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(signData.avatar))
					.setResizeOptions(new ResizeOptions(width, width))
					.build();
			DraweeController controller = Fresco.newDraweeControllerBuilder()
					.setOldController(((HexagonImageView) view).getController())
					.setImageRequest(request)
					.build();
			Drawable defaultDrawable = getResources().getDrawable(R.mipmap.default_head);
			// The default head image is shown as a placeholder until the request finishes.
			final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
					.setPlaceholderImage(defaultDrawable).build();
			controller.setHierarchy(hierarchy);
			((HexagonImageView)view).setController(controller);
		}
		return view;
	}
	
	@OnClick({ R.id.bt_signed, R.id.rl_signed_layout, R.id.rl_organiger
		, R.id.tv_team, R.id.rl_contact_layout, R.id.tv_place })
	public void OnClick(View v) {
		// Every branch needs loaded detail, so clicks before the first result do nothing.
		if(activeModel.getData() == null) {return;}
		Bundle bundle = new Bundle();
		switch (v.getId()) {
			case R.id.bt_signed: // 报名
				signUp();
				break;
			case R.id.rl_organiger: // 主页
				openOrganiger();
				break;
			case R.id.tv_team: // 查看车队
				if(activeModel.getData() != null) {
					MyMotorcadeActivity.launch(this, 1, String.valueOf(activeModel.getData().teamId), null);
				}
				break;
			case R.id.rl_contact_layout:  // 拨打电话
				if(activeModel.getData() != null) {
					ContactsUtils.dialPhone(this, activeModel.getData().leaderMobile);
				}
				break;
			case R.id.tv_place: // 集合地点
				if(activeModel.getData() != null) {
					LocationEvent event = new LocationEvent();
					event.setLat(activeModel.getData().lat);
					event.setLon(activeModel.getData().lon);
					event.setTeamName(activeModel.getData().teamName);
					if(!TextUtils.isEmpty(activeModel.getData().collectionPlace)) {
						event.setProvince(PathUtils.getFirstPart(activeModel.getData().collectionPlace));
						event.setCity(PathUtils.getSecondPart(activeModel.getData().collectionPlace));
						event.setDistrict(PathUtils.getThirdPart(activeModel.getData().collectionPlace));
						event.setStreet(PathUtils.getFourthPart(activeModel.getData().collectionPlace));
					}
					// The event carries the coordinates, the team name and, when collectionPlace
					// is not empty, its four path parts. Type 8 is passed alongside it.
					bundle.putParcelable("team_location_extra", event);
					bundle.putInt("type", 8);
					openActivity(TeamAddressActivity.class, bundle);
				}
				break;
			case R.id.rl_signed_layout: // 报名用户列表
				// Opens the list only when at least one user has signed up. The id string is
				// parsed back to an int, giving -1 if it is not a number.
				if(activeModel.getData() != null && activeModel.getData().signNumber > 0) {
					Bundle args = new Bundle();
					args.putInt("activityId", NumberParser.parseIntOrDefault(activeModel.getMotoActiveId(), -1));
					SupportFragmentActivity.startWithTitle(this
							, SignedActiveUsersFragment.newInstance(args)
							, getResources().getString(R.string.title_sign_user_list));
				}
				break;
		}
	}
	
	private void openOrganiger() {
		if(activeModel == null || activeModel.getData() == null) {
			return;
		}
		MotoActiveDetail detail = activeModel.getData(); 
		// Returns without opening anything when the detail has no organizer id.
		if(detail == null || TextUtils.isEmpty(detail.userId)) {
			return;
		}
		SupportFragmentActivity.start(this, PersonFragment.newInstance(detail.userId));
	}
	
	private void signUp() {
		// Sends a join request only for a published activity (status 1) the user has not joined
		// (sign 0); in every other case the click does nothing.
		if(activeModel.getData() != null && activeModel.getData().status == 1 && activeModel.getData().sign == 0) {
			showLoading(R.string.act_moto_signing);
			activeModel.joinActivity(new SignSuccessResponseListener(this), new SignErrorListener(this));
		}
	}
	
}
