/*
 * Starts password recovery from a single account field. Input containing '@' is treated as an
 * email and sent straight to a reset request; anything else is treated as a mobile number, which
 * gets a verification code. The chosen path is stored as a tag on the input, so the shared
 * response handler knows whether to open the final email screen or the mobile reset screen. When
 * either screen returns result 99, this screen closes too. Requests tagged with this activity's
 * toString are cancelled on destroy.
 */
package com.zalbera.rabbit.login;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.lib.util.ResourceUtils;
import com.zalbera.lib.widget.ClearEditText;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.login.widget.PaperButton;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.api.UserApi;
import com.zalbera.rabbit.net.api.UserApi2;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

public class FindPassActivity extends BaseActivity implements Response.ErrorListener,
        Response.Listener {

    @InjectView(R.id.email_edit)
    ClearEditText emailEdit;
    @InjectView(R.id.bottom_btn)
    PaperButton bottomBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_findpassword);
        ButterKnife.inject(this);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(
                ResourceUtils.getColor2(getApplicationContext(), R.color.transparent)));
        initActionBar();
    }

    @OnClick(R.id.bottom_btn)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.bottom_btn:
                submitAccount();
                break;
        }
    }

    private void submitAccount() {
        // The text is trimmed first, so input of only spaces counts as empty and only shows a
        // toast.
        String accountString = emailEdit.getText().toString().trim();
        if (TextUtils.isEmpty(accountString)) {
            UiHelper.showToast("请输入手机号码或者邮箱");
        } else {
            showProgress(R.string.loading);
            if (accountString.contains("@")) {
                UserApi2.resetPassword(toString(), 1, accountString, null, null, this, this);
                // handleResult reads this tag to decide which screen follows a successful
                // response.
                emailEdit.setTag("email");
            } else {
                UserApi.sendVerifyCode(accountString, 2, toString(), this, this);
                emailEdit.setTag("mobile");
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResult((WebResult) response);
    }

    /**
     * A null result and a non-zero status both end in a toast; only status 0 moves on to the next
     * screen.
     */
    public void handleResult(WebResult<Object> result) {
        dismissProgress();
        if (result == null) {
            UiHelper.showToast("服务器请求失败");
        } else if (result.getStatus() != 0) {
            UiHelper.showToast(result.getMessage() == null ? "服务器请求失败" : result.getMessage());
        } else {
            // With no tag set, nothing opens. The field is re-read here, so the number passed on
            // is the field's text when the response arrives.
            if (emailEdit.getTag() != null) {
                String accountString = emailEdit.getText().toString().trim();
                if ("email".equals(emailEdit.getTag())) {
                    openActivityForResult(FindPassFinalActivity.class, 1, null);
                } else {
                    MobilePassActivity.start(this, accountString);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 99 comes from FindPassFinalActivity's complete button or from
        // MobilePassActivity's successful reset; both are opened from here with request code 1.
        if (resultCode == 99) {// 关闭自己
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Requests are tagged with toString, so this stops their callbacks before
        // ButterKnife.reset clears the views.
        RequestManager.cancelRequestsFor(toString());
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        dismissProgress();
        showToast(NetErrorMessages.getErrorMessage(volleyError, this));
    }
}
