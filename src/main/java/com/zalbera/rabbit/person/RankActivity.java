/*
 * Screen that lists experience ranks. onCreate binds the list, builds a RankPresenter with this
 * activity as its view, and asks it to load ranks tagged with this activity's toString(). The
 * presenter reports back through showLoading, hideLoading, showRankResult and showError. onDestroy
 * cancels pending requests under the same tag.
 */
package com.zalbera.rabbit.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.webEntity.RankResult;
import com.zalbera.rabbit.person.adapter.ExperienceRankAdapter;
import com.zalbera.rabbit.person.presenter.RankPresenter;
import com.zalbera.rabbit.util.UiHelper;

/**
 * 等级说明
 */
public class RankActivity extends BaseActivity implements RankPresenter.RankView {
    @InjectView(R.id.listView)
    ListView listView;
    ExperienceRankAdapter rankAdapter;
    RankPresenter rankPresenter;
    /**
     * Starts the screen without extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RankActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_person_rank);
        ButterKnife.inject(this);
        rankPresenter = new RankPresenter(this, this);
        setTitle(getString(R.string.act_rank_titel));
        rankAdapter = new ExperienceRankAdapter();
        // The adapter must be set before loadRank, since showRankResult writes into it.
        listView.setAdapter(rankAdapter);
        rankPresenter.loadRank(toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same toString() tag that was passed to loadRank, so requests still pending for
        // this screen are dropped.
        RequestManager.cancelRequestsFor(toString());
    }


    @Override
    public void showRankResult(RankResult rankResult) {
        // A result missing its list or its experience info is ignored, leaving the list as it was.
        if (rankResult == null || rankResult.getList() == null || rankResult.getExperienceInfo() == null)
            return;
        rankAdapter.setData(rankResult.getList(), rankResult.getExperienceInfo());
        if (rankResult.getExperienceInfo() != null) {
            // Grades count from 1 while list positions start at 0, so a grade of 3 selects row 2.
            listView.setSelection(rankResult.getExperienceInfo().getGrade()-1);
        }
    }

    @Override
    public void showError(String errors) {
        UiHelper.showToast(errors);
    }

    @Override
    public void showLoading() {
        showProgress(R.string.act_rank_loading);
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

}
