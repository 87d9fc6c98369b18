/*
 * Binds a list of RankingInfo rows into a ranking list that is shown through UltimateViewAdapter.
 * The list is supplied with setInfos and read by getItem, getAdapterItemCount and
 * onBindViewHolder. Each bind fills the user's name, distance in whole kilometres, place and
 * avatar. The first three positions get medal backgrounds and fixed labels, and every other row
 * shows the ranking number from the data. No header view is produced.
 */
package com.zalbera.rabbit.challenge;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.db.entity.RankingInfo;
import com.zalbera.lib.util.Logger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RankingAdapter  extends UltimateViewAdapter {

    private Context context ;

    /**
     * Stays null until setInfos is called, and the count and item methods treat null as an empty
     * list.
     */
    private List<RankingInfo> infos ;


    public RankingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the list reference; the caller has to call notifyDataSetChanged for the rows to
     * redraw.
     */
    public void setInfos(List<RankingInfo> infos) {
        this.infos = infos;
    }

    /**
     * Returns null when no list has been set; otherwise it reads the list at that index directly.
     */
    public RankingInfo getItem(int postion) {
        return infos == null ? null : infos.get(postion);
    }

    private class ViewHolder extends UltimateRecyclerviewViewHolder {

        private SimpleDraweeView iv_headimage;
        private TextView tv_name;
        private TextView tv_dis;
        private TextView tv_ranking;
        private TextView tv_geo;
        public ViewHolder(View itemView) {
            super(itemView);

            tv_name= (TextView) itemView.findViewById(R.id.tv_name);
            tv_dis= (TextView) itemView.findViewById(R.id.tv_dis);
            tv_geo= (TextView) itemView.findViewById(R.id.tv_geo);
            tv_ranking= (TextView) itemView.findViewById(R.id.tv_ranking);
            iv_headimage= (SimpleDraweeView) itemView.findViewById(R.id.iv_headimage);


        }

        /**
         * A null info leaves every view as it was, including the values from any row this holder
         * showed before.
         */
        public void fillData(RankingInfo info,int position) {

            if(info !=null) {
                tv_name.setText(info.getUserName());
                // Metres are divided by 1000 and truncated, e.g. 12345.0 → 12.345 → 12 → "12KM".
                tv_dis.setText(String.format("%dKM", (int) (info.getTotalDis() / 1000.0)));
                // The label and badge follow the list position, not getRanking, so rows 0 to 2
                // always read 1 to 3 with medal backgrounds. Later rows show the data's ranking
                // with the background cleared, so a recycled medal row does not keep its badge.
                switch (position){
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
                        tv_ranking.setText(String.valueOf(info.getRanking()));
                        tv_ranking.setBackgroundDrawable(null);
                        break;
                }
                String geo = info.getEndGeoCode();
                // An empty or null place code shows the fallback text "位置未知" instead.
                if(!TextUtils.isEmpty(geo)){
                    tv_geo.setText(geo);
                }else{
                    tv_geo.setText("位置未知");
                }
                String temp=info.getHeadUri();
                // An empty avatar URI sets Uri.EMPTY, so a recycled holder does not keep the
                // previous user's image.
                if(!TextUtils.isEmpty(temp)) {
                    iv_headimage.setImageURI(Uri.parse(temp));
                }else{
                    iv_headimage.setImageURI(Uri.EMPTY);

                }
            }

        }
        /**
         * Matches the whole name against a pattern and logs the result at error level without
         * changing any view.
         */
        public void panamTest(String name) {
            //定义验证规则
            String reg = "^([\\w\\+\\-\\s\\ud83c\\udc00-\\ud83c\\udfff\\ud83d\\udc00-\\ud83d\\udfff\\u2600-\\u27ff])+$";
            Pattern pattern = Pattern.compile(reg, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            Matcher mat = pattern.matcher(name);
            // Because the pattern is anchored with ^ and $, find succeeds only when the entire
            // name matches, and then group returns the whole name.
            if (!mat.find()) {

                Logger.error(name+" 验证正则验证结果：" + false);
            } else {

                String temp = mat.group();
                Logger.error(name+" 验证正则验证结果：" + temp);


            }
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates each row from act_chart_item with no parent.
        View v = LayoutInflater.from(context).inflate(R.layout.act_chart_item, null);
        return new ViewHolder(v);
    }

    @Override
    public int getAdapterItemCount() {
        // Reports 0 rows while no list has been set.
        return infos == null ? 0 :infos.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Adds a fixed offset to the position, so every row gets its own header id, e.g. position
        // 0 → 10086.
        return position + 10086;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Passes the position along so that fillData can choose medal styling for the first three
        // rows.
        viewHolder.fillData(infos.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // No header holder is created, and onBindHeaderViewHolder does nothing.
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
