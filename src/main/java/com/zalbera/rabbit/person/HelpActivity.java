package com.zalbera.rabbit.person;

import android.os.Bundle;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;

/**
 * The statistics help page, opened from the help icon of PersonInfoFragment; a tap closes it.
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_help);
        findViewById(R.id.layout_help).setOnClickListener(new HelpCloseClickListener(this));
    }
}
