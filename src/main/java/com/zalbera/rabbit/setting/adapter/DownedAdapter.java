/*
 * Lists downloaded offline-map entries, each row showing the city name, a status label and a start
 * button that is clickable and dark only when the entry has an update. Labels come from the
 * offline_map_manager_status array read in the constructor; setDownloads swaps the list and
 * refreshes.
 */
package com.zalbera.rabbit.setting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.zalbera.rabbit.R;

import java.util.List;

public class DownedAdapter extends BaseAdapter {
	private List<MKOLUpdateElement> downloads = null;
	private Context context;
	/**
	 * Needs at least three entries: 0 and 2 for the progress label, 1 for the button.
	 */
	private String[] statusTexts = null;
	private String statusColors[] = { "#000000", "#999999" };

	public DownedAdapter(Context context) {
		this.context = context;
		statusTexts = this.context.getResources().getStringArray(R.array.offline_map_manager_status);
	}
	
	public void setDownloads(List<MKOLUpdateElement> downloads) {
		this.downloads = downloads;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return downloads == null ? 0 : downloads.size();
	}

	@Override
	public Object getItem(int position) {
		// Null for a missing or empty list; otherwise an out-of-range position throws from
		// List.get.
		return downloads == null || downloads.size() == 0 ? null : downloads.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Rows are reused through the ViewHolder stored in the view tag, so view lookups happen once
	 * per row view.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_offline_downed, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.downCityName.setText(downloads.get(position).cityName);
		if (downloads.get(position).update) {
			viewHolder.downProgress.setText(statusTexts[0]);
			viewHolder.down_bottom_start.setText(statusTexts[1]);
			viewHolder.down_bottom_start.setClickable(true);
			viewHolder.down_bottom_start.setTextColor(Color.parseColor(statusColors[0]));
		} else {
			// The button text is not set here, so a row without an update keeps the layout's text
			// or, on a recycled row, the text from its last binding.
			viewHolder.downProgress.setText(statusTexts[2]);
			viewHolder.down_bottom_start.setClickable(false);
			viewHolder.down_bottom_start.setTextColor(Color.parseColor(statusColors[1]));
		}
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.down_city_name)
		TextView downCityName;
		@InjectView(R.id.down_progress)
		TextView downProgress;
		@InjectView(R.id.down_bottom_start)
		Button down_bottom_start;
		
		ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
		
	}

}
