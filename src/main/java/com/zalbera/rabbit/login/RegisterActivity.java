/*
 * Registration screen that offers phone-number sign-up and third-party login. Phone sign-up checks
 * the number, password and SMS code, then sends a register request whose reply goes to
 * LoginResultListener. The send-code button requests a code, and SendCodeResultListener starts the
 * countdown. The bottom button opens a login window whose choice starts a Weibo, WeChat or QQ auth
 * helper; the token is then posted with extraParams, and RegisterResultListener handles the reply.
 * The activity itself is the shared Volley error listener for these requests.
 */
package com.zalbera.rabbit.login;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.lib.util.FormatUtils;
import com.zalbera.lib.util.ResourceUtils;
import com.zalbera.lib.widget.EmailAutoCompleteTextView;
import com.zalbera.lib.widget.PassEditText;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.helper.login.QqLoginHelper;
import com.zalbera.rabbit.helper.login.WeChatLoginHelper;
import com.zalbera.rabbit.helper.login.WeiboLoginHelper;
import com.zalbera.rabbit.login.widget.Anticlockwise;
import com.zalbera.rabbit.login.widget.PaperButton;
import com.zalbera.rabbit.login.widget.TLoginWindow;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.api.UserApi;
import com.zalbera.rabbit.net.webEntity.UserResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.push.PushWebFragment;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.util.Validator;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements Response.ErrorListener{

	@InjectView(R.id.common_toolbar)
	Toolbar commonToolbar;
	/** 验证码输入框 */
	@InjectView(R.id.code_edit)
	EditText codeEdit;
	/** 发送验证码按钮 */
	@InjectView(R.id.send_code_btn)
	Anticlockwise sendCodeBtn;
	/** 验证码背景 */
	@InjectView(R.id.code_bg)
	LinearLayout codeBg;
	/** 用户输入的手机号 */
	@InjectView(R.id.tv_phone_number)
	EmailAutoCompleteTextView tvPhoneNumber;
	/** 用户输入的密码 */
	@InjectView(R.id.password_edit)
	PassEditText passwordEdit;
	@InjectView(R.id.main)
	FrameLayout main;
	/** 注册按钮 */
	@InjectView(R.id.register_btn)
	PaperButton registerBtn;
	/** 协议 */
	@InjectView(R.id.protocol)
	TextView protocol;
	/** 底部按钮，打开第三方登录窗口 */
	@InjectView(R.id.bottom_btn)
	TextView bottomBtn;
	@InjectView(R.id.main_bottom)
	LinearLayout mainBottom;


	private WeiboLoginHelper weiboAuthHelper = null;// 微博登录授权工具类
	private QqLoginHelper qqAuthHelper = null;// QQ登录授权工具类
	private WeChatLoginHelper weixinAuthHelper = null;// 微信登录授权工具类

	/** 第三方登录请求附带的参数 */
	Map<String, String> extraParams = new HashMap<String, String>();
	/**
	 * Created at field initialization with this activity, so it is ready before any register
	 * request is sent.
	 */
	private Response.Listener<WebResult<UserResult>> loginListener = new LoginResultListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_register);
		ButterKnife.inject(this);
		// Gives the action bar a transparent background so the layout shows through behind it.
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ResourceUtils.getColor2(getApplicationContext(), R.color.transparent)));
		initActionBar();
	}

	@OnClick({R.id.bottom_btn, R.id.register_btn, R.id.send_code_btn, R.id.protocol})
	public void onClick(View v) {
		// Dispatches all four bound views by id; any other id does nothing.
		switch (v.getId()) {
			default :
				break;
			case R.id.bottom_btn :
				showLoginWindow();
				break;
			case R.id.register_btn :
				register();
				break;
			case R.id.send_code_btn :
				sendVerificationCode();
				break;
			case R.id.protocol :
				// Opens the user agreement from the app's assets inside a web fragment host.
				SupportFragmentActivity.start(this, PushWebFragment.newInstance("file:///android_asset/user_protocol.html"));
				break;
		}
	}
	
	/** 展示第三方登录界面 */
	private void showLoginWindow() {
		// A new window is built on every tap and anchored at the bottom of the decor view with no
		// offset.
		TLoginWindow loginWindow = new TLoginWindow(this, new LoginWindowListener(this));
		loginWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	private Response.Listener<WebResult<Object>> sendCodeListener = new SendCodeResultListener(this);

	/**
	 * 发送验证码
	 * */
	private void sendVerificationCode() {
		// The checks run in order, empty first and then format, so each failing case gets its own
		// toast.
		String phoneNum = tvPhoneNumber.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNum)) {
			UiHelper.showToast("请填写手机号");
		} else if (!Validator.isPhoneNumber(phoneNum)) {
			UiHelper.showToast("请填写正确的手机号");
		} else {
			// Tagged with this activity's string, so onDestroy cancels the request if it is still
			// pending.
			UserApi.sendVerifyCode(phoneNum, 1, this.toString(), sendCodeListener, null);
		}
	}

	// 点击注册按钮
	private void register() {
		// Checks phone, then password, then code; the first failing check shows a toast and stops
		// the method.
		String phone = tvPhoneNumber.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			UiHelper.showToast("请填写手机号");
			return;
		}
		String password = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			UiHelper.showToastRes(R.string.password_empty);
			return;
		} else if(password.length()<5) {
			UiHelper.showToastRes(R.string.password_length_illegal);
			return;
		}
		String code = codeEdit.getText().toString().trim();
		if(TextUtils.isEmpty(code)) {
			UiHelper.showToast("请输入验证码");
		} else if(!Validator.isDigitCode(code)) {
			UiHelper.showToast("请输入正确的验证码");
		} else {
			// Progress is shown only after every check passes; LoginResultListener or
			// onErrorResponse hides it.
			showProgress(R.string.registering);
			// The username is fixed text plus a suffix from FormatUtils. loginListener handles a
			// reply and this activity handles network errors.
			UserApi.register(this, this.toString(), "手机用户"+FormatUtils.generateSuffix(), null, password, 2, phone, code, loginListener, this);
		}
	}

	/** 第三方登录结果回调 */
	Response.Listener<WebResult<UserResult>> registerListener = new RegisterResultListener(this);

	/** 微博授权登录 */
	final void loginWithWeibo() {
		// Each helper is created on first use and reused for later attempts; a new callback is
		// passed every time.
		if (null == weiboAuthHelper) {
			weiboAuthHelper = new WeiboLoginHelper();
		}
		weiboAuthHelper.login(this, new RegisterWeiboAuthListener(this));
	}

	/** 微信授权登录 */
	final void loginWithWeixin() {
		if (null == weixinAuthHelper) {
			weixinAuthHelper = new WeChatLoginHelper();
		}
		weixinAuthHelper.login(this, new RegisterWeixinCallback(this));
	}

	/** QQ授权登录 */
	final void loginWithQq() {
		if (null == qqAuthHelper) {
			qqAuthHelper = new QqLoginHelper();
		}
		qqAuthHelper.login(this, new RegisterQqCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the Weibo and QQ helpers if they have been created; the WeChat
		// helper receives nothing here.
		if (weiboAuthHelper != null) {
			weiboAuthHelper.handleActivityResult(requestCode, resultCode, data);
		}
		if (qqAuthHelper != null) {
			qqAuthHelper.handleActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Clears the callback of every helper created so far, so none keeps holding this activity's
	 * listeners.
	 */
	private void releaseAuthHelpers() {
		if (null != weixinAuthHelper) {
			weixinAuthHelper.clearCallback();
		}
		if (null != weiboAuthHelper) {
			weiboAuthHelper.clearCallback();
		}
		if (null != qqAuthHelper) {
			qqAuthHelper.clearCallback();
		}
	}

	@Override
	protected void onDestroy() {
		// Pending requests tagged with this activity are cancelled first, so their listeners do
		// not run against views that ButterKnife.reset nulls below.
		RequestManager.cancelRequestsFor(this.toString());
		releaseAuthHelpers();
		super.onDestroy();
		ButterKnife.reset(this);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		hideProgress();
		String msg = NetErrorMessages.getErrorMessage(error, this);
		showError(msg);
	}

}
