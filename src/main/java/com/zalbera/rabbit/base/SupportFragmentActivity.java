/*
 * Hosts a single fragment that is handed over through a static field instead of the intent. start
 * and startWithTitle store the fragment in pendingFragment and launch this activity. onCreate
 * takes the fragment, clears the field and adds it to the content container, setting the title
 * from the optional "title" extra. After creation, a BaseFragment gets its isLazyLoad call, and
 * closing from a SetHelpFragment uses a fly-up exit animation.
 */
package com.zalbera.rabbit.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.setting.SetHelpFragment;

public class SupportFragmentActivity extends BaseActivity {
    private Fragment fragment; //显示的Fragment
    /**
     * Static handoff slot. Whichever start call ran last wins, and onCreate empties the slot so a
     * given fragment is added once.
     */
    protected static Fragment pendingFragment;  //准备启动的Fragment

    public static void start(Context context, Fragment fragment) {
        pendingFragment = fragment;
        Intent intent = new Intent(context, SupportFragmentActivity.class);
        context.startActivity(intent);
    }

    public static void startWithTitle(Context context, Fragment fragment, String title) {
        pendingFragment = fragment;
        Intent intent = new Intent(context, SupportFragmentActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmm_fragment);
        fragment = pendingFragment;
        pendingFragment = null;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // With no pending fragment, nothing is added, the container stays empty and the title
        // extra is ignored.
        if (fragment != null) {
            ft.add(R.id.common_fragment_content, fragment);
            ft.commit();
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The shown fragment is attached by now; isLazyLoad lets it set up the action bar (the
        // product search box).
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).isLazyLoad();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (fragment instanceof SetHelpFragment) {  //帮助中心动画处理
            // Set after super.finish so it replaces the default exit transition for the help
            // screen.
            overridePendingTransition(R.anim.base_nothing, R.anim.base_fly_up_exit);
        }
    }
}
