/*
 * Holds a list of team ranking entries and binds each one to a row. A row shows the rank badge,
 * name, distance in kilometres, member count, a location taken from the geocode string, and the
 * team logo. Callers append pages with addData and reset the list with clearData. The list object
 * is created once and is never replaced.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.TeamRankEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class AllTeamAdapter extends UltimateViewAdapter {
    /**
     * Created in the constructor and never reassigned, so the null checks below never see null.
     */
    private List<TeamRankEntity.ListEntity> infos;
    private Context context;

    public AllTeamAdapter(Context context) {
        this.context = context;
        infos = new ArrayList<>();
    }

    /**
     * Null or empty input changes nothing. Otherwise the rows are appended at once, and the list
     * is told about them 200 ms later.
     */
    public void addData(List<TeamRankEntity.ListEntity> infos) {
        if (infos != null && !infos.isEmpty()) {
            this.infos.addAll(infos);
            // new Handler() binds to the calling thread's Looper, so addData must be called from a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            }, 200);
        }
    }

    public void clearData() {
        infos.clear();
        // The list is told at once, so no layout pass reads the emptied rows.
        notifyDataSetChanged();
    }

    public TeamRankEntity.ListEntity getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return infos == null ? null : infos.get(position);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_all_team_rank, null);
        return new ViewHolder(v);
    }

    @Override
    public int getAdapterItemCount() {
        return infos == null ? 0 : infos.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Adds a fixed offset to the position, so each position gets a distinct id.
        return position + 10086;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.fillData(infos.get(position), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // No header holder is provided here.
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


    private class ViewHolder extends UltimateRecyclerviewViewHolder {
        private TextView tv_name;
        private TextView tv_geo;
        private TextView tv_ranking;
        private SimpleDraweeView iv_headimage;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_geo = (TextView) itemView.findViewById(R.id.tv_geo);
            tv_ranking = (TextView) itemView.findViewById(R.id.tv_ranking);
            iv_headimage = (SimpleDraweeView) itemView.findViewById(R.id.iv_headimage);
        }

        public void fillData(TeamRankEntity.ListEntity info, int position) {
            if (info != null) {
                tv_name.setText(info.getName());
                // Integer division drops the remainder. Example: a total of 12345 gives "12KM",
                // and 999 gives "0KM".
                String dis = String.format("%dKM", info.getTotalDis() / 1000);
                // The first three positions get badge drawables. Every other row clears its
                // background so a recycled row does not keep a badge.
                switch (position) {
                    case 0:
                        tv_ranking.setText("1");
                        tv_ranking.setBackgroundResource(R.drawable.act_chart_first);
                        break;
                    case 1:
                        tv_ranking.setBackgroundResource(R.drawable.act_chart_second);
                        tv_ranking.setText("2");
                        break;
                    case 2:
                        tv_ranking.setBackgroundResource(R.drawable.act_chart_third);
                        tv_ranking.setText("3");
                        break;
                    default:
                        tv_ranking.setText(String.valueOf(position + 1));
                        tv_ranking.setBackgroundDrawable(null);
                }
                // 地理位置
                String geo = info.getGeocode();
                // Example: "a#b#c" shows "b". "x#" splits to one part and shows the fallback text.
                // A value without '#' is shown whole.
                if (geo.contains("#")) {
                    String[] geoParts = geo.split("#");
                    if (geoParts != null && geoParts.length >= 2) {
                        geo = geoParts[1];
                    } else {
                        geo = "未知";
                    }
                }
                // Joins distance, member count and location with two spaces between them.
                tv_geo.setText(String.format("%s  %s人  %s", dis, info.getMemberNum(), geo));
                // A null logo sets Uri.EMPTY, which clears any image left from the row's previous
                // binding.
                if (info.getLogo() == null) {
                    iv_headimage.setImageURI(Uri.EMPTY);
                } else {
                    iv_headimage.setImageURI(Uri.parse(info.getLogo()));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Wraps a plain view in the base holder type, which onBindViewHolder then skips.
        return new UltimateRecyclerviewViewHolder(view);
    }
}
