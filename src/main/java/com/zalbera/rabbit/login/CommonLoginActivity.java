/*
 * Drives the email and password login screen and the Weibo, QQ and WeChat logins. Clicks reach
 * click, which either validates the form and calls UserApi.login with this activity as both
 * listeners, or hands off to a lazily created helper. Replies from UserApi.login land in
 * onResponse or onErrorResponse, and handleLoginResult stores the session through SessionManager
 * and opens the next screen. Focusing the password field collapses the top area to zero height,
 * and finish restores it using the height captured in onWindowFocusChanged.
 */
package com.zalbera.rabbit.login;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.lib.util.AppUtils;
import com.zalbera.lib.util.ResourceUtils;
import com.zalbera.lib.widget.PassEditText;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.helper.login.QqLoginHelper;
import com.zalbera.rabbit.helper.login.WeChatLoginHelper;
import com.zalbera.rabbit.helper.login.WeiboLoginHelper;
import com.zalbera.rabbit.login.helper.SessionManager;
import com.zalbera.rabbit.login.widget.PaperButton;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.api.UserApi;
import com.zalbera.rabbit.net.webEntity.UserResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.model.User;
import com.zalbera.rabbit.util.UiHelper;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonLoginActivity extends BaseActivity implements
		Response.ErrorListener, Response.Listener {

	@InjectView(R.id.email_edit)
	AutoCompleteTextView emailEdit;
	@InjectView(R.id.password_edit)
	PassEditText passwordEdit;
	@InjectView(R.id.login_btn)
	PaperButton loginBtn;
	@InjectView(R.id.top_view)
	LinearLayout topView;

	/** 微博登陆 helper */
	private WeiboLoginHelper weiboHelper = null;
	/** QQ登陆 helper */
	private QqLoginHelper qqHelper = null;
	/** 微信登陆 helper */
	private WeChatLoginHelper weixinHelper = null;

	Response.Listener<WebResult<UserResult>> userLoginListener = new CommonLoginResponseListener(this);
	Map<String, String> extraParams = new HashMap<String, String>();
	/**
	 * Full height of the top area, recorded in onWindowFocusChanged and used as the target when
	 * animateTopView expands it.
	 */
	int topViewHeight = 0;
	/**
	 * Read by finish to decide whether the call should only restore the top area.
	 */
	boolean keyboardVisible = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_comm_login);
		ButterKnife.inject(this);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(ResourceUtils.getColor2(
						getApplicationContext(), R.color.transparent)));
		 initActionBar();
		this.loadEmailHistory();
	}

	/**
	 * Fills the email autocomplete with every non-empty email among the users stored in RabbitDb;
	 * when findAllUsers returns null, the adapter gets an empty list.
	 */
	private void loadEmailHistory() {
		List<String> list = new ArrayList<>();
		if (RabbitDb.findAllUsers() != null) {
			for (UserInfo userInfo : RabbitDb.findAllUsers()) {
				if (!TextUtils.isEmpty(userInfo.getEmail())) {
					list.add(userInfo.getEmail());
				}
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.act_login_text, list);
		emailEdit.setAdapter(adapter);
		Editable etext = emailEdit.getText();
		Selection.setSelection(etext, etext.length());

		emailEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					topView.requestFocus();
				}
			}
		});
		// Focusing the password field collapses the top area to zero height with a 300 ms
		// animation.
		passwordEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					animateTopView(false);
				}
			}
		});
	}

	@Override
	public void finish() {
		AppUtils.hideKeyboard(this);
		if (keyboardVisible && topView.getHeight() == 0) {
			animateTopView(true);
			emailEdit.clearFocus();
			passwordEdit.clearFocus();
		} else {
			super.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Heights of 50 px or less are ignored, so a collapsed or not yet laid out area never
		// overwrites the stored height; e.g. a reading of 0 after collapsing keeps an earlier 320.
		if (topView.getHeight() > 50) {
			topViewHeight = topView.getHeight();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@OnClick({ R.id.weixin, R.id.weibo, R.id.qq, R.id.login_btn,
			R.id.bottom_btn })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.weixin:
			loginWithWeixin();
			break;
		case R.id.weibo:
			loginWithWeibo();
			break;
		case R.id.qq:
			loginWithQq();
			break;
		case R.id.login_btn:
			submitLogin();
			break;
		case R.id.bottom_btn:
			// 找回密码
			openActivity(FindPassActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure: empty trimmed email, then empty trimmed
	 * password, then a password shorter than five characters. For example, abcd shows the length
	 * toast and sends nothing.
	 */
	private void submitLogin() {
		String email = emailEdit.getText().toString().trim();
		if (TextUtils.isEmpty(email)) {
			UiHelper.showToastRes(R.string.email_empty);
			return;
		}
		String password = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			UiHelper.showToastRes(R.string.password_empty);
			return;
		}
		if (password.length() < 5) {
			UiHelper.showToastRes(R.string.password_length_illegal);
			return;
		}
		showProgress(R.string.loading);
		// The activity's toString serves as the request tag that onDestroy hands to
		// RequestManager.cancelRequestsFor.
		UserApi.login(email, this.toString(), password, this, this);
	}

	/**
	 * 微博登陆
	 */
	private void loginWithWeibo() {
		// Each helper is created once and kept, so onActivityResult and cancelPendingLogins can
		// reach the same instance later; the QQ and WeChat logins follow the same pattern.
		if (weiboHelper == null) {
			weiboHelper = new WeiboLoginHelper();
		}
		weiboHelper.login(this, new CommonLoginWeiboCallback(this));
	}

	/**
	 * 使用微信登陆
	 */
	private void loginWithWeixin() {
		if (weixinHelper == null) {
			weixinHelper = new WeChatLoginHelper();
		}
		weixinHelper.login(this, new CommonLoginWeixinCallback(this));
	}

	/**
	 * 使用QQ登陆
	 */
	private void loginWithQq() {
		if (qqHelper == null) {
			qqHelper = new QqLoginHelper();
		}
		qqHelper.login(this, new CommonLoginQqCallback(this));
	}

	/**
	 * 处理登陆结果
	 * 
	 * @param result
	 */
	public void handleLoginResult(WebResult<UserResult> result) {
		// Success needs status 0, data and a user; the session is saved before navigating.
		// isFirstZalberaLogin 0 completes the login, any other value opens profile completion.
		dismissProgress();
		if (result != null && result.getStatus() == 0
				&& result.getData() != null) {
			if (result.getData().getUser() != null) {
				SessionManager.handleLoginResult(result
						.getData());
				final User user = result.getData().getUser();
				if (user != null) {
					if (user.getIsFirstZalberaLogin() == 0) {// 判断首次登陆
						SessionManager
								.enterMain(CommonLoginActivity.this);
					} else {
						openActivity(EndRegisterActivity.class);
					}
				}
			}
		} else {
			UiHelper
					.showToast(result == null || result.getMessage() == null ? "登录失败"
							: result.getMessage());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 1 from any child activity goes through the overridden finish; the Weibo
		// and QQ helpers still receive the result, and the WeChat helper is not given it.
		if (1 == resultCode) {
			finish();
		}
		if (weiboHelper != null) {
			weiboHelper.handleActivityResult(requestCode, resultCode, data);
		}
		if (qqHelper != null) {
			qqHelper.handleActivityResult(requestCode, resultCode, data);
		}
	}

	// 清除各第三方登陆的回调
	private void cancelPendingLogins() {
		if (weixinHelper != null) {
			weixinHelper.clearCallback();
		}
		if (weiboHelper != null) {
			weiboHelper.clearCallback();
		}
		if (qqHelper != null) {
			qqHelper.clearCallback();
		}
	}

	@Override
	protected void onDestroy() {
		// Helper callbacks and in-flight requests tagged with this activity are cancelled before
		// super.onDestroy, and views are unbound last.
		this.cancelPendingLogins();
		com.zalbera.rabbit.net.RequestManager.cancelRequestsFor(this.toString());
		super.onDestroy();
		ButterKnife.reset(this);
	}

	// 展开或收起顶部区域的高度
	void animateTopView(boolean show) {
		// Expanding targets topViewHeight, so if onWindowFocusChanged has not yet stored a value
		// above 50, the area animates to 0.
		int endHeight = show ? topViewHeight : 0;
		LayoutHeightProperty heightProperty = new LayoutHeightProperty(CommonLoginActivity.this,
				Integer.class, "height");
		// With a single value, ofInt animates from the property's current value to endHeight over
		// 300 ms.
		ObjectAnimator animator = ObjectAnimator.ofInt(topView, heightProperty, endHeight)
				.setDuration(300);
		animator.start();
	}

	@Override
	public void onResponse(Object response) {
		this.handleLoginResult((WebResult<UserResult>) response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		dismissProgress();
		showToast(NetErrorMessages.getErrorMessage(error, this));
	}
}
