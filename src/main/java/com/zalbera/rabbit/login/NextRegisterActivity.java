/*
 * Collects a nickname and an optional avatar in four modes, selected by the int "type". Mode 1
 * completes an email registration using the email and password from the intent. Mode 2 completes a
 * third-party registration from a serialized map, first fetching that provider's profile. Modes 3
 * and 4 edit the current user's nickname or avatar. initByType prepares the fields for the mode,
 * and the next button sends the matching request. Email registration replies pass through
 * handleResult, which stores the session and then either uploads the picked avatar or opens
 * EndRegisterActivity. Requests are tagged with toString and cancelled on destroy.
 */
package com.zalbera.rabbit.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.utils.PhotoChoice;
import com.zalbera.rabbit.login.helper.SessionManager;
import com.zalbera.rabbit.login.model.Avatar;
import com.zalbera.rabbit.login.model.Info;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.api.UserApi;
import com.zalbera.rabbit.net.api.UserApi2;
import com.zalbera.rabbit.net.webEntity.UserResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.setting.widget.HeadView;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.util.Validator;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

public class NextRegisterActivity extends BaseActivity implements Response.ErrorListener,
        Response.Listener {

    @InjectView(R.id.act_register_name_edit)
    EditText nameEdit;
    @InjectView(R.id.act_register_next_btn)
    TextView nextBtn;

    @InjectView(R.id.act_register_head)
    HeadView headImage;
    @InjectView(R.id.act_register_text)
    TextView text;
    @InjectView(R.id.main)
    View main;
    /**
     * Path of the picked avatar; an upload happens only when this is non-null and the file exists.
     */
    String avatarPath = null;
    private String email = null;
    private String password = null;
    /**
     * Filled only in type 2, from the "map" extra.
     */
    Map<String, String> extraMap;
    /**
     * Defaults to 0 when the intent has no "type" extra, which leaves initByType with nothing to
     * set up.
     */
    public int type = 0;
    /**
     * Created on a tap on the head image and kept so onActivityResult can pass it the picker's
     * result.
     */
    PhotoChoice imagePicker = null;

    /**
     * 第三方登录
     */
    public static void startWithMap(Context context, Map<String, String> srcMap) {
        // srcMap's class must implement Serializable, such as HashMap, or this cast throws.
        Intent intent = new Intent(context, NextRegisterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", (Serializable) srcMap);
        intent.putExtras(bundle);
        intent.putExtra("type", 2);
        context.startActivity(intent);
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, NextRegisterActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register_next);
        ButterKnife.inject(this);
        // Only type is saved; the email, the password and the map are re-read from the intent on
        // every creation.
        type = savedInstanceState == null ? getIntent().getIntExtra("type", 0) :
                savedInstanceState.getInt("type");
        initByType();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("type", type);
        }
    }

    private void initByType() {
        if (type == 2) {
            // The "owner" value selects the profile API, with token and uid taken from the same
            // map. Any value other than qq, weixin or weibo sends no request.
            extraMap = (Map<String, String>) getIntent().getExtras().getSerializable("map");
            if (extraMap.get("owner").equals("qq")) {
                UserApi.getQqUserInfo(extraMap.get("owner_token"), toString(),
                        extraMap.get("owner_uid"), infoListener);
            } else if (extraMap.get("owner").equals("weixin")) {
                UserApi.getWxUserInfo(extraMap.get("owner_token"), toString(),
                        extraMap.get("owner_uid"), infoListener);
            } else if (extraMap.get("owner").equals("weibo")) {
                UserApi.getWeiboUserInfo(extraMap.get("owner_token"), toString(),
                        extraMap.get("owner_uid"), infoListener);
            }
        } else if (type == 1) {
            email = getIntent().getStringExtra("email");
            password = getIntent().getStringExtra("password");
        } else if (type == 3 || type == 4) {// 修改用户昵称或头像
            nextBtn.setText("确定");
            text.setText("点击修改头像");
            UserInfo user = RabbitDb.getCurrentUser();
            if (user != null) {
                if (!TextUtils.isEmpty(user.getAvatar())) {
                    headImage.setImageURI(Uri.parse(user.getAvatar()));
                }
                // Only type 3 pre-fills the current nickname; type 4 starts with an empty name.
                if (type == 3) {
                    nameEdit.setText(user.getUsername());
                }
                Editable etext = nameEdit.getText();
                // Moves the cursor to the end of any pre-filled text.
                Selection.setSelection(etext, etext.length());
            }
        }
    }

    @OnClick({R.id.act_register_head, R.id.act_register_next_btn, R.id.main})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.act_register_head:
                // Type 3 passes headImage to PhotoChoice as the preview; every other type passes
                // null.
                final HeadView preview = type == 3 ? headImage : null;
                imagePicker = new PhotoChoice(this, new AvatarPickListener(this), preview);
                break;
            case R.id.act_register_next_btn:
                // The empty check runs before Validator, so the two cases show different toasts.
                if (nameEdit.getText().toString().trim().equals("")) {
                    UiHelper.showToast("请输入昵称");
                } else if (!Validator.isValidName(nameEdit.getText().toString().trim())) {
                    UiHelper.showToast("请输入合法的昵称");
                } else {
                    // Type 1 replies arrive at this activity's onResponse and type 2 replies at
                    // registerListener; errors for both go to onErrorResponse.
                    if (type == 1) {
                        showProgress(R.string.registering);
                        UserApi.register(this, toString(), nameEdit.getText().toString().trim(),
                                email, password, 1, null, null, this,
                                this);
                    } else if (type == 2) {
                        showProgress(R.string.registering);
                        UserApi.oauthRegister(this, extraMap, toString(), nameEdit
                                .getText().toString().trim(), registerListener, this);
                    } else if (type == 3 || type == 4) {
                        UserInfo info = RabbitDb.getCurrentUser();
                        // A name change is checked first. A new name sends fetchUserByName; an
                        // unchanged name with an existing avatar file uploads that file; otherwise
                        // the screen finishes with no request. For example, the same name and no
                        // picked avatar just closes the screen.
                        if (info != null && !info.getUsername().equals(nameEdit.getText().toString().trim())) {// 用户更改了用户名
                            showProgress("修改中...");
                            UserApi2.fetchUserByName(RabbitDb.getAccessToken(), toString(),
                                    nameEdit.getText().toString().trim(), updateNameListener,
                                    errorListener);
                        } else if (avatarPath != null && new File(avatarPath).exists()) {
                            showProgress("修改中...");
                            UserApi.uploadAvatar(RabbitDb.getAccessToken(), avatarPath, toString(),
                                    avatarListener, errorListener);
                        } else {
                            finish();
                        }
                    }
                }
                break;
            // A tap on the root view toggles the soft keyboard.
            case R.id.main:
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(
                        InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }

    private Response.Listener<WebResult<UserResult>> registerListener = new ThirdLoginListener(this);

    @Override
    public void onResponse(Object response) {
        handleResult((WebResult) response);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // imagePicker is null until the head image is tapped, so results that arrive earlier are
        // ignored here.
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Field initializers run at construction, so infoListener is already set when onCreate calls
     * initByType.
     */
    private Response.Listener<Info> infoListener = new UserInfoListener(this);

    /**
     * Success needs a non-null result, status 0 and non-null data; if the data holds no user,
     * nothing more happens. A failure shows the server's message or a fixed fallback.
     */
    public void handleResult(WebResult<UserResult> result) {
        dismissProgress();
        if (result != null && result.getStatus() == 0 && result.getData() != null) {
            if (result.getData().getUser() != null) {
                // The login result is handled first; the avatar step then chooses between
                // uploading and opening EndRegisterActivity.
                SessionManager.handleLoginResult(result.getData());
                uploadAvatarOrFinish();
            }
        } else {
            UiHelper.showToast(result == null || result.getMessage() == null ? "注册失败" : result.getMessage());
        }
    }

    private Response.Listener<WebResult<UserResult>> updateNameListener = new RegisterCompleteListener(
            this);
    Response.Listener<WebResult<Avatar>> avatarListener = new AvatarUploadListener(this);
    Response.ErrorListener errorListener = new AvatarUploadErrorListener(this);

    /**
     * If a picked file exists, it uploads it with the current access token, and the reply goes to
     * avatarListener or errorListener. Otherwise it opens EndRegisterActivity and closes this
     * screen.
     */
    final void uploadAvatarOrFinish() {
        if (avatarPath != null && new File(avatarPath).exists()) {
            showProgress("上传头像中....");
            UserApi.uploadAvatar(RabbitDb.getAccessToken(), avatarPath,
                    toString(), avatarListener, errorListener);
        } else {
            openActivity(EndRegisterActivity.class);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels requests tagged with toString before the views are cleared.
        RequestManager.cancelRequestsFor(this.toString());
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
