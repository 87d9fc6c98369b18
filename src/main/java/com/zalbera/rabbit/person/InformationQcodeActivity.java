package com.zalbera.rabbit.person;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.motorcade.model.TeamInfoModel;
import com.zalbera.rabbit.person.view.QrCodeMenuWindow;
import com.zalbera.rabbit.util.UiHelper;

/**
 * The QR card of a rider (or of a team when one is given): a zalbera:// link that DeepLinkRouter
 * opens, drawn by QrCodeGenerator; its menu saves the picture or opens the scanner.
 */
public class InformationQcodeActivity extends BaseActivity implements QrCodeMenuWindow.OnSaveListener {
    ImageView qcode;
    Bitmap qcodeBitmap;

    public static void start(Context context, String userId, TeamInfoModel team) {
        Intent intent = new Intent(context, InformationQcodeActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("team", team);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_information_qcode);
        qcode = (ImageView) findViewById(R.id.iv_qcode);
        TeamInfoModel team = getIntent().getParcelableExtra("team");
        // A team card opens the team (op 2), a rider's card the rider's profile (op 15).
        String content = team != null ? "zalbera://rabbit?op=2&teamId=" + team.id
                : "zalbera://rabbit?op=15&userId=" + getIntent().getStringExtra("userId");
        showProgress(R.string.loading);
        qcode.post(new QcodeGenerateRunnable(this, content));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_qcode, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_qcode_more) {
            new QrCodeMenuWindow(this).setSaveListener(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveSuccess() {
        if (qcodeBitmap != null && MediaStore.Images.Media.insertImage(getContentResolver(), qcodeBitmap, "qrcode", null) != null) {
            UiHelper.showToastRes(R.string.act_qcode_saved);
        } else {
            UiHelper.showToast("保存失败");
        }
    }
}
