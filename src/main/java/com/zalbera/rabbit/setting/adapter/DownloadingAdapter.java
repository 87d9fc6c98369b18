/*
 * Lists offline-map downloads in progress, with name, formatted size, a progress bar, and a label
 * and button chosen by status code. setElements replaces the whole list, while updateElement swaps
 * one entry and rebinds only its on-screen row, which needs the ListView passed to setListView
 * first. Rows whose status matches no known code are hidden.
 */
package com.zalbera.rabbit.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.zalbera.lib.util.FileUtils;
import com.zalbera.rabbit.R;

import java.util.List;

public class DownloadingAdapter extends BaseAdapter {
	private Context context = null;
	private List<MKOLUpdateElement> elements = null;
	/**
	 * Set only through setListView and read only by updateElement to map an adapter position to an
	 * on-screen child.
	 */
	private ListView listView;

	public DownloadingAdapter(Context context) {
		this.context = context;
	}
	
	
	public void setElements(List<MKOLUpdateElement> elements) {
		this.elements = elements;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return elements == null ? 0 : elements.size();
	}

	@Override
	public Object getItem(int position) {
		return elements == null || elements.size() == 0 ? null : elements.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	/**
	 * Replaces one element and rebinds its row directly instead of notifying the whole list. Does
	 * nothing before setListView or for an out-of-range position; a row above the visible ones is
	 * stored but not rebound.
	 */
	public void updateElement(int position, MKOLUpdateElement element) {
		// 判断position在elements范围内
		if (position < 0 || position >= elements.size() || listView == null) {
			return;
		}
		elements.set(position, element);
		// 判断position在获取可见的第一个item位置后
		if (position - listView.getFirstVisiblePosition() < 0) {
			return;
		}
		// Child indexes count from the first visible row, so position 12 with first visible 10
		// rebinds child 2; a position below the visible rows gives a null child, so getView
		// inflates a detached row whose result is dropped.
		View view = listView.getChildAt(position - listView.getFirstVisiblePosition());
		getView(position, view, listView);
	}
	
	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_offline_down, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.downCityName.setText(elements.get(position).cityName);
		viewHolder.downSize.setText(FileUtils.formatFileSize(elements.get(position).serversize));
		viewHolder.downProgressBar.setProgress(elements.get(position).ratio);
		// Reset to visible first, because a recycled row may have been hidden by the last branch
		// while bound to another element.
		viewHolder.rlItem.setVisibility(View.VISIBLE);
		if (elements.get(position).status == 1) {
			viewHolder.downBottomStart.setText(R.string.setting_offline_map_pause_download);
			// The ratio is the argument of the string resource's format and "%" is appended after
			// it, so ratio 45 gives the formatted label followed by "%".
			viewHolder.downProgress.setText(context.getString(R.string.setting_offline_map_downloading, elements.get(position).ratio) + "%");		
		} else if( elements.get(position).status == 3){
			 viewHolder.downBottomStart.setText(R.string.setting_offline_map_start);
			 viewHolder.downProgress.setText(context.getString(R.string.setting_offline_map_pause,elements.get(position).ratio) + "%");
		}else if( elements.get(position).status == 2){
			viewHolder.downBottomStart.setText(R.string.setting_offline_map_start);
			// The waiting label takes no ratio, while the progress bar still shows the ratio set
			// above.
			viewHolder.downProgress.setText(context.getString(R.string.setting_offline_map_waiting));
		}else{
			// Any status other than 1, 2 or 3 hides the item layout, though the entry still counts
			// in getCount.
			viewHolder.rlItem.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.down_city_name)
		TextView downCityName;
		@InjectView(R.id.down_size)
		TextView downSize;
		@InjectView(R.id.down_progress)
		TextView downProgress;
		@InjectView(R.id.down_progressBar)
		ProgressBar downProgressBar;
		@InjectView(R.id.down_bottom_start)
		Button downBottomStart;
		@InjectView(R.id.item)
		RelativeLayout rlItem;
		
		ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
		
	}
}
