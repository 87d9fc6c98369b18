/*
 * Lists team notices in an UltimateRecyclerView with sticky date headers. The notices and a
 * parallel list of their "yyyy/MM/dd" date strings stay index-aligned: setNotices replaces both
 * lists and appendNotices extends both. generateHeaderId hashes the date string so that adjacent
 * notices from the same day share one header, and onBindHeaderViewHolder formats the same date as
 * the header text. Each row shows the notice content and hands the shared click listener its model
 * through a view tag.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zalbera.lib.util.DateUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.motorcade.model.TeamNoticeModel;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *         注意：带标题的adapter 要重写generateHeaderID方法,这样标题行才不会重复
 */
public class TeamNoticeAdapter extends UltimateViewAdapter {
	Context context;
	int mode;
	
	/**
	 * A single listener instance serves every row. bind attaches it together with the row's model
	 * under R.id.tag_model.
	 */
	private View.OnClickListener itemClickListener = new NoticeClickListener(
			this);;

	private List<TeamNoticeModel> notices;
	/**
	 * Entry i is the formatted date of notices.get(i). generateHeaderId indexes this list by
	 * position, so it must grow and shrink with notices.
	 */
	private List<String> dateHeaders;

	public TeamNoticeAdapter(Context context, int mode) {
		this.context = context;
		notices = new ArrayList<TeamNoticeModel>();
		dateHeaders = new ArrayList<String>();
		this.mode = mode;
		// The load-more footer spans the full width and wraps its content height.
		View view = View.inflate(context, R.layout.cmm_load_more, null);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		setCustomLoadMoreView(view);
	}

	public void setNotices(List<TeamNoticeModel> notices) {
		this.notices.clear();
		this.dateHeaders.clear();
		// A null or empty list leaves the adapter empty, but the change is still announced.
		if (notices != null && notices.size() > 0) {
			this.notices.addAll(notices);
			for (TeamNoticeModel model : this.notices) {
				this.dateHeaders.add(DateUtils.formatTimestamp(model.getUpdatetime(),
						"yyyy/MM/dd"));
			}
		}
		this.notifyDataSetChanged();
	}

	public void appendNotices(List<TeamNoticeModel> notices) {
		if (notices != null && notices.size() > 0) {
			this.notices.addAll(notices);
			// Only the newly added notices are formatted, so the dates appended line up with the
			// notices appended above.
			for (TeamNoticeModel model : notices) {
				this.dateHeaders.add(DateUtils.formatTimestamp(model.getUpdatetime(),
						"yyyy/MM/dd"));
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.item_team_notice, parent,false);
		return new NoticeViewHolder(itemView);
	}

	@Override
	public int getAdapterItemCount() {
		return notices.size();
	}

	@Override
	public long generateHeaderId(int position) {
		// Equal date strings hash equally, so consecutive notices with the same formatted day get
		// the same id and share one header. A new day produces a different id and starts a new
		// header.
		return  Math.abs(dateHeaders.get(position).hashCode());
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof NoticeViewHolder) {
			((NoticeViewHolder) holder).bind(notices.get(position));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		return new HeaderTextViewHolder(context);
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof HeaderTextViewHolder){
			// Positions at or past the end of notices are skipped, and the header keeps whatever
			// text it already had.
			if(position<notices.size()){
				((HeaderTextViewHolder) holder).setHeaderText(DateUtils.formatTimestamp(notices.get(position).getUpdatetime(),
						"yyyy/MM/dd"));
			}
		}
	}

	private static class HeaderTextViewHolder extends UltimateRecyclerviewViewHolder {

		private TextView textView;

		public HeaderTextViewHolder(View itemView) {
			super(itemView);
			textView = (TextView) itemView;
		}

		public HeaderTextViewHolder(Context context) {
			this(createHeaderView(context));
		}

		public void setHeaderText(String text){
			textView.setText(text);
		}

		private static TextView createHeaderView(Context context) {
			TextView headerView = new TextView(context);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			headerView.setTextColor(context.getResources()
					.getColor(R.color.cmm_main_text_gray));
			headerView.setBackgroundResource(R.color.cmm_main_back);
			headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// Padding is given in raw pixels, not dp.
			headerView.setPadding(30, 16, 16, 16);
			headerView.setLayoutParams(params);
			return headerView;
		}

	}


	private class NoticeViewHolder extends UltimateRecyclerviewViewHolder {
		private TextView contentView;

		public NoticeViewHolder(View itemView) {
			super(itemView);
			contentView = (TextView) itemView
					.findViewById(R.id.tv_notice_content);
		}

		public void bind(TeamNoticeModel model) {
			if (model != null) {
				contentView.setText(model.getContent());
				// Tagging the row view with its model lets the shared listener work out which
				// notice was clicked.
				itemView.setTag(R.id.tag_model, model);
				itemView.setOnClickListener(itemClickListener);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder getViewHolder(View view) {
		// Views passed in by the library get a plain holder with no notice binding.
		return new UltimateRecyclerviewViewHolder(view);
	}
}
