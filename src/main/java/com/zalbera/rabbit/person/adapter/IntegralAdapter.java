/*
 * Shows point records in a RecyclerView grouped under date headers. Each row shows a title, the
 * points signed by action type, and either track stats with an image or a team logo and name.
 * generateHeaderId and onBindHeaderViewHolder run the same search over datePoints, so the id that
 * groups rows and the date shown in the header come from the same entry; both must change
 * together. The record and date lists are kept as the references passed in.
 */
package com.zalbera.rabbit.person.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.lib.util.DateUtils;
import com.zalbera.lib.util.FormatUtils;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.book.adapter.CommentPhotoAdapter;
import com.zalbera.rabbit.person.model.DatePoints;
import com.zalbera.rabbit.person.model.Integral;
import com.zalbera.rabbit.util.TimeFormatter;
import com.zalbera.rabbit.util.UiHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class IntegralAdapter extends UltimateViewAdapter {

	List<Integral> integrals;
	Context context;
	List<DatePoints> datePoints;
	CommentPhotoAdapter.OnPhotoClickListener listener;

	public IntegralAdapter(Context context, List<Integral> intgerals, List<DatePoints> datePoints) {
		this.integrals = intgerals;
		this.context = context;
		this.datePoints = datePoints;
	}

	@Override
	public RecyclerView.ViewHolder getViewHolder(View view) {
		return new UltimateRecyclerviewViewHolder(view);
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(R.layout.item_integral, null);
		return new ViewHolder(v);
	}

	@Override
	public int getAdapterItemCount() {
		// integrals must not be null, since this count has no null check.
		return integrals.size();
	}

	@Override
	public long generateHeaderId(int position) {
		// Assumes datePoints is sorted newest first. An item belongs to the first date it is
		// not earlier than, and that date is the header id. Example: dates [1000, 500] and time
		// 700 give 500. No match gives 0.
		long time = integrals.get(position).getCreatetime();
		int len = datePoints.size();
		for (int i = 0; i < len; i++) {
			if (time >= datePoints.get(i).getDate()) {
				return datePoints.get(i).getDate();
			}
		}
		return 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// Binds only holders of this adapter's ViewHolder type; any other holder is left
		// untouched.
		if (ViewHolder.class.isInstance(viewHolder)) {
			ViewHolder holder = (ViewHolder) viewHolder;
			Integral.InTrackInfo inTrackInfo = integrals.get(position).getTrackInfo();
			com.zalbera.rabbit.person.model.Integral.InTeamInfo inTeamInfo = integrals.get(position).getTeamInfo();
			// 有些数据不存在LOCATION
			if ((inTrackInfo == null) && (inTeamInfo == null)) {
				holder.iv_headimage.setVisibility(View.GONE);
				holder.tv_geo.setVisibility(View.GONE);
			} else {
				holder.iv_headimage.setVisibility(View.VISIBLE);
				holder.tv_geo.setVisibility(View.VISIBLE);
			}
			// When a record has both track and team info, the track stats win.
			if (inTrackInfo != null) {
				String time = TimeFormatter.formatDuration(inTrackInfo.getTotaltime());
				String dist = FormatUtils.formatDistance(inTrackInfo.getWholeDis());
				// Climb is shown in meters with an m suffix, such as 120m.
				String height = inTrackInfo.getClimbUp() + "m";
				String timeText = String.format("%s  %s  %s", time, dist, height);
				holder.tv_geo.setText(timeText);
				loadImage(inTrackInfo.getBdPath(), holder.iv_headimage);
			} else if (inTeamInfo != null) {
				// An empty logo sets Uri.EMPTY, replacing any image left from a recycled row.
				holder.iv_headimage.setImageURI(TextUtils.isEmpty(inTeamInfo.getLogo()) ? Uri.EMPTY : Uri.parse(inTeamInfo.getLogo()));
				holder.tv_geo.setText(inTeamInfo.getName());
			}
			holder.tv_name.setText(integrals.get(position).getTitle());
			// Action type 1 shows a gain and any other value a loss, so 20 points gives +20 or
			// -20.
			if (integrals.get(position).getActionType()==1) {
				holder.tv_ranking.setText("+"+integrals.get(position).getPoints());
			} else {
				holder.tv_ranking.setText("-"+integrals.get(position).getPoints());
			}

			// The row's position is stored as its tag, and a new click listener is attached on
			// every bind.
			holder.itemView.setTag(position);
			holder.itemView.setOnClickListener(new IntegralClickListener(this));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		View view;
		view = LayoutInflater.from(context).inflate(R.layout.item_integral_text, null);
		return new HeaderViewHolder(view);
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Skips holders of another type and positions past the end of the record list.
		if (HeaderViewHolder.class.isInstance(holder) && position < getAdapterItemCount()) {
			HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
			long time = integrals.get(position).getCreatetime();
			final String format = "yyyy.MM.dd";
			int len = datePoints.size();
			// If no date matches, the header keeps whatever text it showed before.
			for (int i = 0; i < len; i++) {
				if (time >= datePoints.get(i).getDate()) {
					String text = DateUtils.formatTimestamp(datePoints.get(i).getDate(), format);
					headerHolder.timeView.setText(text);
					Logger.error("y=" + headerHolder + "----position=" + position);
					// Shows the total stored on the matching date entry, not a sum over the rows.
					headerHolder.countView.setText("累计 " + datePoints.get(i).getPoints());
					return;
				}
			}

		}

	}

	static class HeaderViewHolder extends RecyclerView.ViewHolder {
		public TextView timeView;
		public TextView countView;

		public HeaderViewHolder(View itemView) {
			super(itemView);
			timeView = (TextView) itemView.findViewById(R.id.time);
			countView = (TextView) itemView.findViewById(R.id.count);
		}
	}

	static class ViewHolder extends UltimateRecyclerviewViewHolder {
		@InjectView(R.id.iv_headimage)
		SimpleDraweeView iv_headimage;
		@InjectView(R.id.tv_name)
		TextView tv_name;
		@InjectView(R.id.tv_geo)
		TextView tv_geo;
		@InjectView(R.id.tv_ranking)
		TextView tv_ranking;
		@InjectView(R.id.item)
		View item;
		public ViewHolder(View v) {
			super(v);
			ButterKnife.inject(this, v);
		}
	}

	/**
	 * An empty url shows the location placeholder; otherwise the image is loaded at 100 by 100.
	 */
	private void loadImage(String url, SimpleDraweeView simpleDraweeView) {
		if (TextUtils.isEmpty(url)) {
			simpleDraweeView.setImageResource(R.mipmap.ico_location_bg);
		} else {
			UiHelper.loadImage(simpleDraweeView, url, 100, 100);
		}

	}


	public void setListener(CommentPhotoAdapter.OnPhotoClickListener listener) {
		this.listener = listener;
	}

}
