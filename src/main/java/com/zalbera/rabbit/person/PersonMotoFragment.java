/*
 * Shows the current user's motorcades: on view creation it asks the server for the user's teams,
 * then fills one team's weekly distance, time, climb, chart and top-three rank avatars. The
 * response listener shows the team saved as the user's look team, falling back to the first, and a
 * tap on the team name opens a drop-down that switches team and saves the choice. Views are bound
 * in onCreateView and cleared in onDestroyView, which also cancels the request tagged with this
 * fragment's toString; a response arriving later finds progressBar null and is dropped. While
 * started, the fragment listens on EventBus and reloads on status 307.
 */
package com.zalbera.rabbit.person;

import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseEvent;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.db.ModelUtils;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.motorcade.MotorcadeActivity;
import com.zalbera.rabbit.motorcade.TeamRankActivity;
import com.zalbera.rabbit.motorcade.model.MyMotoListResult;
import com.zalbera.rabbit.motorcade.model.MyMotoResult;
import com.zalbera.rabbit.net.RabbitRequestManager;
import com.zalbera.rabbit.net.api.MotorcadeApi;
import com.zalbera.rabbit.net.webEntity.SingleTeamRank;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.view.PersonMotoWindow;
import com.zalbera.rabbit.helper.ChartHelper;
import com.zalbera.lib.util.FormatUtils;
import com.zalbera.rabbit.utils.ResUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.view.ComboLineColumnChartView;

/**
 * 车队fragment
 */
public class PersonMotoFragment extends BaseFragment {

    View mainView;
    /**
     * Set in onAttach and used as the context for the drop-down, the rank screen and the error
     * action.
     */
    Activity mActivity;

    @OnClick({R.id.moto_name, R.id.rank_view, R.id.moto_name_sub})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.moto_name:
                // One SingleTeamRank is built per team with its name, role and id, so with three
                // teams the window lists three rows and position indexes motoList directly.
                if (motoList.length != 0) {
                    SingleTeamRank[] teams = new SingleTeamRank[motoList.length];
                    for (int i = 0; i < motoList.length; i++) {
                        teams[i] = new SingleTeamRank();
                        teams[i].name = motoList[i].getName();
                        teams[i].myrole = motoList[i].getMyrole();
                        teams[i].id = motoList[i].getId();
                    }
                    PersonMotoWindow personWindow = new PersonMotoWindow(mActivity, teams, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Re-renders first, then stores the team id as the look team and, when
                            // the team has at least one non-null rank entry, that entry's id as
                            // the look team rank; otherwise the old rank value stays.
                            intMoto(motoList[position]);
                            UserInfo user = ModelUtils.getCurrentUser();
                            user.setLookTeam(motoList[position].getId());
                            if (motoList[position].getRank() != null && motoList[position].getRank().length > 0) {
                                if (motoList[position].getRank()[0] != null) {
                                    user.setLookTeamRank(motoList[position].getRank()[0].getId());
                                }
                            }
                            ModelUtils.postSaved(user);
                        }
                    });
                    // The drop-down is anchored under the team name.
                    personWindow.showDropDownFrom(motoName);
                }
                break;
            case R.id.rank_view:
                // The tag is the team id written by intMoto, so the rank screen opens for the team
                // now shown.
                TeamRankActivity.newInstance(mActivity, rankView.getTag().toString());
                break;
        }
    }

    @InjectView(R.id.ll_person_team_content)
    View teamContent;
    @InjectView(R.id.progress_bar)
    ProgressBar progressBar;

    @InjectView(R.id.moto_name)
    TextView motoName;
    @InjectView(R.id.week_distance)
    TextView weekDistance;
    @InjectView(R.id.week_time)
    TextView weekTime;
    @InjectView(R.id.week_climb)
    TextView weekClimb;
    @InjectView(R.id.person_chart)
    ComboLineColumnChartView personChart;
    /**
     * Teams from the latest response, in the same order as the drop-down rows.
     */
    MyMotoResult[] motoList;

    //rank
    @InjectView(R.id.moto_rank_1)
    SimpleDraweeView motoRank1;
    @InjectView(R.id.tv_ranking_1)
    TextView tvRanking1;
    @InjectView(R.id.moto_rank_2)
    SimpleDraweeView motoRank2;
    @InjectView(R.id.tv_ranking_2)
    TextView tvRanking2;
    @InjectView(R.id.moto_rank_3)
    SimpleDraweeView motoRank3;
    @InjectView(R.id.tv_ranking_3)
    TextView tvRanking3;
    @InjectView(R.id.rank_view)
    RelativeLayout rankView;
    @InjectView(R.id.frg_person_moto_more)
    TextView motoMore;
    @InjectView(R.id.moto_name_sub)
    ImageView motoNameSub;


    public PersonMotoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.frg_person_moto, null, false);
        ButterKnife.inject(this, mainView);
        // The spinner stays up and the content hidden until a response arrives and replace(1)
        // reveals it.
        progressBar.setVisibility(View.VISIBLE);
        teamContent.setVisibility(View.GONE);
        initData();
        return mainView;
    }

    private void initData() {
        // The tag this.toString() is the same string onDestroyView passes to cancel.
        MotorcadeApi.getMyMoto(ModelUtils.getToken(), this.toString(), new MyMotoResponse());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    class MyMotoResponse implements Response.Listener<WebResult<MyMotoListResult>> {
        @Override
        public void onResponse(WebResult<MyMotoListResult> myMotoResultWebResult) {
            // A null field means ButterKnife.reset has run, so the views are gone and the response
            // is ignored.
            if (progressBar == null) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            // Null data, a null list and an empty list all lead to the same error screen.
            if (myMotoResultWebResult.getData() == null) {
                replace(2);
                return;
            }
            if (myMotoResultWebResult.getData().getList() == null) {
                replace(2);
                return;
            }
            if (myMotoResultWebResult.getData().getList().length == 0) {
                replace(2);
                return;
            }
            replace(1);
            // The first team is drawn at once; if the saved look team then matches another,
            // intMoto runs again, so with teams A and B and look team B, A is drawn and then B.
            intMoto(myMotoResultWebResult.getData().getList()[0]);
            motoList = myMotoResultWebResult.getData().getList();
            if (TextUtils.isEmpty(ModelUtils.getCurrentUser().getLookTeam())) {
                intMoto(motoList[0]);
            } else {
                MyMotoResult teamResult = null;
                // The loop has no break, so if two teams share an id the last one wins.
                for (MyMotoResult team : motoList) {
                    if (ModelUtils.getCurrentUser().getLookTeam().equals(team.getId())) {
                        teamResult = team;
                    }
                }
                if (teamResult != null) {
                    intMoto(teamResult);
                } else {
                    intMoto(motoList[0]);
                }
            }
        }

    }


    /**
     * Flag 1 reveals the content, flag 2 shows the no-team message with an action opening
     * MotorcadeActivity, and any other value changes nothing.
     */
    private void replace(int flag) {
        if (flag == 1) {
            teamContent.setVisibility(View.VISIBLE);
        } else if (flag == 2) {
            showError("您尚未加入任何车队", "去看看都有什么车队", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(mActivity, MotorcadeActivity.class);
                }
            },getActivity().getResources().getColor(R.color.holo_black));
        }
    }


    /**
     * Overwrites every team view from one result, so calling it again for another team fully
     * replaces what was shown.
     */
    private void intMoto(MyMotoResult result) {
        motoName.setVisibility(View.VISIBLE);
        motoNameSub.setVisibility(View.VISIBLE);
        motoName.setText(result.getName());
        Typeface font = RabbitApplication.getInstance().getTypeface();
        weekDistance.setTypeface(font);
        weekDistance.setText(FormatUtils.formatKilometers(result.getStat().getTotalDis()));
        // The unit is appended after the number with its own text size from ResUtils.
        weekDistance.append(ResUtils.changTextSize(" km"));
        weekTime.setText(FormatUtils.formatShortDuration(result.getStat().getTotalTime()));
        weekClimb.setText(result.getStat().getTotalClimbUp() + "m");
        // click reads this tag to know which team's rank screen to open.
        rankView.setTag(result.getId());

        List<Integer> distColumnList = new ArrayList<>();
        List<Integer> distLineLast = new ArrayList<>();
        List<Integer> climbLineThis = new ArrayList<>();
        // The stat arrays are copied into lists and handed to ChartHelper in the order this-week
        // distance, last-week distance, this-week climb.
        for (Integer i : result.getStat().getThisWeekDis()) {
            distColumnList.add(i);
        }

        for (Integer i : result.getStat().getLastWeekDis()) {
            distLineLast.add(i);
        }
        for (Integer i : result.getStat().getThisWeekClimbUp()) {
            climbLineThis.add(i);
        }
        ChartHelper chartUtil = new ChartHelper(personChart);
        chartUtil.setChartData(distColumnList, distLineLast, climbLineThis);

        // All rank slots are hidden first so a team with fewer entries drops the previous team's
        // avatars; switching from three entries to one leaves only slot 1 visible.
        motoRank1.setVisibility(View.GONE);
        tvRanking1.setVisibility(View.GONE);
        motoRank2.setVisibility(View.GONE);
        tvRanking2.setVisibility(View.GONE);
        motoRank3.setVisibility(View.GONE);
        tvRanking3.setVisibility(View.GONE);
        motoMore.setVisibility(View.GONE);
        if (result.getRank() == null) {
            return;
        }
        // Each slot shows only if the rank array reaches it, and motoMore appears only with three
        // or more entries.
        if (result.getRank().length > 0) {
            motoRank1.setVisibility(View.VISIBLE);
            tvRanking1.setVisibility(View.VISIBLE);
            // The avatar string is parsed to a Uri for the image view, and the tag keeps that
            // entry's id.
            motoRank1.setImageURI(Uri.parse(result.getRank()[0].getAvatar()));
            motoRank1.setTag(result.getRank()[0].getId());
        }
        if (result.getRank().length > 1) {
            motoRank2.setVisibility(View.VISIBLE);
            tvRanking2.setVisibility(View.VISIBLE);
            motoRank2.setImageURI(Uri.parse(result.getRank()[1].getAvatar()));
            motoRank2.setTag(result.getRank()[1].getId());
        }
        if (result.getRank().length > 2) {
            motoRank3.setVisibility(View.VISIBLE);
            tvRanking3.setVisibility(View.VISIBLE);
            motoRank3.setImageURI(Uri.parse(result.getRank()[2].getAvatar()));
            motoRank3.setTag(result.getRank()[2].getId());
            motoMore.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // registerSticky hands over the latest sticky event of a matching type on registration, so
        // a 307 posted while stopped still triggers a reload.
        EventBus.getDefault().registerSticky(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(BaseEvent ev) {
        switch (ev.getStatus()) {
            case 307:
                initData();
                break;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Paired with the registration in onStart, so events reach the fragment only while it is
        // started.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // The pending request is cancelled before the fields are nulled, and the null check in the
        // listener covers a response already on its way.
        RabbitRequestManager.cancel(this.toString());
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
