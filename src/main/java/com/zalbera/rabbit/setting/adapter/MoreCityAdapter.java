/*
 * Drives an ExpandableListView of cities: groupArray holds one City per group, and childArray
 * holds that group's child cities at the same index. A group whose flag is "1" acts as a folder
 * row with an open or closed icon. A group whose flag is "0" is a single city that shows its own
 * size, status and image. Child rows show name, size and a status label. Both view methods inflate
 * or reuse a row and keep a holder as its tag. Both lists are kept by reference, and childArray
 * needs an entry for every group index because getChildrenCount looks groups up there.
 */
package com.zalbera.rabbit.setting.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.setting.model.City;

import java.util.ArrayList;
import java.util.List;

public class MoreCityAdapter extends BaseExpandableListAdapter {
    List<City> groupArray = new ArrayList<>();
    List<List<City>> childArray = new ArrayList<>();
    /**
     * Used both to inflate rows and to read color resources.
     */
    Activity activity;

    public MoreCityAdapter(Activity activity, List<City> groupArray, List<List<City>> childArray) {
        this.activity = activity;
        this.groupArray = groupArray;
        this.childArray = childArray;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child positions restart at 0 inside each group's own list.
        return childArray.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so children of different groups share ids.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A flag "0" group still needs an entry here; an empty list gives it zero children.
        return childArray.get(groupPosition).size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder viewHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_offline_child, null);
            viewHolder = new ChildHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildHolder) convertView.getTag();
        }
        // The background is set on every bind, on both the row and its inner main view, so reused
        // rows always end up with cmm_main_back.
        convertView.setBackgroundColor(activity.getResources().getColor(R.color.cmm_main_back));
        viewHolder.act_offline_chile_main.setBackgroundColor(activity.getResources().getColor(R.color.cmm_main_back));
        viewHolder.act_offline_chile_text.setText(childArray.get(groupPosition).get(childPosition).getCityName());
        viewHolder.act_offline_chile_size.setText(childArray.get(groupPosition).get(childPosition).getCitySize());

        // Same rule as the group rows but without an image: ratio 0 or 100 decides by ratio,
        // values in between by status. Example: ratio 55 with status 1 shows the downloading label
        // in #E92C48.
        if (childArray.get(groupPosition).get(childPosition).getRatio() == 0 || childArray.get(groupPosition).get(childPosition).getRatio() == 100) {
            if (childArray.get(groupPosition).get(childPosition).getRatio() == 100) {
                viewHolder.act_offline_childe_status.setText("已下载");
                viewHolder.act_offline_childe_status.setTextColor(Color.parseColor("#8E8D93"));
            } else {
                viewHolder.act_offline_childe_status.setText("");
            }
        } else {
            // status 1: downloading, 3: paused
            if (childArray.get(groupPosition).get(childPosition).getStatus() == 1) {
                viewHolder.act_offline_childe_status.setText("(正在下载)");
                viewHolder.act_offline_childe_status.setTextColor(Color.parseColor("#E92C48"));
            } else if (childArray.get(groupPosition).get(childPosition).getStatus() == 3) {
                viewHolder.act_offline_childe_status.setText("(已暂停)");
                viewHolder.act_offline_childe_status.setTextColor(Color.parseColor("#E92C48"));
            } else {
                viewHolder.act_offline_childe_status.setText("");
            }
        }
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupArray.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupArray.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_offline_group, null);
            groupHolder = new GroupHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // Only the flags "1" and "0" set anything, so a row with another flag keeps whatever it
        // last showed. A null flag throws here because equals is called on it.
        if (groupArray.get(groupPosition).getFlag().equals("1")) {
            groupHolder.act_offline_group_more.setVisibility(View.VISIBLE);
            groupHolder.act_offline_group_no_child.setVisibility(View.GONE);
            groupHolder.act_offline_group_status.setVisibility(View.GONE);
            groupHolder.act_offline_group_text.setText(groupArray.get(groupPosition).getCityName());
            // isExpanded is passed in on every redraw, so the icon follows expand and collapse
            // without any state kept here.
            if (isExpanded)
                groupHolder.act_offline_group_more.setImageResource(R.mipmap.ico_offline_more_open);
            else
                groupHolder.act_offline_group_more.setImageResource(R.mipmap.ico_offline_more_close);
        } else if (groupArray.get(groupPosition).getFlag().equals("0")) {
            // A flag "0" group hides the expand icon and shows the marker, size and status
            // instead, so it reads like a child row at group level.
            groupHolder.act_offline_group_more.setVisibility(View.GONE);
            groupHolder.act_offline_group_no_child.setVisibility(View.VISIBLE);
            groupHolder.act_offline_group_status.setVisibility(View.VISIBLE);
            groupHolder.act_offline_group_text.setText(groupArray.get(groupPosition).getCityName());
            groupHolder.act_offline_group_size.setText(groupArray.get(groupPosition).getCitySize());

            // Ratio 0 and 100 decide by ratio alone, and values in between by status. Example:
            // ratio 100 gives the downloaded label in #8E8D93 with ico_offline_undownload; ratio
            // 30 with status 3 gives the paused label in #E92C48 with ico_offline_down.
            if (groupArray.get(groupPosition).getRatio() == 0 || groupArray.get(groupPosition).getRatio() == 100) {
                if (groupArray.get(groupPosition).getRatio() == 100) {
                    groupHolder.act_offline_group_status.setText("已下载");
                    groupHolder.act_offline_group_image.setImageResource(R.mipmap.ico_offline_undownload);
                    groupHolder.act_offline_group_status.setTextColor(Color.parseColor("#8E8D93"));
                } else {
                    groupHolder.act_offline_group_status.setText("");
                    groupHolder.act_offline_group_image.setImageResource(R.mipmap.ico_offline_down);
                }
            } else {
                // status 1: downloading, 3: paused
                if (groupArray.get(groupPosition).getStatus() == 1) {
                    groupHolder.act_offline_group_status.setText("(正在下载)");
                    groupHolder.act_offline_group_image.setImageResource(R.mipmap.ico_offline_undownload);
                    groupHolder.act_offline_group_status.setTextColor(Color.parseColor("#E92C48"));
                } else if (groupArray.get(groupPosition).getStatus() == 3) {
                    groupHolder.act_offline_group_status.setText("(已暂停)");
                    groupHolder.act_offline_group_image.setImageResource(R.mipmap.ico_offline_down);
                    groupHolder.act_offline_group_status.setTextColor(Color.parseColor("#E92C48"));
                } else {
                    groupHolder.act_offline_group_status.setText("");
                }
            }
        }
        return convertView;
    }

    /**
     * Group row views from one inject call; the size, status and image views are only filled for
     * flag "0" groups.
     */
    static class GroupHolder {
        @InjectView(R.id.act_offline_group_text)
        TextView act_offline_group_text;
        @InjectView(R.id.act_offline_group_more)
        ImageView act_offline_group_more;
        @InjectView(R.id.act_offline_group_size)
        TextView act_offline_group_size;
        @InjectView(R.id.act_offline_group_no_child)
        View act_offline_group_no_child;
        @InjectView(R.id.act_offline_group_status)
        TextView act_offline_group_status;
        @InjectView(R.id.act_offline_group_image)
        ImageView act_offline_group_image;

        public GroupHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }
    }

    /**
     * Child row views; act_offline_chile_main is the inner view whose background is reset on each
     * bind.
     */
    static class ChildHolder {
        @InjectView(R.id.act_offline_childe_text)
        TextView act_offline_chile_text;
        @InjectView(R.id.act_offline_childe_size)
        TextView act_offline_chile_size;
        @InjectView(R.id.act_offline_childe_status)
        TextView act_offline_childe_status;
        @InjectView(R.id.act_offline_chile_main)
        View act_offline_chile_main;

        public ChildHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }
    }

    @Override
    public boolean hasStableIds() {
        // false, since group and child ids are plain positions that shift when the lists change.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is selectable, so a child click listener receives taps on any of them.
        return true;
    }
}
