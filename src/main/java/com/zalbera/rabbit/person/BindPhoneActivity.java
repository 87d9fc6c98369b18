/*
 * Screen where the user types a phone number and verification code, binds the phone, and then
 * moves on to one of three follow-up screens picked by a request code from the launching intent.
 * Text watchers copy every edit into the presenter's form, so the form mirrors both fields. The
 * toolbar's complete action validates and submits that form. The activity itself is the Volley
 * success and error listener for the bind request. The bind progress dialog is dismissed in
 * handleBindResult or onErrorResponse.
 */
package com.zalbera.rabbit.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.lib.widget.EmailAutoCompleteTextView;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.login.widget.Anticlockwise;
import com.zalbera.rabbit.motorcade.TeamCreateActivity;
import com.zalbera.rabbit.motorcade.TeamCreateAuthActivity;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.achievement.PhoneVerifyPage;
import com.zalbera.rabbit.person.motoactive.PublishMotoActiveActivity;
import com.zalbera.rabbit.util.NumberParser;
import com.zalbera.rabbit.util.UiHelper;

/**
 * 绑定手机号页面<br/>
 * 默认筏活动发布此页面<br/>
 * 支持从车队创建页面布进入
 * 支持从车队认证页面进入
 */
public class BindPhoneActivity extends BaseActivity implements Response.ErrorListener, Response.Listener {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @InjectView(R.id.et_code)
    EditText etCode;
    @InjectView(R.id.acv_send_code)
    Anticlockwise acvSendCode;
    @InjectView(R.id.code_bg)
    LinearLayout codeBg;
    @InjectView(R.id.eactv_phone_number)
    EmailAutoCompleteTextView eactvPhoneNumber;

    /**
     * Created in initPresenter. Holds the form the watchers fill and the request code that chooses
     * the screen shown after binding.
     */
    PhoneVerifyPage bindPresenter;//绑定手机presenter

    /**
     * Receives success responses wherever this activity is passed as the listener. The unchecked
     * cast assumes the body is a WebResult.
     */
    @Override
    public void onResponse(Object response) {
        handleBindResult((WebResult<Void>) response);
    }

    /**
     * goWhere becomes the presenter's request code, which picks the post-bind screen. teamId goes
     * in as a string and is parsed back to an int in handleBindResult.
     */
    public static void start(Context context, String teamId, int isVip, int goWhere) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("is_vip_extra", isVip);
        intent.putExtra("EXTRA_GO_WHERE", goWhere);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bind_phone);
        ButterKnife.inject(this);
        // Must follow ButterKnife.inject, because the watchers are attached to etCode and
        // eactvPhoneNumber, which are null until injection.
        initPresenter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_equipment, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionbar_complete://提交绑定
                // validateForm returns -1 when the form is valid, and otherwise a string resource
                // id that is shown as a toast.
                int invalidTipStrRes = bindPresenter.validateForm();//校验数据
                if (-1 == invalidTipStrRes) {//校验合法
                    showProgressDialog("绑定中...");
                    bindPresenter.submitForm(this, this);//开始请求
                } else
                    UiHelper.showToastRes(invalidTipStrRes);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initPresenter() {
        bindPresenter = new PhoneVerifyPage(this.toString());
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, 70001 is used, which leads to the activity-publishing branch
            // after binding.
            bindPresenter.setRequestCode(intent.getIntExtra("EXTRA_GO_WHERE", 70001));
        }
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the whole current text on each change, so deletions are reflected too. An
                // emptied field leaves "".
                bindPresenter.getForm().verifyCode = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        eactvPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bindPresenter.getForm().phone = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dismissProgressDialog();
        // Also serves as the error listener for the send-code request, so it closes whichever
        // progress dialog is showing.
        showToast(NetErrorMessages.getErrorMessage(error, this));
    }

    /**
     * 绑定返回结果处理方法
     */
    public void handleBindResult(WebResult<Void> result) {
        dismissProgressDialog();
        // null gives a generic toast. A non-zero status shows the server's message. Only status 0
        // counts as success and navigates on.
        if (result == null)
            UiHelper.showToastRes(R.string.toast_msg_unknown);
        else if (result.getStatus() != 0)
            UiHelper.showToast(result.getMessage());
        else {
            UiHelper.showToastRes(R.string.act_bind_success_tips);
            //这边绑定后默认需要将活动发出去
            int teamId = -1;
            int isVip = 0;
            Intent intent = getIntent();
            if (intent != null) {
                // -1 is passed as the fallback. For example, an extra of "12" yields 12, and an
                // absent or non-numeric value yields -1.
                teamId = NumberParser.parseIntOrDefault(intent.getStringExtra("teamId"), -1);
                isVip = intent.getIntExtra("is_vip_extra", 0);
            }

            // A request code other than 70001, 70002 or 70003 shows the success toast but leaves
            // this screen open.
            if (bindPresenter.getRequestCode() == 70001) {
                Bundle bundle = new Bundle();
                bundle.putInt("teamId", teamId);
                bundle.putInt("is_vip_extra", isVip);
                launchActivity(PublishMotoActiveActivity.class, bundle);
                finish();
            } else if (bindPresenter.getRequestCode() == 70003) {
                launchActivity(TeamCreateActivity.class);
                finish();
            } else if (bindPresenter.getRequestCode() == 70002) {
                Bundle bundle = new Bundle();
                // The auth screen takes the id back as a string under another key. A missing id
                // arrives as "-1".
                bundle.putString("team_id_extra", teamId + "");
                launchActivity(TeamCreateAuthActivity.class, bundle);
                finish();
            }
        }
    }

    @OnClick({R.id.acv_send_code})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.acv_send_code:
                // Only an empty field is rejected here. The number is not otherwise checked before
                // requesting a code.
                if (TextUtils.isEmpty(eactvPhoneNumber.getText().toString()))
                    UiHelper.showToastRes(R.string.act_input_phone_tips);
                else {
                    showProgressDialog("获取中...");
                    // Success for the code request goes to a separate listener, while errors come
                    // back to onErrorResponse.
                    bindPresenter.sendVerifyCode(eactvPhoneNumber.getText().toString(),new BindPhoneResponseListener(this), this);
                }
                break;
        }
    }


}
