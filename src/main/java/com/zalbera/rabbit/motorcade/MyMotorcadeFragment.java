/*
 * Lists the current user's motorcades in a recycler list, pending applications first and joined
 * teams after, and lets the user withdraw a pending application. Each onPageStart asks the server
 * for the list, and success_listener rebuilds MotorcadeAdapter's rows from the reply; either
 * listener closes the refresh menu that was opened. Tapping the role tag of a pending row shows
 * that row's handle view, whose cancel button leads through showCancelDialog to a cancel request.
 * handlePosition is the state the handle callback and the dialog share, and requests carry this
 * fragment's toString as their tag, so onDestroyView can cancel them.
 */
package com.zalbera.rabbit.motorcade;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.db.ModelUtils;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.net.RabbitRequestManager;
import com.zalbera.rabbit.net.api.MotorcadeApi;
import com.zalbera.rabbit.net.webEntity.MotorcadeEntity;
import com.zalbera.rabbit.net.webEntity.MyMotorcadeResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.InitDataManager;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.utils.widget.recyclerview.HandleAdapter;
import com.zalbera.rabbit.utils.widget.recyclerview.HandleViewHolder;
import com.zalbera.rabbit.utils.widget.recyclerview.RecyclerViewWapper;
import com.zalbera.rabbit.util.UiHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class MyMotorcadeFragment extends BaseFragment {
	@InjectView(R.id.et_search)
	EditText etSearch;
	@InjectView(R.id.click_all)
	FrameLayout clickAll;
	@InjectView(R.id.iv_star)
	ImageView ivStar;
	@InjectView(R.id.click_invitation)
	FrameLayout clickInvitation;
	@InjectView(R.id.rv_invite_friend)
	RecyclerView recyclerView;
	RecyclerViewWapper wapper;
	MotorcadeAdapter adapter;
	/**
	 * Row whose handle view holds the cancel button. It stays -1 until the adapter first reports a
	 * handle, and showCancelDialog does nothing while it is negative.
	 */
	private int handlePosition = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_mymotorcade, null);
		ButterKnife.inject(this, view);
		initRecyclerView();
		return view;
	}

	private void initRecyclerView() {
		// The star badge marks pending team invitations. It starts visible only when the invite
		// to-do count is above zero, and onClick hides it when the invitation list is opened.
		if (InitDataManager.getInstance().getTeamInviteToDoNum() > 0)
			ivStar.setVisibility(View.VISIBLE);
		wapper = new RecyclerViewWapper(recyclerView);
		adapter = new MotorcadeAdapter();
		adapter.setHandleLayoutResId(R.layout.frg_mymotorcade_item_handle);
		// Each time the handle moves to a row, that row's cancel button is rebound and its
		// position stored, so the dialog acts on the row where the handle was last shown.
		adapter.setOnHandleChangedListener(new HandleAdapter.OnHandleChangedListener() {
			@Override
			public void onHandleChanged(View handleView, int position) {
				Button btn = (Button) handleView.findViewById(R.id.btn_cancel);
				btn.setOnClickListener(cancelApply_onClick);
				handlePosition = position;
			}
		});
		wapper.setAdapter(adapter);

	}

	private void showCancelDialog() {
		if (handlePosition < 0)
			return;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("确认取消申请？");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				UserInfo userInfo = ModelUtils.getCurrentUser();
				// This runs only when a user is logged in and handlePosition still maps to an
				// entry, because getItem returns null for an out-of-range position. The row goes
				// only once the server has cancelled the application; otherwise its message shows.
				if (userInfo != null) {
					final MotorcadeEntity entity = adapter.getItem(handlePosition);
					if (entity != null) {
						MotorcadeApi.cancelApplyMotorcade(ModelUtils.getToken(), MyMotorcadeFragment.this.toString(), entity.apply_id, new Response.Listener<WebResult<Object>>() {
							@Override
							public void onResponse(WebResult<Object> webResult) {
								// The index is looked up again when the reply arrives, because a
								// refresh may have rebuilt the list after the dialog opened. If no
								// matching entry remains, indexOf yields -1 and nothing is
								// removed.
								int position = adapter.motorcades.indexOf(entity);
								if (webResult.getStatus() != 0) {
									UiHelper.showToast(webResult.getMessage());
								} else if (position >= 0) {
									adapter.motorcades.remove(position);
									adapter.notifyAdapterRemoved(position);
								}
							}
						}, errorListener);
					}
				}
			}
		});
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	@OnClick({ R.id.et_search, R.id.click_all, R.id.click_invitation })
	protected void onClick(View view) {
		switch (view.getId()) {
		case R.id.et_search:
			// 切换到搜索车队界面
			((MotorcadeActivity) getActivity()).showSearchFragment();
			break;
		case R.id.click_all:
			// 跳转到车队排行界面
			SupportFragmentActivity.start(getActivity(), AllMotoTeamRankFragment.newInstance(true, true));
			break;
		case R.id.click_invitation:
			// 跳转到邀请列表页面
			if (ivStar.getVisibility() == View.VISIBLE) {
				ivStar.setVisibility(View.GONE);
			}
			SupportFragmentActivity.start(getActivity(), new TeamInviteListFragment());
			break;
		}
	}

	@Override
	public void onPageStart() {
		super.onPageStart();
		// The request is tagged with toString, which ties it to this fragment for cancelling. The
		// refresh menu shown next stays open until success_listener or errorListener closes it.
		MotorcadeApi.findMyMotorcade(ModelUtils.getToken(), this.toString(), success_listener, errorListener);
		((MotorcadeActivity) getActivity()).showRefreshMenu();
	}

	@Override
	public void onDestroyView() {
		// Requests under this fragment's tag are cancelled before the views are reset, so replies
		// still pending are not handled after the views are gone.
		RabbitRequestManager.cancel(this.toString());
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	private Response.Listener<WebResult<MyMotorcadeResult>> success_listener = new Response.Listener<WebResult<MyMotorcadeResult>>() {
		@Override
		public void onResponse(WebResult<MyMotorcadeResult> webResult) {
			// A reply can arrive after the fragment has left its activity, and closeRefreshMenu
			// below needs that activity, so such a reply is dropped.
			if (getActivity() == null)
				return;
			((MotorcadeActivity) getActivity()).closeRefreshMenu();
			// Status 0 means success; with any other status the current rows stay as they were.
			if (webResult.getStatus() == 0) {
				// The list is cleared before the null check, so a successful reply without data
				// shows an empty list.
				adapter.clear();
				MyMotorcadeResult motorcades = webResult.getData();
				if (motorcades == null) {
					adapter.notifyAdapterChanged();
					return;
				}
				// Applications are added before joined teams. With 2 applications and 3 teams,
				// rows 0 and 1 are applications and rows 2 to 4 are teams.
				if (motorcades.apply != null)
					for (int i = 0; i < motorcades.apply.length; i++) {
						adapter.addEntity(motorcades.apply[i]);
					}
				if (motorcades.joined != null)
					for (int i = 0; i < motorcades.joined.length; i++) {
						adapter.addEntity(motorcades.joined[i]);
					}
				adapter.notifyAdapterChanged();
			}
		}
	};

	private Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError volleyError) {
			((MotorcadeActivity) getActivity()).closeRefreshMenu();
			// Logs getMessage, or toString when the error carries no message.
			Logger.error(volleyError.getMessage() == null ? volleyError.toString() : volleyError.getMessage());
		}
	};

	private View.OnClickListener cancelApply_onClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			showCancelDialog();
		}
	};

	/**
	 * Keeps its rows in motorcades, which the fragment also edits directly for add, clear and
	 * removal. Each such change needs a notify call before the list shows it.
	 */
	private class MotorcadeAdapter extends HandleAdapter<MotorcadeHolder> {

		private List<MotorcadeEntity> motorcades = new ArrayList<>();

		public void addEntity(MotorcadeEntity entity) {
			motorcades.add(entity);
		}

		public void clear() {
			motorcades.clear();
		}

		public MotorcadeEntity getItem(int position) {
			// Returns null for any out-of-range position, including -1, and showCancelDialog
			// relies on that.
			return motorcades != null && position >= 0 && position < motorcades.size() ? motorcades.get(position) : null;
		}

		@Override
		public void onBindAdapterViewHolder(MotorcadeHolder holder, int position) {
			// Binds only positions inside the list; for a position past its end, the holder keeps
			// whatever it showed before.
			if (position < motorcades.size())
				holder.fillupData(motorcades.get(position), position);
		}

		@Override
		public MotorcadeHolder onCreateViewHolder(ViewGroup parent) {
			return new MotorcadeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.frg_mymotorcade_item, null), this);
		}

		@Override
		public int getAdapterItemCount() {
			return motorcades == null ? 0 : motorcades.size();
		}
	}

	private static class MotorcadeHolder extends HandleViewHolder {
		private MotorcadeAdapter adapter;
		private SimpleDraweeView iv_headimage;
		private TextView tv_role;
		private FrameLayout fl_role;
		private TextView tv_title;
		private TextView tv_content;
		private RelativeLayout rl_data;
		private int position;
		private MotorcadeEntity entity;
		private View.OnClickListener onClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.fl_role:
					if (entity != null && entity.myrole == -1) {// 只有申请中才能点击
						// Tapping the tag of the row that already shows the handle hides it; on
						// any other pending row, showHandle is asked to show the handle there.
						if (adapter.getHandleIndex() == position) {
							adapter.hideHandle();
						} else {
							adapter.showHandle(position);
						}
					}
					break;
				// The handle's cancel button is served by cancelApply_onClick, bound in
				// onHandleChanged, so nothing is done here.
				case R.id.btn_cancel:
					break;
				default:
					if (entity != null) {
					}
					break;
				}
			}

		};

		public MotorcadeHolder(View itemView, MotorcadeAdapter adapter) {
			super(itemView);
			// initView must run before fl_role gets its listener, because initView is what fills
			// that field.
			initView(itemView);
			this.adapter = adapter;
			fl_role.setOnClickListener(onClick);
			// Tapping elsewhere on the row opens the team detail screen, but only for an entity
			// with a non-empty id.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (entity != null && !TextUtils.isEmpty(entity.id))
						TeamDetailActivity.newInstance(view.getContext(), entity.id);
				}
			});
		}

		private void initView(View v) {
			iv_headimage = (SimpleDraweeView) v.findViewById(R.id.iv_headimage);
			tv_role = (TextView) v.findViewById(R.id.tv_role);
			fl_role = (FrameLayout) v.findViewById(R.id.fl_role);
			tv_title = (TextView) v.findViewById(R.id.tv_title);
			tv_content = (TextView) v.findViewById(R.id.tv_content);
			rl_data = (RelativeLayout) v.findViewById(R.id.rl_data);
		}

		public void fillupData(MotorcadeEntity entity, int position) {
			this.position = position;
			// position is updated on every bind. The views are refilled only when a different
			// entity object arrives, so rebinding the same entity changes nothing else.
			if (entity != this.entity) {
				this.entity = entity;
				rl_data.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(entity.logo))
					iv_headimage.setImageURI(Uri.parse(entity.logo));
				else
					iv_headimage.setImageURI((Uri) null);

				// myrole picks the tag: -1 is red text for a pending application, 1 gray member
				// text, 2 white on a blue admin badge, 3 white on an orange captain badge. Any
				// other value keeps the previous text and style.
				switch (entity.myrole) {
				case -1:
					tv_role.setTextColor(Color.RED);
					tv_role.setBackgroundResource(0);
					tv_role.setText("申请中");
					break;
				case 1:
					tv_role.setTextColor(tv_role.getResources().getColor(R.color.cmm_main_text_gray));
					tv_role.setBackgroundResource(0);
					tv_role.setText("队员");
					break;
				case 2:
					tv_role.setTextColor(Color.WHITE);
					tv_role.setBackgroundResource(R.drawable.rect_radiu_blue);
					tv_role.setText("管理员");
					break;
				case 3:
					tv_role.setTextColor(Color.WHITE);
					tv_role.setBackgroundResource(R.drawable.rect_radiu_orange);
					tv_role.setText("队长");
					break;
				}
				tv_title.setText(entity.name);
				String geo = null;
				if (entity.geocode != null) {
					// The place is the second '#'-separated part of geocode, so "a#b#c" gives "b".
					// Without a '#', the line leaves the place out.
					String[] geoParts = entity.geocode.split("#");
					if (geoParts != null && geoParts.length > 1) {
						geo = geoParts[1];
					}
				}
				if (geo != null) {
					// totalDis is shown in whole kilometres by integer division. For example,
					// 12345 with 8 members and place b reads "12KM  8人  b".
					tv_content.setText(String.format("%dKM  %d人  %s", entity.totalDis / 1000, entity.memberNum, geo));
				} else
					tv_content.setText(String.format("%dKM  %d人", entity.totalDis / 1000, entity.memberNum));
			}
		}
	};
}
