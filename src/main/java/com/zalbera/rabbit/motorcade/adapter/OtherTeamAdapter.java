/*
 * Lists motorcades as rows, each with a logo, a name and a line giving the distance plus two
 * location parts. The entities list starts empty. It changes through addEntities and clear, which
 * each refresh the whole view, or through the list that getEntities hands out. onBindViewHolder
 * reads the entity at the row position. Rows come from other_team_item, and ButterKnife wires
 * their views. The logo request size scales with screen width against a 720-pixel base.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.MotorcadeEntity;
import com.zalbera.rabbit.util.PathUtils;
import com.zalbera.rabbit.util.UiHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class OtherTeamAdapter extends UltimateViewAdapter {
    private Context context = null;
    private List<MotorcadeEntity> entities = null;

    private float scale = 0f;


    public OtherTeamAdapter(Context context) {
        this.context = context;
        entities = new ArrayList<MotorcadeEntity>();
        // On a 1080-pixel-wide screen scale is 1.5, so the 112-unit logo request becomes 168 by
        // 168.
        scale = (float) (DisplayUtils.getScreenWidth(context) * 1.0) / 720.0F;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.other_team_item, null);
        return new ViewHolder(v);
    }

    @Override
    public int getAdapterItemCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return position + 10000;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (ViewHolder.class.isInstance(holder)) {
            ViewHolder viewHolder = (ViewHolder) holder;
            if (!TextUtils.isEmpty(entities.get(position).logo)) {
                viewHolder.sdvAvatar.setImageURI(Uri.parse(entities.get(position).logo));
                UiHelper.loadImage(viewHolder.sdvAvatar, entities.get(position).logo, (int) (scale * 112), (int) (scale * 112));
            } else {
                // Without a logo, Uri.EMPTY is set so a recycled row drops the previous team's
                // image.
                viewHolder.sdvAvatar.setImageURI(Uri.EMPTY);
            }
            viewHolder.tvName.setText(entities.get(position).name);
            String joinTime = "";
            // Distance is wholeDis over 1000 cut to a whole number, so 2999 shows as 2km.
            joinTime +=(int) (entities.get(position).wholeDis * 1.0 / 1000.0) + "km";
            // The two geocode parts from PathUtils follow, each after a single space.
            joinTime += " " + PathUtils.getFirstPart(entities.get(position).geocode);
            joinTime += " " + PathUtils.getSecondPart(entities.get(position).geocode);
            viewHolder.tvJoinTime.setText(joinTime);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!ViewHolder.class.isInstance(holder)) {
        }
    }

    /**
     * ButterKnife fills these fields through OtherTeamAdapter$ViewHolder$$ViewInjector when the
     * holder is built.
     */
    class ViewHolder extends UltimateRecyclerviewViewHolder {
        @InjectView(R.id.sdv_avatar)
        SimpleDraweeView sdvAvatar;

        @InjectView(R.id.tv_name)
        TextView tvName;

        @InjectView(R.id.tv_join_time)
        TextView tvJoinTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * 添加新列表到后面
     */
    public void addEntities(List<MotorcadeEntity> newEntities) {
        // Null input is ignored, and duplicates are not filtered.
        if (newEntities != null) {
            this.entities.addAll(newEntities);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 获取数据源
     */
    public List<MotorcadeEntity> getEntities() {
        // Returns the adapter's own list, not a copy, so changes made through it reach the screen
        // only after the adapter is notified.
        return entities;
    }

    /**
     * 删除所有数据
     */
    public void clear() {
        // Empties the list in place, so any list obtained from getEntities becomes empty too.
        if (entities != null) {
            entities.clear();
            this.notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }
}
