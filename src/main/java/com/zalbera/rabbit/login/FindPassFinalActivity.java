/*
 * Shows the last step of email password recovery. Its complete button sets result 99 and finishes;
 * FindPassActivity, which opened this screen for a result, closes itself when it receives 99.
 */
package com.zalbera.rabbit.login;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalbera.lib.util.ResourceUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.login.widget.PaperButton;

public class FindPassFinalActivity extends BaseActivity {

    @InjectView(R.id.complete_btn)
    PaperButton completeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_findpassword_final);
        ButterKnife.inject(this);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(
                ResourceUtils.getColor2(getApplicationContext(), R.color.transparent)));
        initActionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @OnClick(R.id.complete_btn)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.complete_btn:
                // This value must stay 99, because that is the only result code FindPassActivity's
                // onActivityResult reacts to.
                setResult(99);
                finish();
                break;
        }
    }

}
