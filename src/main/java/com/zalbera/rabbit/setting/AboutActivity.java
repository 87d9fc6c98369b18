/*
 * About screen: onCreate inflates the layout, binds the views and fills in the version label.
 * After that, one click handler switches on the view id to open the guide, the store page, the
 * contact screen, a share chooser, an external website or the bundled user protocol page. The
 * click method is wired to the views by the generated injector. The ids in its switch must
 * therefore match the ids that injector gives listeners to. ButterKnife.inject in onCreate is
 * paired with ButterKnife.reset in onDestroy.
 */
package com.zalbera.rabbit.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalbera.lib.util.AppUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.push.PushWebFragment;
import com.zalbera.rabbit.start.GuideActivity;
import com.zalbera.rabbit.util.UiHelper;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    @InjectView(R.id.act_about_version_info)
    TextView actAboutVersionInfo;
    @InjectView(R.id.jump_zalbera)
    TextView jumpZalbera;
    @InjectView(R.id.jump_protocol)
    TextView jumpProtocol;
    @InjectView(R.id.act_about_guide)
    FrameLayout actAboutGuide;
    @InjectView(R.id.act_about_comment)
    FrameLayout actAboutComment;
    @InjectView(R.id.act_about_share)
    FrameLayout actAboutShare;
    @InjectView(R.id.act_about_connect)
    FrameLayout actAboutConnect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about);
        // Must come after setContentView, because injection looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);
        // Must come after inject, because it writes to actAboutVersionInfo.
        updateVersionInfo();
    }

    private void updateVersionInfo() {
        String version = "版本 V" + AppUtils.getVersionName(this);
        String suffix = "";
        // suffix is empty, so channel is always "". For example, a version name of 1.2 shows "版本
        // V1.2". A non-empty suffix such as "x" would give "版本 V1.2-x".
        String channel = !TextUtils.isEmpty(suffix) ? "-" + suffix : "";
        version = version + channel;
        actAboutVersionInfo.setText(version);
    }

    @OnClick({R.id.act_about_guide, R.id.act_about_share, R.id.jump_zalbera, R.id.act_about_comment, R.id.jump_protocol, R.id.act_about_connect})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.act_about_guide:
                GuideActivity.launch(this,2);
                break;
            case R.id.act_about_comment:
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    UiHelper.showToast("找不到应用市场");
                    e.printStackTrace();
                }
                break;
            case R.id.act_about_connect:
                openActivity(ConnectionActivity.class);
                break;
            case R.id.act_about_share:
                shareApp();
                break;
            case R.id.jump_zalbera:
                Intent i = new Intent();
                i.setAction("android.intent.action.VIEW");
                i.setData(Uri.parse("http://www.cycling-portal.example"));
                startActivity(i);
                break;
            case R.id.jump_protocol:
                // Shows the local asset HTML in a PushWebFragment hosted by
                // SupportFragmentActivity, not in an external browser.
                SupportFragmentActivity.start(this, PushWebFragment.newInstance("file:///android_asset/user_protocol.html"));
                break;
            default:
                break;
        }
    }

    /**
     * 分享
     */
    private void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        intent.putExtra(Intent.EXTRA_TEXT, "我正在使用兔子骑行APP记录我的骑行生活，加入兔子骑行，让我们互相鼓劲加油，用脚下车轮一较高下吧！APP下载：http://a.app.qq.com/o/simple.jsp?pkgname=com.zalbera.rabbit");
        // createChooser shows the app picker on each share instead of using a default target.
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and nulls every injected field.
        ButterKnife.reset(this);
    }

}
