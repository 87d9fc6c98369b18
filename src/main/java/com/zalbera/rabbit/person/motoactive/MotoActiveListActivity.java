package com.zalbera.rabbit.person.motoactive;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.person.motoactive.loader.MotoActiveListLoader;

/**
 * A team's activity list (extras teamId, myrole, is_vip_extra from MyMotorcadeActivity). The team's
 * leaders (myrole 2 or 3) may publish one, once their mobile number is bound.
 */
public class MotoActiveListActivity extends BaseActivity {
    int teamId;
    int isVip;
    private int myrole;
    private MotoActiveListLoader checkModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_moto_active_list);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            teamId = extras.getInt("teamId");
            isVip = extras.getInt("is_vip_extra");
            myrole = extras.getInt("myrole");
        }
        checkModel = new MotoActiveListLoader(toString());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, MotoActiveListFragment.newInstance(extras)).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (myrole >= 2) {
            getMenuInflater().inflate(R.menu.menu_moto_active_list, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_publish_active) {
            // Publishing needs a bound mobile: PublishCheckResponseListener opens the form or asks
            // for the number.
            showLoading(R.string.loading);
            checkModel.checkMobileBound(new PublishCheckResponseListener(this), new ListErrorListener(this));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        com.zalbera.rabbit.net.RequestManager.cancelRequestsFor(toString());
        super.onDestroy();
    }
}
