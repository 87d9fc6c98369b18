/*
 * Screen showing a user's riding statistics, opened with a user id extra. onCreate binds views,
 * then loadStatistics looks the user up in RabbitDb. It embeds a PersonInfoFragment for that user
 * and fills the week, month and all-time figures. If the id is empty or no user is found, nothing
 * is added and the views keep their layout defaults.
 */
package com.zalbera.rabbit.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.lib.util.FormatUtils;
import com.zalbera.rabbit.util.TimeFormatter;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.person.model.InfoData;

public class StatisticsActivity extends BaseActivity {
	@InjectView(R.id.week_time)
	TextView weekTime;
	@InjectView(R.id.week_cliumbup)
	TextView weekCliumbup;
	@InjectView(R.id.week_calorie)
	TextView weekCalorie;
	@InjectView(R.id.week_count)
	TextView weekCount;
	@InjectView(R.id.month_time)
	TextView monthTime;
	@InjectView(R.id.month_cliumbup)
	TextView monthCliumbup;
	@InjectView(R.id.month_calorie)
	TextView monthCalorie;
	@InjectView(R.id.month_count)
	TextView monthCount;
	@InjectView(R.id.all_time)
	TextView allTime;
	@InjectView(R.id.all_climbup)
	TextView allClimbup;
	@InjectView(R.id.all_calorie)
	TextView allCalorie;
	@InjectView(R.id.all_distance)
	TextView allDistance;
	@InjectView(R.id.aver_speed)
	TextView averSpeed;
	@InjectView(R.id.height_speed)
	TextView heightSpeed;
	@InjectView(R.id.max_calorie)
	TextView maxCalorie;
	@InjectView(R.id.height_distance)
	TextView heightDistance;
	@InjectView(R.id.max_time)
	TextView maxTime;

	/**
	 * The id travels under the "user_id" key that loadStatistics reads back.
	 */
	public static void start(Context context,String userId) {
		Intent intent = new Intent(context, StatisticsActivity.class);
		intent.putExtra("user_id", userId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_statistics);
		ButterKnife.inject(this);
		loadStatistics();
	}

	private void loadStatistics() {
		UserInfo info = null;
		// An empty or missing extra skips the database lookup, leaving info null.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("user_id"))){
			info = RabbitDb.findUserById(getIntent().getStringExtra("user_id"));
		}
		if (info!= null){
			PersonInfoFragment fragment = new PersonInfoFragment();
			// setUserInfo has to run before the fragment's view is created, since its onCreateView
			// binds whatever info is stored at that point.
			fragment.setUserInfo(info);
			// The fragment goes into the person_info container; commit only schedules the
			// transaction, so the fragment's views are built after this method has run on.
			getSupportFragmentManager().beginTransaction().add(R.id.person_info,fragment).commit();
			// Week and month summaries are strings parsed by InfoData.getData; an empty string
			// leaves that block's views unchanged.
			if (!TextUtils.isEmpty(info.getWeek())){
				InfoData data = InfoData.getData(info.getWeek());
				weekTime.setText(TimeFormatter.formatDuration(data.getCyclingTime()));
				weekCliumbup.setText(data.getTotalCliumbUp()+" m");
				weekCalorie.setText(FormatUtils.formatCalorie(data.getTotalCalorie()));
				weekCount.setText(FormatUtils.formatDistance(data.getWholeDis()));
			}
			if (!TextUtils.isEmpty(info.getMonth())){
				InfoData data = InfoData.getData(info.getMonth());
				monthTime.setText(TimeFormatter.formatDuration(data.getCyclingTime()));
				monthCliumbup.setText(data.getTotalCliumbUp()+" m");
				monthCalorie.setText(FormatUtils.formatCalorie(data.getTotalCalorie()));
				monthCount.setText(FormatUtils.formatDistance(data.getWholeDis()));
			}
			// All-time and record values come straight from UserInfo; climb, total calorie and max
			// calorie are cast to int, dropping any fraction, so a 123.9 climb shows as "123 m".
			allTime.setText(TimeFormatter.formatDuration(info.getCyclingTime()));
			allClimbup.setText(((int)info.getTotalClimbUp())+" m");
			allCalorie.setText(FormatUtils.formatCalorie((int)info.getTotalCalorie()));
			allDistance.setText(FormatUtils.formatDistance(info.getWholeDis()));
			averSpeed.setText(FormatUtils.formatSpeed(info.getAverageSpeed()));
			heightSpeed.setText(FormatUtils.formatSpeed(info.getMaxSpeed()));
			maxCalorie.setText(FormatUtils.formatCalorie((int)info.getMaxCalorie()));
			heightDistance.setText(FormatUtils.formatDistance(info.getMaxDis()));
			maxTime.setText(TimeFormatter.formatDuration((long)info.getMaxTime()));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the injected fields through the injector's reset after the activity is destroyed.
		ButterKnife.reset(this);
	}
}
