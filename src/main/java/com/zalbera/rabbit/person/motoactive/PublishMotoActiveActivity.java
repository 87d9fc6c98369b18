/*
 * Lets a user fill in and publish a moto activity: cover, name, type, start time, meeting place,
 * mobile, extra options and description. Input goes into a PublishMotoActiveLoader, whose
 * parameter object is filled by this class and by separate listener classes. Those listeners reach
 * it through package-visible fields. Tapping publish validates the input and shows a confirm
 * dialog; a result from the server is handled in handlePublishResult, which shows a "published"
 * version of the same dialog. The cover comes back through onActivityResult and the place arrives
 * as an EventBus LocationEvent.
 */
package com.zalbera.rabbit.person.motoactive;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.lib.util.AppUtils;
import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.motorcade.MarkMapPointActivity;
import com.zalbera.rabbit.motorcade.event.LocationEvent;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.motoactive.loader.PublishMotoActiveLoader;
import com.zalbera.rabbit.person.motoactive.widget.ActiveMoreDialog;
import com.zalbera.rabbit.person.motoactive.widget.ActiveTypeMenu;
import com.zalbera.rabbit.person.motoactive.widget.DateTimePickerDialog;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.widget.common.JudgmentDialog;
import com.zalbera.rabbit.widget.common.ListDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import de.greenrobot.event.EventBus;

/**
 * 发布摩托活动页
 */
public class PublishMotoActiveActivity extends BaseActivity implements
		Response.ErrorListener, Response.Listener<WebResult<Void>> {
	@InjectView(R.id.sdv_cover)
	SimpleDraweeView sdvCover;
	@InjectView(R.id.et_name)
	EditText etName;
	@InjectView(R.id.tv_type)
	TextView tvType;
	@InjectView(R.id.rl_tyepLayout)
	RelativeLayout rlTyepLayout;
	@InjectView(R.id.tv_startTime)
	TextView tvStartTime;
	@InjectView(R.id.rl_startTimeLayout)
	RelativeLayout rlStartTimeLayout;
	@InjectView(R.id.tv_place)
	TextView tvPlace;
	@InjectView(R.id.rl_placeLayout)
	RelativeLayout rlPlaceLayout;
	@InjectView(R.id.et_mobile)
	EditText etMobile;
	@InjectView(R.id.tv_more)
	TextView tvMore;
	@InjectView(R.id.rl_moreLayout)
	RelativeLayout rlMoreLayout;
	@InjectView(R.id.et_content)
	EditText etContent;
	@InjectView(R.id.bt_publish)
	Button btPublish;

	/**
	 * Dialog listeners are created with the activity, and each dialog is created lazily on its
	 * first tap.
	 */
	private ListDialog.OnItemClickListener typeListener = new PublishTypeSelectListener(
			this);
	private ActiveMoreDialog.OnActiveSelectedListener moreListener = new MoreOptionsListener(
			this);
	private DateTimePickerDialog.OnDateTimeChangedListener timeListener = new DatePickListener(
			this);
	private ActiveMoreDialog moreDialog;
	private DateTimePickerDialog timePicker;
	private ActiveTypeMenu typePicker;
	private LocationEvent eventLocation;
	/**
	 * Package-visible so the listener and watcher classes can write the request parameters
	 * directly.
	 */
	PublishMotoActiveLoader activeModel;
	/**
	 * 0 while the confirm dialog asks to publish, 1 once it announces success. The dialog's action
	 * listener is shared by both cases.
	 */
	int publishedState = 0;
	private JudgmentDialog judgmentDialog;
	private JudgmentDialog.ActionListener judgmentListener = new PublishBackListener(
			this);

	@Override
	public void onResponse(WebResult<Void> response) {
		handlePublishResult(response);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_publish_moto_active);
		// Injection must come before initViews, which resizes sdvCover and attaches text watchers
		// to the injected fields.
		ButterKnife.inject(this);
		EventBus.getDefault().register(this);
		initViews();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		UiHelper.showToastRes(R.string.toast_msg_unknown);
	}

	/**
	 * Status 0 means success; any other status shows the server's message, and a null result shows
	 * a generic error toast.
	 */
	public void handlePublishResult(WebResult<Void> result) {
		if (result != null) {
			if (result.getStatus() == 0) {
				// 提交成功
				showPublished();
			} else {
				UiHelper.showToast(result.getMessage()); // 返回其它错误信息
			}
		} else {
			UiHelper.showToastRes(R.string.toast_msg_unknown);
		}
	}

	public void initViews() {
		activeModel = new PublishMotoActiveLoader(toString());
		Intent intent = getIntent();
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null && activeModel.getParam() != null) {
				// A missing "teamId" extra is stored as the string "-1".
				this.activeModel.getParam().team_id = String.valueOf(extras.getInt(
						"teamId", -1));
				int is_vip_extra = extras.getInt("is_vip_extra", 0);
				// Any nonzero is_vip_extra turns vipTeam on. That later decides whether the
				// confirm dialog shows its check option.
				if (is_vip_extra != 0) {
					activeModel.setVipTeam(true);
				} else {
					activeModel.setVipTeam(false);
				}
			}
		}

		// Requested before the layout work so the default cover can start loading.
		activeModel.fetchCover();
		int displayWidth = DisplayUtils.getScreenWidth(this);
		// Cover height is 0.56 of the screen width, so a 1080-pixel-wide screen gives a 1080 x 604
		// cover after truncation.
		int displayHeight = (int) (displayWidth * 0.56f);
		// The cast requires the cover's parent to be a FrameLayout; params are created only when
		// none are set yet.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sdvCover
				.getLayoutParams();
		if (lp == null) {
			lp = new FrameLayout.LayoutParams(displayWidth, displayHeight);
		} else {
			lp.width = displayWidth;
			lp.height = displayHeight;
		}
		sdvCover.setLayoutParams(lp); // 设置宽高

		// 添加输入框文字改变监听器
		etName.addTextChangedListener(new NameWatcher(this));
		etMobile.addTextChangedListener(new MobileWatcher(this));
		etContent.addTextChangedListener(new ContentWatcher(this));
	}

	public void showPublished() {
		this.publishedState = 1;
		this.showJudgmentDialog();
		// The success dialog has no check option and no cancel button, leaving a single action.
		this.judgmentDialog.hideCheckLayout();
		this.judgmentDialog.setTexts(
				getResources().getString(R.string.dlg_judgment_published_title),
				getResources()
						.getString(R.string.dlg_judgment_published_tips), null);
		this.judgmentDialog.hideCancelButton();
		this.judgmentDialog.show();
	}

	private void showJudgmentDialog() {
		// One dialog instance is reused for both confirm and success; each caller re-sets texts
		// and buttons before showing it.
		if (judgmentDialog == null) {
			judgmentDialog = new JudgmentDialog(this);
			judgmentDialog.setActionListener(judgmentListener);
		}
	}

	@OnClick({ R.id.tv_more, R.id.tv_place, R.id.tv_startTime, R.id.tv_type,
			R.id.ll_modifyLayout, R.id.bt_publish })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_startTime:
			if (timePicker == null) {
				timePicker = new DateTimePickerDialog(this);
				timePicker.setOnDateTimeChangedListener(timeListener);
			}
			// The picker is kept after its first creation, so a later tap reopens the same dialog.
			timePicker.setGravityAndShow(Gravity.BOTTOM);
			break;
		case R.id.tv_place:
			MarkMapPointActivity.start(this, eventLocation);
			break;
		case R.id.bt_publish:
			AppUtils.hideKeyboard(this);
			// -1 means the input is valid; any other value is a string resource id for the error
			// toast.
			int code = this.activeModel.validateInput();
			if (code == -1) {
				this.publishedState = 0;
				this.showJudgmentDialog();
				this.judgmentDialog.showCancelButton();
				if (this.activeModel.getParam() != null) {
					// Sync defaults to on for every publish attempt; for VIP teams the dialog's
					// check option and PublishSyncListener can change it.
					this.activeModel.getParam().is_sync_activity = 1;
				}
				if (this.activeModel.isVipTeam()) {
					this.judgmentDialog
							.setTexts(
									getResources().getString(
											R.string.dlg_judgment_title),
									getResources()
											.getString(
													R.string.dlg_judgment_publish_active_tips2),
									getResources()
											.getString(
													R.string.dlg_judgment_publish_active_tips));
					this.judgmentDialog
							.setCheckListener(new PublishSyncListener(this));
				} else {
					this.judgmentDialog.hideCheckLayout();
					this.judgmentDialog.setTexts(
							getResources().getString(
									R.string.dlg_judgment_title),
							getResources().getString(
									R.string.dlg_judgment_publish_active_tips2),
							null);
				}
				this.judgmentDialog.show();
			} else {
				UiHelper.showToastRes(code);
			}
			break;
		case R.id.ll_modifyLayout: {
			// 50000 is the request code that onActivityResult matches for the returned cover URI.
			openActivityForResult(MotoActiveCoverActivity.class, 50000, null);
			break;
		}
		case R.id.tv_type: {
			if (typePicker == null) {
				typePicker = new ActiveTypeMenu(this);
				typePicker.setListener(typeListener);
			}
			typePicker.show();
			break;
		}
		case R.id.tv_more: {
			if (moreDialog == null) {
				moreDialog = new ActiveMoreDialog(this);
				moreDialog.setOnActiveSelectedListener(moreListener);
			}
			moreDialog.show();
			break;
		}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty result returns here before the request code is checked.
		if (data == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 50000: {
				String coverPath = data.getStringExtra("uri");
				if (coverPath != null) {
					// Marks the cover as user-picked before its kind is decided.
					this.activeModel.setCoverPicked(true);
					// A URL starting with "http" is a remote cover kept in thumb_path. Anything
					// else is a local file path kept in thumb. Whichever field is not used is
					// cleared, so only one holds the cover.
					if (coverPath.startsWith("http")) {
						if (activeModel.getParam() != null) {
							this.activeModel.getParam().thumb_path = coverPath;
							this.activeModel.getParam().thumb = null;
							ImageRequest request = ImageRequestBuilder
									.newBuilderWithSource(
											Uri.parse(this.activeModel
													.getParam().thumb_path))
									.build();
							AbstractDraweeController controller = Fresco
									.newDraweeControllerBuilder()
									.setOldController(sdvCover.getController())
									.setImageRequest(request).build();
							sdvCover.setController(controller);
						}
					} else {
						// 选择相册选择的图片
						if (this.activeModel.getParam() != null) {
							this.activeModel.getParam().thumb = coverPath;
							this.activeModel.getParam().thumb_path = null;
							ImageRequest request = ImageRequestBuilder
									.newBuilderWithSource(
											Uri.parse("file://"
													+ this.activeModel
															.getParam().thumb))
									.build();
							AbstractDraweeController controller = Fresco
									.newDraweeControllerBuilder()
									.setOldController(sdvCover.getController())
									.setImageRequest(request).build();
							sdvCover.setController(controller);
						}
					}
					break;
				}
			}
			}
		}
	}

	/**
	 * Delivered on the main thread by EventBus. The event is kept so the next map pick starts from
	 * the last chosen place.
	 */
	public void onEventMainThread(LocationEvent location) {
		if (location == null) {
			return;
		}
		if (this.activeModel.getParam() != null) {
			this.eventLocation = location;
			this.tvPlace.setText(location.getAddress());
			this.activeModel.getParam().lat = location.getLatitude();
			this.activeModel.getParam().lon = location.getLongitude();
			// Joins province, city, district and address with '#', giving
			// "province#city#district#address".
			this.activeModel.getParam().collection_place = location.getProvince() + "#"
					+ location.getCity() + "#" + location.getDistrict() + "#" + location.getAddress();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate so the destroyed activity receives no further
		// location events.
		EventBus.getDefault().unregister(this);
	}
}
