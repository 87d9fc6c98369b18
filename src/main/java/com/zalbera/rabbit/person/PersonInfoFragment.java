/*
 * Fragment that shows a user's weekly riding summary: distance, time and climb text, two rings
 * comparing the user's own weekly average with an average figure, and a combined line and column
 * chart. onCreateView inflates the layout, binds views with Butter Knife and sets up an empty
 * chart. It then calls bindUserInfo with whatever UserInfo setUserInfo stored earlier.
 * bindUserInfo resets every widget to zero, fills in values from the info and keeps it. The ring
 * click handlers later read that same UserInfo to build their pop-up tips.
 */
package com.zalbera.rabbit.person;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalbera.lib.util.FormatUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.helper.ChartHelper;
import com.zalbera.rabbit.person.model.InfoData;
import com.zalbera.rabbit.person.view.CircleProgressView;
import com.zalbera.rabbit.person.view.PersonAlertWindow;
import com.zalbera.rabbit.util.TimeFormatter;
import com.zalbera.rabbit.util.UiHelper;

import java.util.List;

import lecho.lib.hellocharts.view.ComboLineColumnChartView;

/**
 * 个人资料,信息
 */
public class PersonInfoFragment extends BaseFragment {
	@InjectView(R.id.tv_week)
	TextView tvWeek;//本周文字
	@InjectView(R.id.week_distance)
	TextView weekDistance;//本周骑行里程
	@InjectView(R.id.week_time)
	TextView weekTime;//本周时间
	@InjectView(R.id.week_climb)
	TextView weekClimb;//本周爬升
	@InjectView(R.id.progress_clild)
	CircleProgressView progressClild;//本周爬升百分比
	@InjectView(R.id.progress_distance)
	CircleProgressView progressDistance;//本周公里数百分百比
	@InjectView(R.id.person_chart)
	ComboLineColumnChartView personChart;
	@InjectView(R.id.help_logo)
	ImageView helpLogo;
	View rootView;
	/**
	 * Set through setUserInfo before the view exists and replaced by each bind with non-null info;
	 * the ring clicks show nothing while it is null.
	 */
	UserInfo userInfo = null;
	/**
	 * Not assigned in this class; the help click scrolls it to the top only when it is non-null.
	 */
	ScrollView scrollView;

	/**
	 * Must be called before onCreateView for the first bind to use the info; a later call only
	 * stores it until the next bindUserInfo.
	 */
	public void setUserInfo(UserInfo info) {
		userInfo = info;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_person_info, null, false);
		ButterKnife.inject(this, rootView);
		// Runs before bindUserInfo so the chart is set up even when userInfo is null and the bind
		// returns early.
		new ChartHelper(personChart).setChartData(null, null, null);//初始化图表

		// needHelp is false on this first bind, so the help logo starts hidden.
		bindUserInfo(userInfo, false);
		return rootView;
	}

	/**
	 * Writes to injected views directly, so it needs the view to exist and not yet be reset.
	 * needHelp only toggles the help logo. Null info leaves every widget at zero and keeps the
	 * previous userInfo.
	 */
	public void bindUserInfo(UserInfo info, boolean needHelp) {
		Typeface typeface = RabbitApplication.getInstance().getTypeface();
		weekDistance.setTypeface(typeface);
		// The zero defaults come first so that the text and rings do not keep numbers from an
		// earlier bind when the new info is null or lacks a value.
		weekDistance.setText(FormatUtils.formatKilometers(0D));
		// The unit is appended after the number as a separate half-size span.
		weekDistance.append(UiHelper.createHalfSizeText(" km"));
		weekTime.setText(TimeFormatter.formatDuration(0l));
		weekClimb.setText("0m");
		progressClild.setCenterText("0");
		progressClild.setProgress(0);
		progressDistance.setCenterText("0");
		progressDistance.setProgress(0);
		if (needHelp){
			helpLogo.setVisibility(View.VISIBLE);
		}else {
			helpLogo.setVisibility(View.GONE);
		}
		if (info == null)
			return;
		// The ring shows the user's share of the average scaled to 360, and the centre text shows
		// the same share in percent. For example, own 50 and average 100 give 180 and "50". A zero
		// own value leaves the ring at zero.
		if (info.getThisWeekSelfAvgClimbUp()!= 0) {
			// The double casts make the division floating point; the int casts then truncate, so
			// own 3 and average 8 give 135 degrees and the text "37".
			int climbValue = (int) ((double) info.getThisWeekSelfAvgClimbUp() / (double) info.getThisWeekAvgClimbUp() * 360d);
			int climbTextValue = (int) ((double) info.getThisWeekSelfAvgClimbUp() / (double) info.getThisWeekAvgClimbUp()* 100);
			progressClild.setCenterText("" + climbTextValue);
			progressClild.setProgress(climbValue);
		}
		// Distance uses the same ring and percent scheme as climb, computed in doubles; a zero own
		// distance leaves that ring at zero.
		if (info.getThisWeekSelfAvgDis() != 0D) {
			int distanceValue = (int) (info.getThisWeekSelfAvgDis() / info.getThisWeekAvgDis() * 360D);
			int distanceTextValue = (int) (info.getThisWeekSelfAvgDis() / info.getThisWeekAvgDis() * 100D);
			progressDistance.setCenterText("" + distanceTextValue);
			progressDistance.setProgress(distanceValue);
		}
		// The week summary is a string parsed by InfoData.getData; an empty string keeps the zero
		// text set above.
		if (!TextUtils.isEmpty(info.getWeek())){
			InfoData data = InfoData.getData(info.getWeek());
			weekDistance.setText(FormatUtils.formatKilometers(data.getWholeDis()));
			weekDistance.append(UiHelper.createHalfSizeText(" km"));
			weekTime.setText(FormatUtils.formatShortDuration(data.getCyclingTime()));
			weekClimb.setText(data.getTotalCliumbUp()+"m");

		}

		// The three chart series are stored as strings on UserInfo and become integer lists
		// through RabbitDb.parseIntList before they reach the chart.
		List<Integer> thisWeekData = RabbitDb.parseIntList(info.getThisWeekDis());
		List<Integer> prevWeekData = RabbitDb.parseIntList(info.getLastWeekDis());
		List<Integer> thisWeekClimb = RabbitDb.parseIntList(info.getThisWeekClimbUp());
		new ChartHelper(personChart).setChartData(thisWeekData, prevWeekData, thisWeekClimb);
		// Stored only at the end, so userInfo changes only when info is non-null.
		userInfo = info;
	}

	/**
	 * The three ids are the same views the injector gives listeners to, and the switch picks the
	 * action by id.
	 */
	@OnClick({ R.id.progress_clild, R.id.progress_distance, R.id.help_logo })
	public void click(View view) {
		switch (view.getId()) {
			case R.id.progress_clild:
				if (userInfo != null) {
					// The average climb is formatted into a string resource; both ring tips need
					// userInfo and do nothing before a successful bind.
					String climbTip = String.format(getString(R.string.avage_climb),userInfo.getThisWeekAvgClimbUp());
					PersonAlertWindow climbWindow = new PersonAlertWindow(getActivity(), climbTip);
					climbWindow.showNearAnchor(progressClild, climbTip.length()+1);
				}
				break;
			case R.id.progress_distance:
				if (userInfo != null) {
					String distanceTip = String.format(getString(R.string.avage_distance), FormatUtils.formatAverageDistance(userInfo.getThisWeekAvgDis()));
					PersonAlertWindow distanceWindow = new PersonAlertWindow(getActivity(), distanceTip);
					distanceWindow.showNearAnchor(progressDistance,distanceTip.length());
				}
				break;
			case R.id.help_logo:
				// Scrolls to the top first when a scrollView is set, then opens HelpActivity.
				if (scrollView != null){
					scrollView.scrollTo(0,0);
				}
				openActivity(getActivity(), HelpActivity.class);
				break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the injected fields through the injector's reset, so bindUserInfo must not be
		// called again until the view is recreated.
		ButterKnife.reset(this);
	}

}
