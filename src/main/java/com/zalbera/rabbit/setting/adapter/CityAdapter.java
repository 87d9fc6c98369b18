/*
 * Shows a list of cities, each row with name, size and a status icon and label chosen from the
 * city's download ratio and status code. setCities swaps the list and refreshes; getView reuses
 * rows through a ViewHolder kept in the view tag and passes the chosen text, icon and colors to
 * updateStatusView.
 */
package com.zalbera.rabbit.setting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.setting.model.City;

import java.util.List;

public class CityAdapter extends BaseAdapter{
	private List<City> cities = null;
	private Context context;
	/**
	 * Loaded once in the constructor and needs at least four entries, since getView reads indexes
	 * 0 to 3.
	 */
	private String[] statusTexts = null;
	/**
	 * Index 0 and 1 hold the same value, so statuses 1, 2 and 3 share one color; index 2 is used
	 * for idle and finished rows.
	 */
	private String statusColors[] = { "#E92C48", "#E92C48", "#8E8D93" };
	
	@Override
	public Object getItem(int position) {
		return getCity(position);
	}
	
	public CityAdapter(Context cxt) {
		super();
		this.context = cxt;
		statusTexts = context.getResources().getStringArray(R.array.offline_map_status);
	}
	
	/**
	 * Keeps the list itself, not a copy, so later changes to it show only after another setCities
	 * or notifyDataSetChanged.
	 */
	public void setCities(List<City> citys) {
		this.cities = citys;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return cities == null ? 0 : cities.size();
	}
	
	public City getCity(int position) {
		return cities == null ? null : cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reads the city straight from the list, relying on the list view asking only for positions
	 * below getCount, which is zero while no list is set.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_offline_child, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.act_off_line_chile_text.setText(cities.get(position).getCityName());
		viewHolder.act_off_line_chile_size.setText(cities.get(position).getCitySize());
		// status
		if (cities.get(position).getRatio() != 0 && cities.get(position).getRatio() != 100) {
			// A partly downloaded city (ratio neither 0 nor 100) maps status 1 to label 0, 3 to
			// label 1, 2 to label 3, and any other code to label 2 with the not-downloaded icon.
			if (cities.get(position).getStatus() == 1) {
				updateStatusView(viewHolder, statusTexts[0], R.mipmap.ico_offline_down, statusColors[0], statusColors[0]);
			} else if (cities.get(position).getStatus() == 3) {
				updateStatusView(viewHolder, statusTexts[1], R.mipmap.ico_offline_down, statusColors[1], statusColors[1]);
			} else if (cities.get(position).getStatus() == 2) {
				updateStatusView(viewHolder, statusTexts[3], R.mipmap.ico_offline_down, statusColors[1], statusColors[1]);
			} else {
				updateStatusView(viewHolder, statusTexts[2], R.mipmap.ico_offline_undownload, statusColors[2], statusColors[2]);
			}
		} else if (cities.get(position).getRatio() == 100) {
			// A finished city (ratio 100) shows label 2 and the not-downloaded icon whatever its
			// status.
			updateStatusView(viewHolder, statusTexts[2], R.mipmap.ico_offline_undownload, statusColors[2], statusColors[2]);
		} else {
			// Only ratio 0 reaches here; it matches the partial case except that an unknown status
			// gets an empty label, e.g. ratio 0 with status 4 gives "", the not-downloaded icon
			// and color index 2.
			if (cities.get(position).getStatus() == 1) {
				updateStatusView(viewHolder, statusTexts[0], R.mipmap.ico_offline_down, statusColors[0], statusColors[0]);
			} else if (cities.get(position).getStatus() == 3) {
				updateStatusView(viewHolder, statusTexts[1], R.mipmap.ico_offline_down, statusColors[1], statusColors[1]);
			} else if (cities.get(position).getStatus() == 2) {
				updateStatusView(viewHolder, statusTexts[3], R.mipmap.ico_offline_down, statusColors[1], statusColors[1]);
			} else {
				updateStatusView(viewHolder, "", R.mipmap.ico_offline_undownload, statusColors[2], statusColors[2]);
			}
		}
		return convertView;
	}

	/**
	 * Applies one color to both the status and the size text.
	 */
	private void updateStatusView(ViewHolder holder, String status, int imageRId, String statusColor, String sizeColor) {
		holder.act_offline_childe_status.setText(status);
		holder.act_offline_childe_image.setImageResource(imageRId);
		holder.act_offline_childe_status.setTextColor(Color.parseColor(statusColor));
		holder.act_off_line_chile_size.setTextColor(Color.parseColor(sizeColor));
	}

	static class ViewHolder {
		@InjectView(R.id.act_offline_childe_text)
		TextView act_off_line_chile_text;
		@InjectView(R.id.act_offline_childe_size)
		TextView act_off_line_chile_size;
		@InjectView(R.id.act_offline_childe_status)
		TextView act_offline_childe_status;
		@InjectView(R.id.act_offline_childe_image)
		ImageView act_offline_childe_image;
		
		public ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}
}
