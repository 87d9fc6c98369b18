package com.zalbera.rabbit.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;

/**
 * 联系我们: the service phone (tap dials it) and the service mailbox (the button writes a mail).
 */
public class ConnectionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_connection);
        ButterKnife.inject(this);
    }

    @OnClick({R.id.act_connection_phone, R.id.act_connection_email})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.act_connection_phone:
                startActivity(new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + getString(R.string.setting_connection_phone))));
                break;
            case R.id.act_connection_email:
                startActivity(new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("mailto:" + getString(R.string.setting_connection_email))));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
