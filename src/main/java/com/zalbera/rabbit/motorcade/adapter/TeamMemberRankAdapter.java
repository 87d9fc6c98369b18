/*
 * Holds a list of team member ranking entries and binds each one to a row. A row shows the rank
 * number with a badge for the top three, the username, and a label for roles 2 and 3. It also
 * shows distance in kilometres with a location and the avatar. Tapping a row opens the person page
 * for that member's id. Callers append pages with addData and reset the list with clearData.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.net.webEntity.TeamMemberRankResult;
import com.zalbera.rabbit.person.PersonFragment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class TeamMemberRankAdapter extends UltimateViewAdapter {
    /**
     * Created in the constructor and never reassigned.
     */
    private List<TeamMemberRankResult.ListEntity> infos;
    private Context context;

    public TeamMemberRankAdapter(Context context) {
        this.context = context;
        infos = new ArrayList<>();
    }

    /**
     * Null or empty input changes nothing. Otherwise the rows are appended and the list is
     * notified at once.
     */
    public void addData(List<TeamMemberRankResult.ListEntity> infos) {
        if (infos != null && !infos.isEmpty()) {
            this.infos.addAll(infos);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        infos.clear();
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public TeamMemberRankResult.ListEntity getItem(int position) {
        return infos == null ? null : infos.get(position);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_team_member_rank, null);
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
        private TextView tv_role;
        private View item;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_geo = (TextView) itemView.findViewById(R.id.tv_geo);
            tv_ranking = (TextView) itemView.findViewById(R.id.tv_ranking);
            iv_headimage = (SimpleDraweeView) itemView.findViewById(R.id.iv_headimage);
            tv_role = (TextView) itemView.findViewById(R.id.tv_role);
            item = itemView.findViewById(R.id.item);
        }

        /**
         * Everything is set on every bind, including the click listener and the role visibility. A
         * recycled holder therefore carries nothing over from its previous entry.
         */
        public void fillData(final TeamMemberRankResult.ListEntity info, int position) {
            if (info != null) {
                // The listener captures this bind's entry, so a recycled row opens the member it
                // currently shows.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到个人页面
                        SupportFragmentActivity.start(context, PersonFragment.newInstance(info.getId()+""));
                    }
                });
                tv_name.setText(info.getUsername());
                // Integer division drops the remainder. Example: 12345 gives "12KM".
                String dis = String.format("%dKM", info.getTotalDis() / 1000);
                switch (position) {
                    case 0:
                        tv_ranking.setBackgroundResource(R.drawable.act_chart_first);
                        break;
                    case 1:
                        tv_ranking.setBackgroundResource(R.drawable.act_chart_second);
                        break;
                    case 2:
                        tv_ranking.setBackgroundResource(R.drawable.act_chart_third);
                        break;
                    default:
                        tv_ranking.setBackgroundDrawable(null);
                }
                // The number is the 1-based position in the list. Example: position 4 shows "5".
                tv_ranking.setText(String.valueOf(position + 1));
                // Role 2 shows a blue label and role 3 an orange one. Any other value hides the
                // label and frees its space.
                switch (info.getMyrole()){
                    case 2: // 管理员
                        tv_role.setVisibility(View.VISIBLE);
                        tv_role.setText("管理员");
                        tv_role.setBackgroundResource(R.drawable.rect_radiu_blue);
                        break;
                    case 3: // 队长
                        tv_role.setVisibility(View.VISIBLE);
                        tv_role.setText("队长");
                        tv_role.setBackgroundResource(R.drawable.rect_radiu_orange);
                        break;
                    default:
                        tv_role.setVisibility(View.GONE);
                }
                // 地理位置
                String geo = info.getGeo();
                String[] geoParts = geo.split("#");
                tv_geo.setText(geo);
                // More than two parts are needed. Example: "x#y#z" shows "12KM  x  y". "x#y" has
                // only two parts, so it falls back to the province and city fields.
                if (geoParts != null && geoParts.length > 2) {
                    dis = String.format("%s  %s  %s", dis, geoParts[0], geoParts[1]);
                } else {
                    dis = String.format("%s  %s  %s", dis, info.getProvince(), info.getCity());
                }
                // This final text replaces the raw geo string set a few lines earlier.
                tv_geo.setText(dis);
                // The avatar string is parsed and handed straight to the image view.
                iv_headimage.setImageURI(Uri.parse(info.getAvatar()));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }
}
