/*
 * Shows a list of City entries, one row each, with name, size and a status label and icon chosen
 * from the entry's download ratio and status. getView inflates or reuses a row and caches its
 * views in a ViewHolder stored as the row's tag. The adapter keeps the list object it was given,
 * so a caller that changes that list has to call notifyDataSetChanged for the rows to refresh.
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

import java.util.ArrayList;
import java.util.List;

public class HotCityAdapter extends BaseAdapter {
    Context context;
    List<City> hotCitys = new ArrayList<>();

    public HotCityAdapter(Context context, List<City> hotCitys) {
        this.context = context;
        this.hotCitys = hotCitys;
    }

    @Override
    public int getCount() {
        return hotCitys.size();
    }

    @Override
    public Object getItem(int position) {
        return hotCitys.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids move when entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_offline_child, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.act_off_line_chile_text.setText(hotCitys.get(position).getCityName());
        viewHolder.act_off_line_chile_size.setText(hotCitys.get(position).getCitySize());
        // Ratio 0 and 100 are decided by ratio alone, and any value in between is decided by
        // status. Example: ratio 100 shows the downloaded label in #8E8D93 with
        // ico_offline_undownload whatever the status; ratio 40 with status 3 shows the paused
        // label in #E92C48 with ico_offline_down.
        if (hotCitys.get(position).getRatio() == 0 || hotCitys.get(position).getRatio() == 100) {
            if (hotCitys.get(position).getRatio() == 100) {
                viewHolder.act_offline_childe_status.setText("已下载");
                viewHolder.act_offline_childe_image.setImageResource(R.mipmap.ico_offline_undownload);
                viewHolder.act_offline_childe_status.setTextColor(Color.parseColor("#8E8D93"));
            } else {
                viewHolder.act_offline_childe_status.setText("");
                viewHolder.act_offline_childe_image.setImageResource(R.mipmap.ico_offline_down);
            }
        } else {
            // status 1: downloading, 3: paused
            if (hotCitys.get(position).getStatus() == 1) {
                viewHolder.act_offline_childe_status.setText("(正在下载)");
                viewHolder.act_offline_childe_image.setImageResource(R.mipmap.ico_offline_undownload);
                viewHolder.act_offline_childe_status.setTextColor(Color.parseColor("#E92C48"));
            } else if (hotCitys.get(position).getStatus() == 3) {
                viewHolder.act_offline_childe_status.setText("(已暂停)");
                viewHolder.act_offline_childe_status.setTextColor(Color.parseColor("#E92C48"));
                viewHolder.act_offline_childe_image.setImageResource(R.mipmap.ico_offline_down);
            } else {
                viewHolder.act_offline_childe_status.setText("");
            }
        }
        return convertView;
    }

    /**
     * Caches a row's views from a single ButterKnife.inject call so reused rows skip the lookups.
     */
    static class ViewHolder {
        @InjectView(R.id.act_offline_childe_text)
        TextView act_off_line_chile_text;
        @InjectView(R.id.act_offline_childe_size)
        TextView act_off_line_chile_size;
        @InjectView(R.id.act_offline_childe_status)
        TextView act_offline_childe_status;
        @InjectView(R.id.act_offline_childe_image)
        ImageView act_offline_childe_image;

        public ViewHolder(View view){
            ButterKnife.inject(this,view);
        }
    }
}
