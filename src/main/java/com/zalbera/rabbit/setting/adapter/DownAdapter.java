/*
 * Feeds a list of offline map download records into a ListView, one row per record, with the city
 * name, formatted server size, a progress bar and a button label and progress text chosen by
 * status. getView builds or reuses a row and caches its views in a ViewHolder kept as the row's
 * tag. updateSingleRow lets a caller swap in one changed record and redraw only that visible row,
 * which needs setListView called first with the list this adapter feeds. The adapter keeps the
 * caller's list object rather than a copy, so changes through either side are shared.
 */
package com.zalbera.rabbit.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.zalbera.rabbit.R;
import com.zalbera.lib.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class DownAdapter extends BaseAdapter {
    Context context;
    /**
     * The empty list is replaced by the constructor argument; a null argument makes getCount
     * throw.
     */
    List<MKOLUpdateElement> downList = new ArrayList<>();

    public DownAdapter(Context context, List<MKOLUpdateElement> downList) {
        this.context = context;
        this.downList = downList;
    }

    @Override
    public int getCount() {
        return downList.size();
    }

    @Override
    public Object getItem(int position) {
        return downList.get(position);
    }

    /**
     * Ids are plain positions, so a record's id shifts when records before it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        // Forwards to BaseAdapter, which makes the list rebind every visible row; use it for
        // changes updateSingleRow does not cover, such as adding or removing records.
        super.notifyDataSetChanged();
    }

    /**
     * Replaces the element at position and redraws only that row if it is on screen, so the rest of the
     * list is not rebound. Positions outside 0..size-1 are ignored. Without setListView only the data
     * changes, and the row shows the new values on its next bind.
     */
    public void updateSingleRow(int position, MKOLUpdateElement element) {
        if (position >= 0 && position < downList.size()) {
            downList.set(position, element);
            if (this.mListView != null) {
                // Visible positions are adapter positions while child index 0 is the first visible
                // row, hence getChildAt(i - start). Example: rows 4 to 9 visible and position 6
                // gives child 2.
                int start = mListView.getFirstVisiblePosition();
                int end = mListView.getLastVisiblePosition();
                for (int i = start; i <= end; i++) {
                    if (i == position) {
                        View view = mListView.getChildAt(i - start);
                        // Passing the on-screen row as convertView makes getView rebind its
                        // existing holder in place instead of inflating a new row, so the returned
                        // view can be ignored.
                        getView(position, view, mListView);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Stays null until setListView; while null, updateSingleRow replaces data only.
     */
    private ListView mListView;

    public void setListView(ListView listView) {
        mListView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means a fresh row: inflate it and store its holder as the tag so
        // later reuse skips the view lookups.
        ViewHolder holder =null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_offline_down, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder=(ViewHolder) convertView.getTag();
        }
        holder.downCityName.setText(downList.get(position).cityName);
        holder.downSize.setText(FileUtils.formatFileSize(downList.get(position).serversize));
        // ratio feeds both the bar and, below, the percentage text.
        holder.downProgressBar.setProgress(downList.get(position).ratio);
        // status 1: downloading, 3: paused
        if(downList.get(position).status==1){
            holder.downBottomStart.setText("暂停下载");
            holder.downProgress.setText("正在下载" + downList.get(position).ratio + "%");
        }else if(downList.get(position).status==3){
            holder.downBottomStart.setText("开始下载");
            holder.downProgress.setText("暂停下载" + downList.get(position).ratio + "%");
        }else{
            holder.downBottomStart.setText("开始下载");
            holder.downProgress.setText("");
        }
        return convertView;
    }

    /**
     * Caches a row's views from a single ButterKnife.inject call, so rebinding a reused row only
     * touches these fields.
     */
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
        @InjectView(R.id.down_bottom_delete)
        Button downBottomDelete;
        @InjectView(R.id.expandable)
        LinearLayout expandable;
        ViewHolder(View view){
            ButterKnife.inject(this,view);
        }
    }
}
