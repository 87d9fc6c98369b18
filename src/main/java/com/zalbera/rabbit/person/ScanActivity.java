package com.zalbera.rabbit.person;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.task.TaskPool;
import com.zalbera.rabbit.util.DeepLinkRouter;

import cn.hugo.android.scanner.camera.CameraHelper;
import cn.hugo.android.scanner.view.ViewfinderView;

/**
 * The QR scanner: a camera preview under a viewfinder, or a picture picked from the gallery and
 * decoded by DecodeImageRunnable. An app link (a rider's or a team's card) opens through
 * DeepLinkRouter; any other text is shown.
 */
public class ScanActivity extends BaseActivity {
    private static final int REQUEST_PICK_IMAGE = 100;

    View previewLayout;
    ViewfinderView viewfinderView;
    View scanTipView;
    String photoPath;
    Bitmap scanBitmap;
    CameraHelper cameraHelper;

    /** Decode results: what 200 carries the text, 300 means no code was found. */
    final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                onCodeRead((String) msg.obj);
            } else if (msg.what == 300) {
                new AlertDialog.Builder(ScanActivity.this).setMessage(R.string.act_scan_failed)
                        .setPositiveButton(R.string.act_scan_again, new RestartPreviewClickListener(ScanActivity.this))
                        .setNegativeButton(R.string.act_scan_exit, new FinishActivityClickListener(ScanActivity.this))
                        .show();
            }
        }
    };

    /** Camera commands; restart_preview opens the preview again. */
    final Handler captureHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == R.id.restart_preview) {
                cameraHelper.open();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_scan);
        previewLayout = findViewById(R.id.preview_layout);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        scanTipView = findViewById(R.id.tv_scan_tips);
        findViewById(R.id.tv_code).setOnClickListener(new ScanViewClickListener(this));
        cameraHelper = new CameraHelper(this);
        cameraHelper.setOnPreviewReadyListener(new ScanBackgroundCallback(this));
        scanTipView.post(new ScanLayoutRunnable(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureHandler.sendEmptyMessage(R.id.restart_preview);
    }

    @Override
    protected void onPause() {
        cameraHelper.close();
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_scan, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_scan_album) {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            TaskPool.executeInBackground(new DecodeImageRunnable(this, data));
        }
    }

    void onCodeRead(String text) {
        if (DeepLinkRouter.handleDeepLink(this, text)) {
            finish();
        } else {
            new AlertDialog.Builder(this).setMessage(text)
                    .setPositiveButton(R.string.button_ok, new DismissFinishClickListener(this))
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        if (scanBitmap != null) {
            scanBitmap.recycle();
        }
        super.onDestroy();
    }
}
