/*
 * Collects sex, age, height and weight for a user who has just logged in and submits them.
 * onCreate fills userAlert from the current RabbitDb user with fallback defaults, registers with
 * EventBus and requests a location, whose province and city are saved to PrefsStore. Tapping a row
 * opens a picker window, and picks return as CodedValue events that update userAlert and the row's
 * label. The complete button sends userAlert through UserApi2.editUser; handleRegisterResult then
 * copies the returned values into the stored user, may set push tags and enters the main screen.
 */
package com.zalbera.rabbit.login;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.helper.LocationHelper;
import com.zalbera.rabbit.login.helper.SessionManager;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.api.UserApi2;
import com.zalbera.rabbit.net.webEntity.UserResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.model.User;
import com.zalbera.rabbit.person.model.UserAlert;
import com.zalbera.rabbit.person.view.InfoWindow;
import com.zalbera.rabbit.person.view.SexWindow;
import com.zalbera.rabbit.setting.widget.HeadView;
import com.zalbera.rabbit.util.PrefsStore;
import com.zalbera.rabbit.util.UiHelper;
import com.melvirex.PushTagAliasHelper;

/**
 * 登陆流程「完善个人信息」
 */
public class EndRegisterActivity extends BaseActivity
		implements Response.ErrorListener, Response.Listener {

	@InjectView(R.id.head_image)
	HeadView headImage;
	@InjectView(R.id.name)
	TextView name;
	@InjectView(R.id.head_view)
	LinearLayout headView;
	@InjectView(R.id.sex_text)
	TextView sexText;
	@InjectView(R.id.sex_view)
	FrameLayout sexView;
	@InjectView(R.id.age_text)
	TextView ageText;
	@InjectView(R.id.age_view)
	FrameLayout ageView;
	@InjectView(R.id.height_text)
	TextView heightText;
	@InjectView(R.id.height_view)
	FrameLayout heightView;
	@InjectView(R.id.weight_text)
	TextView weightText;
	@InjectView(R.id.weight_view)
	FrameLayout weightView;
	@InjectView(R.id.complete_btn)
	TextView completeBtn;
	/**
	 * Holds the values that complete_btn sends; loadUserInfo creates it only when RabbitDb returns
	 * a current user.
	 */
	UserAlert userAlert = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_register_final);
		ButterKnife.inject(this);
		// Registering here lets CodedValue events from the picker windows reach onEventMainThread;
		// onDestroy unregisters.
		de.greenrobot.event.EventBus.getDefault().register(this);
		 loadUserInfo();
		LocationHelper.Helper.initClient();
		LocationHelper.Helper.setLocationListener(locationListener);
		LocationHelper.Helper.startClient();
		LocationHelper.Helper.requestLocation();
	}

	/**
	 * define values
	 */
	private void loadUserInfo() {
		UserInfo userInfo = RabbitDb.getCurrentUser();
		if (userInfo != null) {
			// Defaults are set first, and each is overwritten only by a non-empty sex or a
			// non-zero age, height or weight from the stored user. For example, a stored age 0
			// with height 182 shows age 20 and height 182cm. The object is built once, so a second
			// call keeps earlier edits.
			if (userAlert == null) {
				userAlert = new UserAlert();
				userAlert.setSex("男");
				userAlert.setAge(20);
				userAlert.setHeight(170);
				userAlert.setWeight(60);
				if (!TextUtils.isEmpty(userInfo.getSex())) {
					userAlert.setSex(userInfo.getSex());
				}
				if (userInfo.getAge() != 0) {
					userAlert.setAge(userInfo.getAge());
				}
				if (userInfo.getHeight() != 0) {
					userAlert.setHeight(userInfo.getHeight());
				}
				if (userInfo.getWeight() != 0) {
					userAlert.setWeight(userInfo.getWeight());
				}
			}
			sexText.setText(userAlert.getSex());
			ageText.setText(userAlert.getAge() + "岁");
			heightText.setText(userAlert.getHeight() + "cm");
			weightText.setText(userAlert.getWeight() + "公斤");
			if (!TextUtils.isEmpty(userInfo.getAvatar())) {
				headImage.setImageURI(Uri.parse(userInfo.getAvatar()));
			}
			name.setText(userInfo.getUsername());
		}
	}

	@OnClick({ R.id.complete_btn, R.id.sex_view, R.id.age_view,
			R.id.height_view, R.id.weight_view })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.complete_btn:
			showProgress(R.string.registering);
			// The activity's toString is the request tag cancelled in onDestroy; the reply arrives
			// in onResponse or onErrorResponse.
			UserApi2.editUser(RabbitDb.getAccessToken(), this.toString(), userAlert,
					this, this);
			break;
		case R.id.sex_view:
			new SexWindow(EndRegisterActivity.this, userAlert.getSex())
					.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.age_view:
			// The final argument matches the onEventMainThread case that updates the same field: 2
			// for age, 3 for height, 4 for weight.
			new InfoWindow(EndRegisterActivity.this, 5, 100,
					userAlert.getAge(), "年龄", "岁", 2).showAtLocation(getRootView(),
					Gravity.BOTTOM, 0, 0);
			break;
		case R.id.height_view:
			new InfoWindow(EndRegisterActivity.this, 40, 230,
					userAlert.getHeight(), "身高", "cm", 3).showAtLocation(getRootView(),
					Gravity.BOTTOM, 0, 0);
			break;
		case R.id.weight_view:
			new InfoWindow(EndRegisterActivity.this, 10, 200,
					userAlert.getWeight(), "体重", "kg", 4).showAtLocation(getRootView(),
					Gravity.BOTTOM, 0, 0);
			break;

		default:
			break;
		}
	}

	/**
	 * Code 1 carries an Integer, where 1 selects the first sex label and any other value the
	 * second. Codes 2 to 4 carry numbers parsed from their string form, and other codes change
	 * nothing.
	 */
	public void onEventMainThread(CodedValue value) {
		if (value == null)
			return;
		switch (value.getCode()) {
		case 1:
			if (((Integer) value.getData()).intValue() == 1)
				sexText.setText("男");
			else {
				sexText.setText("女");
			}
			// The sex is read back from the label, so userAlert stores the same string shown on
			// screen.
			userAlert.setSex(sexText.getText().toString());
			break;
		case 2:
			userAlert.setAge(Integer.parseInt(value.getData().toString()));
			ageText.setText(userAlert.getAge() + "岁");
			break;
		case 3:
			userAlert.setHeight(Integer.parseInt(value.getData().toString()));
			heightText.setText(userAlert.getHeight() + "cm");
			break;
		case 4:
			userAlert.setWeight(Integer.parseInt(value.getData().toString()));
			weightText.setText(userAlert.getWeight() + "公斤");
		}
	}

	/**
	 * Success is judged only by a non-null user in the reply. The returned sex, age, height and
	 * weight overwrite the stored user when one exists, and the main screen opens either way.
	 */
	public void handleRegisterResult(WebResult<UserResult> result) {
		dismissProgress();
		if(result.getData().getUser() != null){
			final User user = result.getData().getUser();
			com.umeng.analytics.MobclickAgent.onEvent(this, "login_complete");
			UiHelper.showToastRes(R.string.register_success);
			dismissProgress();
			UserInfo userInfo = RabbitDb.getCurrentUser();
			if (userInfo != null) {
				userInfo.setSex(user.getSex());
				userInfo.setAge(user.getAge());
				userInfo.setHeight(user.getHeight());
				userInfo.setWeight(user.getWeight());
				RabbitDb.saveCurrentUser(userInfo);
				// Tags are set only when the reply has tags and the stored province or city is
				// empty or differs from the value the location listener saved. For example, an
				// equal province with a different city still sets them.
				if((TextUtils.isEmpty(userInfo.getCity()) || TextUtils.isEmpty(userInfo.getProvince())
						|| !userInfo.getProvince().equals(PrefsStore.getProvince()) 
						|| !userInfo.getCity().equals(PrefsStore.getCity())) && user.getTags() != null)
					PushTagAliasHelper.setTags(user.getTags(),
							RabbitApplication.getInstance()); /** 设置城市标签 */
			}
			SessionManager.enterMain(EndRegisterActivity.this);
		} else {
			UiHelper.showToastRes(R.string.toast_msg_unknown);
		}
	}

	private BDLocationListener locationListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
					final String province = location.getProvince();
					final String city = location.getCity();
					if(!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)){
						PrefsStore.setProvince(province);
						PrefsStore.setCity(city);
					}
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Pending editUser requests are cancelled and the EventBus registration from onCreate is
		// removed before views are unbound.
		com.zalbera.rabbit.net.RequestManager.cancelRequestsFor(this.toString());
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		super.onDestroy();
		ButterKnife.reset(this);
	}

	@Override
	public void onResponse(Object response) {
		this.handleRegisterResult((WebResult<UserResult>) response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		dismissProgress();
		showToast(NetErrorMessages.getErrorMessage(error, this));
	}
}
