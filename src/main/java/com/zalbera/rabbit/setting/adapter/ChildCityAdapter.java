/*
 * Expandable list adapter for the offline city screen. cities supplies one row per group, and
 * groupedCities supplies the child cities of the group at the same index. Rows flagged "group"
 * show a name and an open or closed arrow. Rows flagged "all_ctiy" show name, size and a download
 * status chosen from ratio and status by the same rules the children use.
 */
package com.zalbera.rabbit.setting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.lib.util.StringUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.setting.model.City;

import java.util.List;

public class ChildCityAdapter extends BaseExpandableListAdapter {
	/**
	 * Top-level rows; a null list means zero groups.
	 */
	private List<City> cities = null;
	/**
	 * Child lists indexed like cities; once set, every group position needs an entry here or the
	 * get calls throw.
	 */
	private List<List<City>> groupedCities = null;
	private Context context = null;
	private String[] statusTexts = null;

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getCity(groupPosition, childPosition);
	}

	public ChildCityAdapter(Context context) {
		super();
		this.context = context;
		// Status labels are read once here; the binding code uses indexes 0 to 3, so the array
		// needs at least four entries.
		statusTexts = this.context.getResources().getStringArray(R.array.offline_map_status);
	}

	/**
	 * Both lists are held as given, not copied, and notifyDataSetChanged makes the list view
	 * rebuild its rows.
	 */
	public void setCities(List<City> cities, List<List<City>> groupedCities) {
		this.cities = cities;
		this.groupedCities = groupedCities;
		this.notifyDataSetChanged();
	}

	/**
	 * Colour strings go through Color.parseColor; indexes 0 and 1 hold the same value, and index 2
	 * is always paired with the undownload icon.
	 */
	private String[] statusColors = new String[] { "#E92C48", "#E92C48", "#8E8D93" };

	public City getCity(int groupPosition, int position) {
		// Null groupedCities gives null; otherwise out-of-range positions throw from the lists.
		return groupedCities == null ? null : groupedCities.get(groupPosition).get(position);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groupedCities == null ? 0 : groupedCities.get(groupPosition).size();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildHolder holder;
		// A new row is inflated and its holder stored as the tag; a recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_offline_child, null);
			holder = new ChildHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		convertView.setBackgroundColor(context.getResources().getColor(R.color.cmm_main_back));
		holder.act_offline_chile_main.setBackgroundColor(context.getResources().getColor(R.color.cmm_main_back));
		holder.act_offline_chile_text.setText(groupedCities.get(groupPosition).get(childPosition).getCityName());
		holder.act_offline_chile_size.setText(groupedCities.get(groupPosition).get(childPosition).getCitySize());

		// Ratio 0 or 100 is handled first. 100 always shows statusTexts[2] in grey with the
		// undownload icon. 0 shows statusTexts[3] in colour 1 only when status is 2, and otherwise
		// a blank grey label. For example, ratio 100 with status 1 still shows statusTexts[2].
		if (groupedCities.get(groupPosition).get(childPosition).getRatio() == 0
				|| groupedCities.get(groupPosition).get(childPosition).getRatio() == 100) {
			if (groupedCities.get(groupPosition).get(childPosition).getRatio() == 100) {
				bindChildHolder(holder, statusTexts[2], R.mipmap.ico_offline_undownload, statusColors[2],
						statusColors[2]);
			} else {
				if (groupedCities.get(groupPosition).get(childPosition).getStatus() == 2) {
					bindChildHolder(holder, statusTexts[3], R.mipmap.ico_offline_down, statusColors[1],
							statusColors[1]);
				} else {
					bindChildHolder(holder, "", R.mipmap.ico_offline_undownload, statusColors[2], statusColors[2]);
				}
			}
		} else {
			// Any other ratio picks by status: 1 gives statusTexts[0] in colour 0, 3 gives
			// statusTexts[1] and 2 gives statusTexts[3], both in colour 1; anything else is
			// statusTexts[2] in grey. For example, ratio 40 with status 3 shows statusTexts[1]
			// with the down icon.
			if (groupedCities.get(groupPosition).get(childPosition).getStatus() == 1) {
				bindChildHolder(holder, statusTexts[0], R.mipmap.ico_offline_down, statusColors[0],
						statusColors[0]);
			} else if (groupedCities.get(groupPosition).get(childPosition).getStatus() == 3) {
				bindChildHolder(holder, statusTexts[1], R.mipmap.ico_offline_down, statusColors[1],
						statusColors[1]);
			} else if (groupedCities.get(groupPosition).get(childPosition).getStatus() == 2) {
				bindChildHolder(holder, statusTexts[3], R.mipmap.ico_offline_down, statusColors[1],
						statusColors[1]);
			} else {
				bindChildHolder(holder, statusTexts[2], R.mipmap.ico_offline_undownload, statusColors[2],
						statusColors[2]);
			}
		}
		return convertView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the City for the row, or null before setCities supplied a list.
		return cities == null ? null : cities.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return cities == null ? 0 : cities.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_offline_group, null);
			holder = new GroupHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		// A flag other than "group" or "all_ctiy" leaves a recycled row's views as they were.
		if (StringUtils.isEqual(cities.get(groupPosition).getFlag(), "group")) {
			holder.act_offline_group_more.setVisibility(View.VISIBLE);
			holder.act_offline_group_no_child.setVisibility(View.GONE);
			holder.act_offline_group_status.setVisibility(View.GONE);
			holder.act_offline_group_text.setText(cities.get(groupPosition).getCityName());
			// The arrow follows isExpanded as passed in for this bind.
			if (isExpanded)
				holder.act_offline_group_more.setImageResource(R.mipmap.ico_offline_more_open);
			else
				holder.act_offline_group_more.setImageResource(R.mipmap.ico_offline_more_close);
		} else if (StringUtils.isEqual(cities.get(groupPosition).getFlag(), "all_ctiy")) {
			// This row has no arrow but shows size and status, using the same ratio and status
			// rules as getChildView.
			holder.act_offline_group_more.setVisibility(View.GONE);
			holder.act_offline_group_no_child.setVisibility(View.VISIBLE);
			holder.act_offline_group_status.setVisibility(View.VISIBLE);
			holder.act_offline_group_text.setText(cities.get(groupPosition).getCityName());
			holder.act_offline_group_size.setText(cities.get(groupPosition).getCitySize());

			if (cities.get(groupPosition).getRatio() == 0 || cities.get(groupPosition).getRatio() == 100) {
				if (cities.get(groupPosition).getRatio() == 100) {
					bindGroupHolder(holder, statusTexts[2], R.mipmap.ico_offline_undownload, statusColors[2],
							statusColors[2]);
				} else {
					if (cities.get(groupPosition).getStatus() == 2) {
						bindGroupHolder(holder, statusTexts[3], R.mipmap.ico_offline_down, statusColors[1],
								statusColors[1]);
					} else {
						bindGroupHolder(holder, "", R.mipmap.ico_offline_undownload, statusColors[2],
								statusColors[2]);
					}
				}
			} else {
				if (cities.get(groupPosition).getStatus() == 1) {
					bindGroupHolder(holder, statusTexts[0], R.mipmap.ico_offline_down, statusColors[0],
							statusColors[0]);
				} else if (cities.get(groupPosition).getStatus() == 3) {
					bindGroupHolder(holder, statusTexts[1], R.mipmap.ico_offline_down, statusColors[1],
							statusColors[1]);
				} else if (cities.get(groupPosition).getStatus() == 2) {
					bindGroupHolder(holder, statusTexts[3], R.mipmap.ico_offline_down, statusColors[1],
							statusColors[1]);
				} else {
					bindGroupHolder(holder, statusTexts[2], R.mipmap.ico_offline_undownload, statusColors[2],
							statusColors[2]);
				}
			}
		}
		return convertView;
	}

	/**
	 * Size and status take separate colour arguments, though every call in this class passes the
	 * same colour for both.
	 */
	private void bindGroupHolder(GroupHolder holder, String statusText, int resId, String sizeColor, String statusColor) {
		holder.act_offline_group_status.setText(statusText);
		holder.act_offline_group_image.setImageResource(resId);
		holder.act_offline_group_status.setTextColor(Color.parseColor(statusColor));
		holder.act_offline_group_size.setTextColor(Color.parseColor(sizeColor));
	}

	private void bindChildHolder(ChildHolder holder, String statusText, int resId, String sizeColor, String statusColor) {
		holder.act_offline_childe_status.setText(statusText);
		holder.act_offline_childe_status.setTextColor(Color.parseColor(statusColor));
		holder.act_offline_chile_size.setTextColor(Color.parseColor(sizeColor));
		holder.act_offline_childe_image.setImageResource(resId);
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Views of one group row, filled by ButterKnife.inject in the constructor and reused through
	 * the row's tag.
	 */
	static class GroupHolder {
		@InjectView(R.id.act_offline_group_text) TextView act_offline_group_text;
		@InjectView(R.id.act_offline_group_more) ImageView act_offline_group_more;
		@InjectView(R.id.act_offline_group_size) TextView act_offline_group_size;
		@InjectView(R.id.act_offline_group_no_child) View act_offline_group_no_child;
		@InjectView(R.id.act_offline_group_status) TextView act_offline_group_status;
		@InjectView(R.id.act_offline_group_image) ImageView act_offline_group_image;

		public GroupHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	static class ChildHolder {
		@InjectView(R.id.act_offline_childe_text) TextView act_offline_chile_text;
		@InjectView(R.id.act_offline_childe_size) TextView act_offline_chile_size;
		@InjectView(R.id.act_offline_childe_status) TextView act_offline_childe_status;
		@InjectView(R.id.act_offline_chile_main) View act_offline_chile_main;
		@InjectView(R.id.act_offline_childe_image) ImageView act_offline_childe_image;

		public ChildHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
