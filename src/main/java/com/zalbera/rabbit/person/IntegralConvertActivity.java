/*
 * Shows the user's remaining points above a tabbed pager, and keeps that number current by
 * listening on the default EventBus for point-deduction events posted after a successful
 * redemption. Registration in onCreate is paired with unregistration in onDestroy. The header's
 * detail link and the menu item each open a further screen inside SupportFragmentActivity.
 */
package com.zalbera.rabbit.person;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.person.adapter.IntegralConvertPagerAdapter;
import com.zalbera.rabbit.push.PushWebFragment;
import com.zalbera.rabbit.util.UiHelper;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.IndexViewPager;

import de.greenrobot.event.EventBus;

/**
 * 积分兑换界面
 *
 */
public class IntegralConvertActivity extends BaseActivity {
    @InjectView(R.id.cmm_indicator)         FixedIndicatorView cmmIndicator;
    @InjectView(R.id.tv_integral)           TextView tvIntegral;
    @InjectView(R.id.vp_content)
    IndexViewPager vpRank;
    IndicatorViewPager pager;
    IntegralConvertPagerAdapter pagerAdapter;
    /**
     * Remaining points; starts from the "score" intent extra (0 when absent) and is lowered by
     * deduction events.
     */
    private int score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.act_integral_convert);
        // Must run after setContentView so the views exist to be found, and before setupViews,
        // which uses the injected fields.
        ButterKnife.inject(this);
        if(getIntent()!=null){
            score=getIntent().getIntExtra("score",0);// 当前剩余积分
        }
        Logger.error(" integral taskId="+getTaskId());
        setupViews();
    }

    private void setupViews(){
        pagerAdapter = new IntegralConvertPagerAdapter(this, getSupportFragmentManager());
        // Keeps one page on each side of the current one alive instead of recreating it on swipe.
        vpRank.setOffscreenPageLimit(1);
        pager = new IndicatorViewPager(cmmIndicator, vpRank);
        pager.setAdapter(pagerAdapter);
        UiHelper.setupIndicator(this, cmmIndicator);
        // Concatenating with an empty string passes a String; setText(int) would treat the number
        // as a string resource id.
        tvIntegral.setText(score+"");
        Typeface typeface=((RabbitApplication)getApplication()).getTypeface();
        tvIntegral.setTypeface(typeface);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tv_integral_detial)
    public void onClick() {
        SupportFragmentActivity.start(this, new IntegralFragment());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_integral_convert, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_integral_desc:
                SupportFragmentActivity.start(this, PushWebFragment.newInstance("http://api.app.example/v2/common/pointsins"));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onEventMainThread(final CodedValue event) {
        if (event == null) {
            return;
        }
        switch (event.getCode()) {
            case 10086: // 积分扣除事件
                // Only Float payloads are applied; any other data type leaves the score unchanged.
                if(event.getData() instanceof Float){
                    Float currency=(Float)event.getData();
                    // Compound assignment narrows back to int by truncation: 500 minus 120.5f
                    // gives 379.5, stored as 379.
                    score-=currency;
                    tvIntegral.setText(score+"");
                }
                break;
            default:
                break;
        }
    }
}
