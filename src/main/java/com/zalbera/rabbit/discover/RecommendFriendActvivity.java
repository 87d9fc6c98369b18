/*
 * Shows a recycler screen whose behaviour depends on two intent extras. The type extra defaults to
 * 0 when absent or when there is no intent. A type of 1 posts scrollRunnable to the recycler, so
 * it runs after the view is attached and laid out.
 */
package com.zalbera.rabbit.discover;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.widget.MyCustomUltimateRecyclerview;

import java.util.List;

public class RecommendFriendActvivity extends BaseActivity {

    @InjectView(R.id.recycler)
    MyCustomUltimateRecyclerview recycler;

    Runnable scrollRunnable = new EmptyRunnable(this);

    private Response.Listener<List<String>> friendsListener = new RecommendFriendResponseListener(this);

    // 界面类型
    private int type;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmm_recycler);
        ButterKnife.inject(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Without a type extra the value stays 0, and nothing is posted.
            type = intent.getIntExtra("type", 0);
            content = intent.getStringExtra("content");
        }

        if (type == 1) {
            // post defers the runnable until the recycler is in the view hierarchy, which is
            // needed before any scrolling or measuring.
            recycler.post(scrollRunnable);
        }
    }
}
