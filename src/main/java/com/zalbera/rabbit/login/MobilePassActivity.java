/*
 * Completes password recovery by mobile. It receives the number from FindPassActivity and starts a
 * resend countdown when it opens. The user can then resend the code or submit the code together
 * with a new password. A reset with status 0 sets result 99 and finishes, which makes the calling
 * screen close as well; any other status shows the server's message. The number survives
 * recreation through saved state under the "mobile" key.
 */
package com.zalbera.rabbit.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.lib.util.Logger;
import com.zalbera.lib.util.ResourceUtils;
import com.zalbera.lib.widget.PassEditText;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.login.widget.Anticlockwise;
import com.zalbera.rabbit.login.widget.PaperButton;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.api.UserApi;
import com.zalbera.rabbit.net.api.UserApi2;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

public class MobilePassActivity extends BaseActivity implements View.OnClickListener,
        Response.ErrorListener, Response.Listener {

    @InjectView(R.id.code_edit)
    EditText codeEdit;
    @InjectView(R.id.send_code_btn)
    Anticlockwise sendCodeBtn;
    @InjectView(R.id.code_bg)
    LinearLayout codeBg;
    @InjectView(R.id.password_edit)
    PassEditText passwordEdit;
    @InjectView(R.id.complete_btn)
    PaperButton completeBtn;
    /**
     * Set in onCreate from the "mobile" extra or from saved state, and used by both the resend
     * request and the reset request.
     */
    String mobile = null;

    public static void start(Activity activity, String mobile) {
        Intent intent = new Intent(activity, MobilePassActivity.class);
        intent.putExtra("mobile", mobile);
        // FindPassActivity receives the result for this request code 1 and closes itself on result
        // 99.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mobile_find_password);
        ButterKnife.inject(this);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(
                ResourceUtils.getColor2(getApplicationContext(), R.color.transparent)));
        initActionBar();
        // After recreation the saved value is used; on first creation the intent extra is used.
        mobile = savedInstanceState == null ? getIntent().getStringExtra("mobile") :
                savedInstanceState.getString("mobile");
        sendCodeBtn.setOnClickListener(this);
        // FindPassActivity has already requested a code before opening this screen, so the resend
        // countdown starts at once.
        sendCodeBtn.startDefaultCountdown();
    }

    @OnClick({R.id.complete_btn, R.id.send_code_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_code_btn:
                Logger.error("点击了发送验证码");
                // A resend shows no progress indicator and passes null as the error listener; a
                // successful reply goes to MobilePassSendCodeResponseListener.
                UserApi.sendVerifyCode(mobile, 2, toString(),
                        new MobilePassSendCodeResponseListener(this), null);
                break;

            case R.id.complete_btn:
                // The checks run in order on trimmed text: empty code, then empty password, then
                // length. So "abcd" is rejected and "abcde" passes.
                if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
                    UiHelper.showToast("请输入验证码");
                } else if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
                    UiHelper.showToast("请输入新密码");
                } else if (passwordEdit.getText().toString().trim().length() < 5) {
                    UiHelper.showToastRes(R.string.password_length_illegal);
                } else {
                    showProgress(R.string.loading);
                    // The password is sent as trimmed text, so " abcde " is submitted as "abcde".
                    UserApi2.resetPassword(toString(), 2, mobile, codeEdit.getText().toString().trim(),
                            passwordEdit.getText().toString().trim(), this, this);
                }
                break;
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResult((WebResult) response);
    }

    public void handleResult(WebResult<Object> result) {
        dismissProgress();
        // Status 0 reports success and returns 99 so the caller closes too; any other status shows
        // the server's message.
        if (result.getStatus() == 0) {
            UiHelper.showToast("修改成功");
            dismissProgress();
            setResult(99);
            finish();
        } else {
            UiHelper.showToast(result.getMessage());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // The value is restored in onCreate when the activity is recreated.
            outState.putString("mobile", mobile);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels requests tagged with toString before ButterKnife.reset clears the views.
        RequestManager.cancelRequestsFor(toString());
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // On a network failure the progress indicator is hidden and a readable error message is
        // shown.
        dismissProgress();
        showToast(NetErrorMessages.getErrorMessage(volleyError, this));
    }
}
