/*
 * Collects feedback text and an optional contact, sends them through FeedbackManager and reports
 * the outcome. onClick validates the input, fills a Feedback, submits it with this activity as
 * both success and error listener, and shows progress. Either callback dismisses the progress and
 * shows a toast, and only a response with status 0 finishes the activity.
 */
package com.zalbera.rabbit.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.lib.util.ValidationUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.webEntity.Setting.Feedback;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.setting.manager.FeedbackManager;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.util.Validator;

public class FeedbackActivity extends BaseActivity implements Response.ErrorListener, Response.Listener<WebResult<Feedback>> {

    @InjectView(R.id.act_feedback_content) EditText actFeedbackContent;
    @InjectView(R.id.act_feedback_connect) EditText actFeedbackConnect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feedback);
        ButterKnife.inject(this);
    }

    @OnClick(R.id.act_feedback_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_feedback_btn:
                Feedback feedback = new Feedback();
                String content = actFeedbackContent.getText().toString();
                // Empty content stops the submission with a toast, and nothing is sent.
                if (TextUtils.isEmpty(content)) {
                    UiHelper.showToastRes(R.string.setting_feedback_content_empty);
                    return;
                } else {
                    feedback.content = content;
                }
                String connect = actFeedbackConnect.getText().toString();
                if (TextUtils.isEmpty(connect)) {
                    feedback.email = "";
                    feedback.tel = "";
                } else if (ValidationUtils.isEmail(connect)) {
                    feedback.email = connect;
                    feedback.tel = "";
                } else if (Validator.isPhoneNumber(connect)) {
                    feedback.email = "";
                    feedback.tel = connect;
                } else {
                    feedback.email = connect;
                    feedback.tel = connect;
                }
                FeedbackManager.getInstance().submitFeedback(this.toString(), feedback, this, this);
                // Progress is shown after the request is handed to FeedbackManager; both callbacks
                // dismiss it.
                showProgress(R.string.setting_feedback_now);
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        dismissProgress();
        showToast(NetErrorMessages.getErrorMessage(volleyError,this));
    }

    @Override
    public void onResponse(WebResult<Feedback> response) {
        showFeedbackResult(response);
    }

    /**
     * Status 0 counts as success and closes the screen. Any other status keeps the screen open
     * with a failure toast, and a null response shows the unknown-error message.
     */
    public void showFeedbackResult(WebResult<Feedback> response){
        dismissProgress();
        if(response != null) {
            if(response.getStatus() == 0){
                UiHelper.showToastRes(R.string.setting_feedback_success);
                finish();
            } else {
                UiHelper.showToastRes(R.string.setting_feedback_fail);
            }
        } else {
            UiHelper.showToastRes(R.string.toast_msg_unknown);
        }
    }
}
