/*
 * Lists official races as full-width thumbnails with no header. A null list counts as zero items.
 * Binding sizes each image to the screen width and a height that keeps a 750:420 ratio, then loads
 * the race's thumb at that size through UiHelper.
 */
package com.zalbera.rabbit.challenge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.net.webEntity.challenge.OfficialRace;
import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class OfficialRaceAdapter extends UltimateViewAdapter {

	private List<OfficialRace> races;
	private Context context;
	/**
	 * Pixel width read once in the constructor and reused for every bound row.
	 */
	private int screenWidth;

	public OfficialRaceAdapter(Context context, List<OfficialRace> races) {
		this.races = races;
		this.context = context;
		screenWidth = DisplayUtils.getScreenWidth(context);
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
		View item = View.inflate(context, R.layout.item_official_race, null);
		return new OfficialRaceViewHolder(item);
	}

	@Override
	public int getAdapterItemCount() {
		// A null list reports zero items, so the adapter can be built before data arrives.
		return races != null ? races.size() : 0;
	}

	@Override
	public RecyclerView.ViewHolder getViewHolder(View view) {
		return new UltimateRecyclerviewViewHolder(view);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		// No header holder is supplied; header binding and ids are empty to match.
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Binds only rows in range and only holders made by onCreateViewHolder; other holder types
		// are left as they are.
		if (position < races.size() && races.size() != 0 && holder instanceof OfficialRaceViewHolder) {
			OfficialRaceViewHolder viewHolder = (OfficialRaceViewHolder) holder;
			OfficialRace race = races.get(position);
			if (races != null) {
				// Integer math keeps the 750:420 shape; for a 1080 px screen, 1080 * 420 / 750 =
				// 604 (604.8 truncated).
				int height = screenWidth * 420 / 750;
				UiHelper.loadImage(viewHolder.thumbnail, race.thumb, screenWidth, height);
				// The view is given the same size the image was requested at, so the loaded bitmap
				// fills it without a size mismatch.
				viewHolder.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, height));
			}
		}
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
	}

	@Override
	public long generateHeaderId(int position) {
		// -1 for every position, as no header ids are used.
		return -1;
	}

	class OfficialRaceViewHolder extends UltimateRecyclerviewViewHolder {

		public SimpleDraweeView thumbnail;

		public OfficialRaceViewHolder(View view) {
			super(view);
			thumbnail = (SimpleDraweeView) view.findViewById(R.id.iv_img);
		}

	}

}
