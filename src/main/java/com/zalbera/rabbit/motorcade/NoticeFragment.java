/*
 * Shows a team notice in one of three modes chosen by noticeType: 1 creates a notice, 2 edits one,
 * and 3 shows it read-only with a delete action. newInstance packs the mode, role, notice and team
 * id into arguments. onCreate reads them back from the arguments on first creation, or from the
 * saved state afterwards. The single options item submits: modes 1 and 2 check the text and send a
 * request tagged with this.toString(), and onDestroyView cancels requests by that tag. A
 * successful WebResult posts a CodedValue on the EventBus and finishes the host activity.
 */
package com.zalbera.rabbit.motorcade;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.lib.util.DateUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.motorcade.model.TeamNoticeModel;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.api.TeamRequests;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;

public class NoticeFragment extends BaseFragment implements Response.ErrorListener,
		Response.Listener {
	/**
	 * Same pattern as the one passed to DateUtils.formatTimestamp in updateViews, so new and
	 * existing notices show dates in the same form.
	 */
	private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
	@InjectView(R.id.notice_edit)
	EditText noticeEdit;
	@InjectView(R.id.notice_title)
	TextView noticeTitle;
	Activity activity;
	TeamNoticeModel notice;
	/**
	 * A value other than 1, 2 or 3 matches none of the branches in updateViews or
	 * onPrepareOptionsMenu.
	 */
	public int noticeType = 0;// 1添加公告 2修改公告 3公告详情
	/**
	 * Compared only in mode 3: a value above 1 shows the delete item.
	 */
	public int myRole = 0;
	String teamId = null;

	/**
	 * These keys must match the ones read in onCreate and written in onSaveInstanceState. notice
	 * may be null, for example for a new notice, and updateViews then shows today's date.
	 */
	public static NoticeFragment newInstance(int myRole, String teamId, TeamNoticeModel notice,
			int noticeType) {
		NoticeFragment fragment = new NoticeFragment();
		Bundle args = new Bundle();
		args.putInt("type", noticeType);
		args.putInt("my_role", myRole);
		args.putParcelable("team_notice", notice);
		args.putString("team_id", teamId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null savedInstanceState means first creation, so values come from the arguments.
		// Otherwise they come from the bundle written by onSaveInstanceState, which uses the same
		// keys.
		if (savedInstanceState == null) {
			notice = getArguments().getParcelable("team_notice");
		} else {
			notice = savedInstanceState.getParcelable("team_notice");
		}
		noticeType = savedInstanceState == null ? getArguments().getInt("type") : savedInstanceState
				.getInt("type");
		myRole = savedInstanceState == null ? getArguments().getInt("my_role") : savedInstanceState
				.getInt("my_role");
		teamId = savedInstanceState == null ? getArguments().getString("team_id")
				: savedInstanceState.getString("team_id");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views must be injected before updateViews, which writes to noticeEdit and noticeTitle.
		View root = inflater.inflate(R.layout.frg_notice, null, false);
		ButterKnife.inject(this, root);
		updateViews();
		return root;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Held for setTitle, the dialogs and finish(). onAttach runs before onCreateView, so
		// activity is already set when updateViews uses it.
		this.activity = activity;
	}

	private void updateViews() {
		String time = null;
		// With no notice the header shows the current date. Otherwise it shows the notice's update
		// time as a timestamp; the edit path stores that time in seconds (currentTimeMillis /
		// 1000).
		time = notice == null ? dateFormat.format(DateUtils.now()) : DateUtils.formatTimestamp(
				notice.getUpdatetime(), "yyyy/MM/dd");
		noticeTitle.setText(time);
		if (noticeType == 1) {
			activity.setTitle("添加公告");
		} else if (noticeType == 2) {
			activity.setTitle("修改公告");
			if (notice != null && !TextUtils.isEmpty(notice.getContent())) {
				noticeEdit.setText(notice.getContent());
			}
		} else if (noticeType == 3) {
			activity.setTitle("公告详细");
			if (notice != null && !TextUtils.isEmpty(notice.getContent())) {
				noticeEdit.setText(notice.getContent());
			}
			// Mode 3 keeps the text visible, but the field can't take focus, so it can't be
			// edited.
			noticeEdit.setFocusable(false);
		}
	}

	@Override
	public void onDestroyView() {
		// Cancels pending create or edit requests by the same this.toString() tag they were sent
		// with. This happens before the views are reset.
		RequestManager.cancelRequestsFor(this.toString());
		super.onDestroyView();
		// Nulls the injected views once the view hierarchy is gone.
		ButterKnife.reset(this);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_notice, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Same four keys as newInstance, so onCreate reads either bundle the same way.
		super.onSaveInstanceState(outState);
		outState.putParcelable("team_notice", notice);
		outState.putInt("type", noticeType);
		outState.putInt("my_role", myRole);
		outState.putString("team_id", teamId);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		if (menu == null) {
			return;
		}
		MenuItem completeItem = menu.findItem(R.id.actionbar_complete);
		if (completeItem == null) {
			return;
		}
		// The one complete item is retitled for each mode. In mode 3 it becomes delete and is
		// visible only when myRole > 1: role 2 sees it, role 1 does not.
		if (noticeType == 1) {
			completeItem.setTitle("确定");
		} else if (noticeType == 2) {
			completeItem.setTitle("修改");
		} else if (noticeType == 3) {
			completeItem.setTitle("删除");
			if (myRole > 1) {
				completeItem.setVisible(true);
			} else {
				completeItem.setVisible(false);
			}
		}
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.actionbar_complete:
			if (noticeType == 3) {
				// Deletion goes through a confirmation dialog whose listener holds this fragment;
				// no request is sent from this method.
				UiHelper.showTipDialog(activity, "确定删除公告",
						new NoticeSubmitDialogListener(this));
			} else {
				// The text is trimmed first, so whitespace-only input counts as empty. Length is
				// counted in chars after trimming: 500 is accepted, 501 is refused.
				String content = noticeEdit.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					UiHelper.showToast("公告内容不能为空");
					// break leaves the switch without showing progress, then still reaches the
					// superclass call.
					break;
				}
				if (content.length() > 500) {
					UiHelper.showToast("公告内容不能超过500个字");
					break;
				}
				// The progress shown here is dismissed in handleResult or onErrorResponse.
				showProgress("提交中...");
				if (noticeType == 1) {
					TeamRequests.createNotice(RabbitDb.getAccessToken(), this.toString(), teamId,
							content, this, this);
				} else if (noticeType == 2) {
					if (notice != null) {
						// The local notice is updated before sending, so the object posted on
						// success already carries the new content and the seconds-based update
						// time. The id is sent as a string.
						notice.setContent(content);
						notice.setUpdatetime(DateUtils.currentTimeMillis() / 1000L);
						TeamRequests.editNotice(RabbitDb.getAccessToken(), this.toString(), notice
								.getId() + "", content, this, this);
					}
				}
			}
			break;
		}
		// Every path, including the validation breaks, ends with the superclass call.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Reached through onResponse. Status 0 is success: the notice is posted with code 300, or 301
	 * in mode 3, and the host activity finishes. Any other status shows the server's message, and
	 * a null result shows a generic message.
	 */
	public void handleResult(WebResult<com.google.gson.JsonObject> result) {
		dismissProgress();
		if (result == null) {
			UiHelper.showToast(getResources().getString(R.string.toast_msg_unknown));
			return;
		}
		if (result.getStatus() == 0) {
			int what = 300;
			if (noticeType == 3) {
				what = 301;
			}
			EventBus.getDefault().post(new CodedValue<TeamNoticeModel>(what, notice));
			activity.finish();
		} else {
			UiHelper.showToast(result.getMessage());
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Shows a message built from the Volley error and removes the progress shown before
		// sending.
		showToast(NetErrorMessages.getErrorMessage(error, getActivity()));
		dismissProgress();
	}

	@Override
	public void onResponse(Object response) {
		// Unchecked cast: the listener passed as this must receive a WebResult of JsonObject.
		handleResult((WebResult<com.google.gson.JsonObject>) response);
	}

}
