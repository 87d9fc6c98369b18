package com.zalbera.rabbit.motorcade;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.utils.PhotoChoice;
import com.zalbera.rabbit.motorcade.adapter.PhotoAdapter;
import com.zalbera.rabbit.motorcade.ranking.TeamApi;
import com.zalbera.rabbit.net.webEntity.person.motorcade.ApplyTeamUpload;
import com.zalbera.rabbit.net.webEntity.person.motorcade.ApplyTeamVip;
import com.zalbera.rabbit.task.TaskPool;
import com.zalbera.rabbit.util.UiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Team verification (VIP application) of the team in "team_id_extra": real name, relation, both
 * sides of the ID card and further photos. The ID pictures are compressed and sent with the
 * application; the photos are uploaded against the application's id once it is accepted.
 */
public class TeamCreateAuthActivity extends BaseActivity {
    @InjectView(R.id.et_real_name)
    EditText etRealName;
    @InjectView(R.id.et_relation)
    EditText etRelation;
    @InjectView(R.id.ll_upload)
    View llUpload;
    @InjectView(R.id.ll_upload2)
    View llUpload2;
    @InjectView(R.id.iv_upload)
    ImageView ivUpload;
    @InjectView(R.id.iv_upload2)
    ImageView ivUpload2;
    @InjectView(R.id.rv_photos)
    RecyclerView rvPhotos;

    String frontImagePath;
    String backImagePath;
    int imageWidth;
    int imageHeight;
    List<ApplyTeamUpload> photoList = new ArrayList<>();
    int finishedUploads;
    int totalUploads;
    int uploadErrorCount;

    private String teamId;
    private PhotoChoice imagePicker;
    private PhotoAdapter photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_team_create_auth);
        ButterKnife.inject(this);
        setToolbarTitle(R.string.auth_team_title);
        teamId = getIntent().getStringExtra("team_id_extra");
        imageWidth = DisplayUtils.dp2px(this, 150.0F);
        imageHeight = DisplayUtils.dp2px(this, 100.0F);
        photoAdapter = new PhotoAdapter(this);
        rvPhotos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvPhotos.setAdapter(photoAdapter);
    }

    @OnClick({R.id.ll_upload, R.id.iv_upload, R.id.ll_upload2, R.id.iv_upload2, R.id.iv_add_photo, R.id.bt_auth_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_upload:
            case R.id.iv_upload:
                imagePicker = new PhotoChoice(this, new TeamAuthPickListener(this), ivUpload);
                break;
            case R.id.ll_upload2:
            case R.id.iv_upload2:
                imagePicker = new PhotoChoice(this, new TeamAuthBackPickListener(this), ivUpload2);
                break;
            case R.id.iv_add_photo:
                imagePicker = new PhotoChoice(this, new PhotoChoice.ChoiceListener() {
                    @Override
                    public void choiceSuccess(String filePath) {
                        ApplyTeamUpload upload = new ApplyTeamUpload();
                        upload.photo = filePath;
                        photoList.add(upload);
                        photoAdapter.addPhotos(Collections.singletonList(upload));
                    }
                }, null);
                break;
            case R.id.bt_auth_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String name = etRealName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            UiHelper.showToastRes(R.string.auth_team_name_empty);
            return;
        }
        if (TextUtils.isEmpty(frontImagePath) || TextUtils.isEmpty(backImagePath)) {
            UiHelper.showToastRes(R.string.auth_team_image_empty);
            return;
        }
        ApplyTeamVip vip = new ApplyTeamVip();
        vip.team_id = teamId;
        vip.real_name = name;
        vip.relation = etRelation.getText().toString().trim();
        vip.identification = frontImagePath;
        vip.identification_back = backImagePath;
        showLoading(R.string.loading);
        TaskPool.executeWithResult(toString(), new TeamAuthVipCallback(this, vip), new TeamAuthVipSubmitCallback(this));
    }

    /** Shows the picture decoded down to about the given size. */
    final void showImage(ImageView imageView, String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }

    /** Sends the application once its ID pictures are compressed. */
    final void submitAuth(ApplyTeamVip vip) {
        TeamApi.getInstance().applyTeamVip(toString(), vip, new TeamAuthResponseListener(this), new TeamAuthErrorListener(this));
    }

    /** Uploads the photos against the accepted application. */
    final void uploadPhotos(String applyId, List<ApplyTeamUpload> photos) {
        showLoading(R.string.loading);
        for (ApplyTeamUpload upload : photos) {
            upload.apply_id = applyId;
        }
        finishedUploads = 0;
        totalUploads = photos.size();
        TaskPool.executeWithResult(toString(), new TeamAuthUploadCallback(this, photos), new TeamAuthResultCallback(this));
    }

    final void uploadAuthList(List<ApplyTeamUpload> photos) {
        TeamApi.getInstance().uploadApplyImages(toString(), photos, new TeamAuthUploadListener(this), new TeamAuthUploadErrorListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        TaskPool.cancel(toString());
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
