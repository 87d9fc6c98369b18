package com.zalbera.rabbit.person;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.utils.PhotoChoice;
import com.zalbera.rabbit.helper.LocationHelper;
import com.zalbera.rabbit.motorcade.model.TeamInfoModel;
import com.zalbera.rabbit.net.api.UserApi;
import com.zalbera.rabbit.net.api.UserApi2;
import com.zalbera.rabbit.net.webEntity.UserResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.model.User;
import com.zalbera.rabbit.person.model.UserAlert;
import com.zalbera.rabbit.person.view.InfoWindow;
import com.zalbera.rabbit.person.view.SexWindow;
import com.zalbera.rabbit.setting.widget.HeadView;
import com.zalbera.rabbit.util.UiHelper;

import de.greenrobot.event.EventBus;

/**
 * 编辑个人信息: avatar, nickname (EditUserNameActivity), sex, age, height, weight and place (from
 * the location), the own QR card. Body values are sent with user/edit on "complete" or when
 * leaving with unsaved changes.
 */
public class InfomationActivity extends BaseActivity implements Response.Listener<WebResult<UserResult>> {
    private static final int REQUEST_NAME = 1001;

    @InjectView(R.id.head_image)
    HeadView headImage;
    @InjectView(R.id.name_text)
    TextView nameText;
    @InjectView(R.id.sex_text)
    TextView sexText;
    @InjectView(R.id.age_text)
    TextView ageText;
    @InjectView(R.id.height_text)
    TextView heightText;
    @InjectView(R.id.weight_text)
    TextView weightText;
    @InjectView(R.id.location_text)
    TextView locationText;

    /** Whether anything was edited on this visit. */
    final EditState editState = new EditState();
    /** Edits not yet sent to the server. */
    boolean hasUnsavedChange;
    /** A nickname request is on its way. */
    boolean isUpdatingName;
    String avatarPath;
    UserInfo userInfo;
    UserAlert user;
    PhotoChoice imagePicker;
    final AvatarUploadResponseListener avatarUploadListener = new AvatarUploadResponseListener(this);
    final AvatarUploadErrorListener avatarUploadErrorListener = new AvatarUploadErrorListener(this);

    static class EditState {
        boolean change;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_infomation);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        userInfo = RabbitDb.getCurrentUser();
        user = new UserAlert();
        if (userInfo != null) {
            user.setSex(userInfo.getSex());
            user.setAge(userInfo.getAge());
            user.setHeight(userInfo.getHeight());
            user.setWeight(userInfo.getWeight());
            user.setProvince(userInfo.getProvince());
            user.setCity(userInfo.getCity());
            user.setRegion(userInfo.getRegion());
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                headImage.setImageURI(Uri.parse(userInfo.getAvatar()));
            }
            nameText.setText(userInfo.getUsername());
            if (!TextUtils.isEmpty(userInfo.getProvince())) {
                locationText.setText(userInfo.getProvince() + "." + userInfo.getCity());
            }
        }
        bindBody();
    }

    private void bindBody() {
        sexText.setText(user.getSex());
        ageText.setText(user.getAge() + "岁");
        heightText.setText(user.getHeight() + "cm");
        weightText.setText(user.getWeight() + "公斤");
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.head_view:
                imagePicker = new PhotoChoice(this, new AvatarPathCallback(this), headImage);
                break;
            case R.id.name_view:
                Intent intent = new Intent(this, EditUserNameActivity.class);
                intent.putExtra("username", nameText.getText().toString());
                startActivityForResult(intent, REQUEST_NAME);
                break;
            case R.id.sex_view:
                new SexWindow(this, user.getSex()).showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.age_view:
                new InfoWindow(this, 5, 100, user.getAge(), "年龄", "岁", 2).showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.height_view:
                new InfoWindow(this, 40, 230, user.getHeight(), "身高", "cm", 3).showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.weight_view:
                new InfoWindow(this, 10, 200, user.getWeight(), "体重", "kg", 4).showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.location_view:
                // The place is filled from the next location fix (InfomationLocationListener).
                LocationHelper.Helper.initClient();
                LocationHelper.Helper.setLocationListener(new InfomationLocationListener(this));
                LocationHelper.Helper.startClient();
                LocationHelper.Helper.requestLocation();
                break;
            case R.id.qcode_view:
                InformationQcodeActivity.start(this, RabbitDb.getCurrentUserId(), (TeamInfoModel) null);
                break;
            case R.id.complete_btn:
                syncUser();
                break;
        }
    }

    /** Sends the body values and place; the answer comes to onResponse. */
    void syncUser() {
        if (userInfo == null) {
            return;
        }
        showProgress(R.string.loading);
        UserApi2.editUser(userInfo.getAccessToken(), toString(), user, this, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgress();
                UiHelper.showToast("保存失败");
            }
        });
    }

    public void onEventMainThread(CodedValue value) {
        if (value == null) {
            return;
        }
        // Codes 1-4 come from SexWindow and InfoWindow: sex (1 男, 2 女), age, height, weight.
        switch (value.getCode()) {
            case 1:
                user.setSex(((Integer) value.getData()).intValue() == 1 ? "男" : "女");
                break;
            case 2:
                user.setAge(Integer.parseInt(value.getData().toString()));
                break;
            case 3:
                user.setHeight(Integer.parseInt(value.getData().toString()));
                break;
            case 4:
                user.setWeight(Integer.parseInt(value.getData().toString()));
                break;
            default:
                return;
        }
        editState.change = true;
        hasUnsavedChange = true;
        bindBody();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NAME) {
            // EditUserNameActivity answers 1001 with a non-empty "username".
            if (resultCode == 1001 && data != null && !isUpdatingName && userInfo != null) {
                String name = data.getStringExtra("username");
                if (!name.equals(userInfo.getUsername())) {
                    isUpdatingName = true;
                    editState.change = true;
                    nameText.setText(name);
                    UserApi.alertUsername(userInfo.getAccessToken(), toString(), name, new NicknameUpdateResponseListener(this));
                }
            }
        } else if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onBack() {
        if (hasUnsavedChange) {
            new AlertDialog.Builder(this).setMessage(R.string.act_info_sync_tips)
                    .setPositiveButton(R.string.act_info_sync, new InfomationSyncClickListener(this))
                    .setNegativeButton(R.string.act_info_discard, new InfomationConfirmClickListener(this))
                    .show();
        } else {
            super.onBack();
        }
    }

    /** Leaves without sending the edits. */
    void onConfirmed() {
        hasUnsavedChange = false;
        finish();
    }

    @Override
    public void onResponse(WebResult<UserResult> result) {
        dismissProgress();
        if (result != null && result.getStatus() == 0 && result.getData() != null && result.getData().getUser() != null) {
            User saved = result.getData().getUser();
            UserInfo current = RabbitDb.getCurrentUser();
            if (current != null) {
                current.setSex(saved.getSex());
                current.setAge(saved.getAge());
                current.setHeight(saved.getHeight());
                current.setWeight(saved.getWeight());
                if (!TextUtils.isEmpty(saved.getProvince())) {
                    current.setProvince(saved.getProvince());
                    current.setCity(saved.getCity());
                    current.setRegion(saved.getRegion());
                }
                RabbitDb.saveCurrentUser(current);
                userInfo = current;
            }
            hasUnsavedChange = false;
            UiHelper.showToastRes(R.string.act_info_saved);
            finish();
        } else if (result != null) {
            UiHelper.showToast(result.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        com.zalbera.rabbit.net.RequestManager.cancelRequestsFor(toString());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
