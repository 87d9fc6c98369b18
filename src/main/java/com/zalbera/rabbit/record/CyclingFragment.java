/*
 * Shows the live cycling-record screen: real speed, time, average speed and distance, a
 * start/pause button, and a continue/end bar for the stopped and auto-paused states. onCreateView
 * binds the views, then setupViews wires the click listeners and, if TrackManager is already
 * tracking, draws its current state through updateStatus. The TrackManager singleton fetched in
 * onCreate is shared with helper objects that are each given this fragment. Its data and location
 * listeners are registered only between onPageStart and onPageEnd, so updates arrive only while
 * this page is shown. The two dialogs record which one is open in state for their shared click
 * listener.
 */
package com.zalbera.rabbit.record;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.service.location.LocationTracker;
import com.zalbera.rabbit.service.TrackManager;
import com.zalbera.rabbit.util.MapLocationUtils;
import com.shizhefei.view.viewpager.IndexViewPager;

public class CyclingFragment extends BaseFragment {
	private RabbitApplication app;
	private Typeface typeface;
	@InjectView(R.id.frg_cycling_real_speed)
	TextView tv_realspeed;
	@InjectView(R.id.frg_cycling_time)
	TextView tv_time;
	@InjectView(R.id.frg_cycling_average_speed)
	TextView tv_arespeed;
	@InjectView(R.id.frg_cycling_dis)
	TextView tv_dis;
	@InjectView(R.id.frg_cycling_work)
	Button btn_work;
	@InjectView(R.id.iv_gps)
	TextView iv_gps;
	@InjectView(R.id.frg_continue)
	Button frgContinue;
	@InjectView(R.id.frg_end)
	Button frgEnd;
	@InjectView(R.id.frg_bottom)
	LinearLayout frgBottom;

	TrackManager recordService;
	int state = 0;// 当前弹出的对话框：1 放弃，2 保存

	/**
	 * Each helper receives this fragment when it is built, so it can reach package-private members
	 * such as updateStatus and the bound views.
	 */
	Runnable refreshTask = new CyclingRefreshTask(this);
	TrackManager.TrackDataListener serviceListener = new CyclingStatsListener(this);
	LocationTracker.TrackListener serviceCallback = new CyclingGpsListener(this);
	/**
	 * Nothing in this class assigns these; finishWithResult passes startTime and endTime on to the
	 * result screen.
	 */
	double distance;
	long endTime, startTime;

	private IndexViewPager parentPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetched before any view exists, because setupViews and the page callbacks dereference
		// it.
		recordService = TrackManager.getInstance();
		app = (RabbitApplication) getActivity().getApplication();
		typeface = app.getTypeface();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the container adds the returned view itself.
		View contentView = inflater.inflate(R.layout.frg_cycling, container,
				false);
		// Binding has to come before setupViews, which dereferences every injected field.
		ButterKnife.inject(this, contentView);
		setupViews();
		return contentView;
	}

	protected void setupViews() {
		// The cast assumes the parent is a RecordFragment and throws otherwise; getPager can
		// return null once the parent's views are reset.
		parentPager = ((RecordFragment) getParentFragment()).getPager();
		tv_realspeed.setTypeface(typeface);
		tv_time.setTypeface(typeface);
		tv_arespeed.setTypeface(typeface);
		tv_dis.setTypeface(typeface);
		tv_dis.setText("0.00");
		btn_work.setOnClickListener(new CyclingToggleClickListener(this));
		frgContinue.setOnClickListener(new CyclingStopClickListener(this));
		frgEnd.setOnClickListener(new CyclingFinishClickListener(this));
		// When the view is recreated during an ongoing track, this redraws the controls for the
		// current code instead of leaving the layout defaults.
		if (recordService != null && recordService.isTracking()) {
			updateStatus(recordService.getCode());
		}
		if (parentPager != null) {
			// Enables swiping from this page and registers btn_work with the pager through
			// setNoScrollView.
			parentPager.setCanScroll(true);
			parentPager.setNoScrollView(btn_work);
		}
	}

	/**
	 * Exactly one control set is visible at a time: true shows the bottom continue/end bar and
	 * hides the work button, false does the reverse.
	 */
	void setControlsVisible(boolean visible) {
		if (visible) {
			frgBottom.setVisibility(View.VISIBLE);
			btn_work.setVisibility(View.GONE);
		} else {
			frgBottom.setVisibility(View.GONE);
			btn_work.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Maps a TrackManager code to controls and title: 0 shows the start text, 1 and 2 show the
	 * pause text with a recording title, -2 shows the bottom bar with an auto-pause title, and -1
	 * or 10 show it with a stopped title. Any other code only clears iv_gps. The early return
	 * covers calls arriving after onDestroyView has nulled the views.
	 */
	void updateStatus(int code) {
		if (btn_work == null)
			return;
		iv_gps.setText("");
		switch (code) {
		case 0:
			setControlsVisible(false);
			btn_work.setText(R.string.frg_cycling_start);
			setTitle2("记录");
			break;
		case 1:
		case 2:
			if (!iv_gps.getText().equals("速度异常！")) {
				iv_gps.setText("");
			}
			setControlsVisible(false);
			setTitle2("记录中");
			btn_work.setText(R.string.frg_cycling_pause);
			break;
		case -2:
			setControlsVisible(true);
			// The continue button shows the result-title string in both the auto-pause and stopped
			// states.
			frgContinue.setText(R.string.act_result_title);
			setTitle2("自动暂停中");
			break;
		case -1:
		case 10:
			setControlsVisible(true);
			frgContinue.setText(R.string.act_result_title);
			setTitle2("已停止");
			break;
		}
	}

	/**
	 * Zeroes the real-speed display only for codes -1, -2 and 10, the same codes that show the
	 * bottom bar in updateStatus. It returns false for any other code, and also when the view is
	 * already gone.
	 */
	public boolean resetRealSpeed(int code) {
		if (tv_realspeed != null
				&& (code == -1 || code == -2 || code == 10)) {
			tv_realspeed.setText("0.0");
			return true;
		}
		return false;
	}

	@Override
	public void setTitle2(String str) {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setTitle(str);
		}
		if (getActivity() instanceof RecordActivity) {
			((RecordActivity) getActivity()).setTitleText(str);
		}
	}

	/**
	 * Needs the activity as the dialog context; when detached, no dialog appears and state is left
	 * unchanged.
	 */
	final void showGiveUpDialog() {
		if (getActivity() != null) {
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			alert.setMessage(R.string.act_rabbit_dailog_msg_3);
			alert.setPositiveButton(R.string.act_rabbit_dailog_continue,
					dialogClickListener);
			alert.setNegativeButton(R.string.act_rabbit_dailog_giveup,
					dialogClickListener);
			alert.show();
			// state is set after the dialog is shown so the shared dialogClickListener can tell
			// this dialog from the save one.
			state = 1;
		}
	}

	/**
	 * Unlike showGiveUpDialog, this has no attached check, so it must be called while the fragment
	 * has an activity. Not cancelable, so the user must choose a button and state 2 stays in
	 * effect until they do.
	 */
	public void showSaveDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setMessage(R.string.act_rabbit_dailog_msg_1);
		alert.setPositiveButton(R.string.act_rabbit_dailog_continue,
				dialogClickListener);
		alert.setNegativeButton(R.string.act_rabbit_dailog_savd,
				dialogClickListener);
		alert.setCancelable(false);
		alert.show();
		state = 2;
	}

	/**
	 * One listener serves both dialogs and uses state to decide what a button press means.
	 */
	private DialogInterface.OnClickListener dialogClickListener = new CyclingStopDialogListener(
			this);

	private Runnable updateTask = new CyclingRefreshTask(this);

	void finishWithResult(boolean saved) {
		// Hands the saved flag and the recorded start and end times to ResultActivity.
		ResultActivity.startWithTimes(getActivity(), saved, startTime, endTime);
	}

	final void resumeRecording() {
		// Delegates to TrackManager.endTrack.
		recordService.endTrack();
	}

	final void stopRecording() {
		// Delegates to TrackManager.pauseTrack.
		recordService.pauseTrack();
	}

	@Override
	public void onPageStart() {
		super.onPageStart();
		// Runs the GPS check each time the page becomes visible, before the listeners are
		// attached.
		MapLocationUtils.checkGpsEnabled(getActivity());
		// onPageEnd removes these same instances, so these calls must stay paired or the singleton
		// keeps delivering to this fragment.
		recordService.addListener(serviceListener);
		recordService.addLocationListener(serviceCallback);
	}

	@Override
	public void onPageEnd() {
		super.onPageEnd();
		recordService.removeListener(serviceListener);
		recordService.removeLocationListener(serviceCallback);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this the bound fields are null, which is what the null checks in updateStatus and
		// resetRealSpeed guard against.
		ButterKnife.reset(this);
	}
}
