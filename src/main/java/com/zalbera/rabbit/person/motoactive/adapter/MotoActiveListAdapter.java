/*
 * Lists MotoActive entries under month headers, binding position p directly to items[p] with no
 * offset. generateHeaderId derives a header id from each item's start year and month, and
 * MonthViewHolder shows that month. MotoActiveViewHolder fills a row with the thumbnail, name,
 * team, type and status. Each row holder keeps the item it last bound in active, and the
 * ActiveClickListener attached in its constructor reads that field at click time, so a recycled
 * row reports its current item.
 */
package com.zalbera.rabbit.person.motoactive.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.util.TimeFormatter;
import com.zalbera.rabbit.net.webEntity.person.motoactive.MotoActive;
import com.zalbera.rabbit.person.adapter.MyActiveAdapter;
import com.zalbera.rabbit.person.motoactive.widget.ActiveTimeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class MotoActiveListAdapter extends UltimateViewAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MotoActive> items;

    /**
     * A null list is accepted and counts as zero rows. The inflater is created once and used for
     * both view types.
     */
    public MotoActiveListAdapter(Context context, List<MotoActive> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    private Resources getResources() {
        return context.getResources();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating against parent without attaching gives the row the RecyclerView's layout
        // params.
        View v = inflater.inflate(R.layout.item_moto_active_list_content, parent, false);
        MotoActiveViewHolder vh = new MotoActiveViewHolder(v);
        return vh == null ? null : vh;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getAdapterItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long generateHeaderId(int position) {
        if (items != null && position < items.size()) {
            // The header id is the start year multiplied by the start month. If getYear gives 2018
            // and getMonth gives 3, the id is 2018 * 3 = 6054, and neighbouring items with the
            // same product share a header. Positions past the list get -1.
            return TimeFormatter.getYear(items.get(position).startTime) * TimeFormatter.getMonth(items.get(position).startTime);
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A null entry is not bound, so the holder keeps showing whatever it showed before.
        if (holder instanceof MotoActiveViewHolder && items.get(position) != null) {
            ((MotoActiveViewHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = inflater.inflate(R.layout.item_moto_active_list_month, parent, false);
        return new MonthViewHolder(v);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bounds and null checks keep a header position past the list from reaching bind.
        if (position < getAdapterItemCount() && position >= 0 && holder instanceof MonthViewHolder && items.get(position) != null) {
            ((MonthViewHolder) holder).bind(items.get(position));
        }
    }

    class MonthViewHolder extends UltimateRecyclerviewViewHolder {
        private TextView monthView;

        public MonthViewHolder(View v) {
            super(v);
            monthView = (TextView) v.findViewById(R.id.tv_moto_activie_month);
        }

        /**
         * Formats the start month number into the item_moto_active_month string.
         */
        public void bind(MotoActive data) {
            if (data == null) return;
            int month = TimeFormatter.getMonth(data.startTime);
            String text = getResources().getString(R.string.item_moto_active_month, month);
            monthView.setText(text);
        }
    }

    public static class MotoActiveViewHolder extends UltimateRecyclerviewViewHolder {
        private int width;
        private int height;
        private TextView nameView;
        private TextView typeView;
        private TextView teamView;
        private TextView preTextView;
        private ActiveTimeView startTimeView;
        private SimpleDraweeView thumbView;
        /**
         * Package-visible so ActiveClickListener can read them. Holders built by
         * onCreateViewHolder use the one-argument constructor and leave listener null, so their
         * clicks are dropped.
         */
        MotoActive active;
        MyActiveAdapter.ItemClickListener listener;

        public MotoActiveViewHolder(View itemView, MyActiveAdapter.ItemClickListener listener){
            this(itemView);
            this.listener = listener;
        }

        /**
         * 配置控件尺寸
         */
        public MotoActiveViewHolder(View v) {
            super(v);
            width = DisplayUtils.getScreenWidth(v.getContext());
            height = DisplayUtils.getScreenHeight(v.getContext());
            nameView = (TextView) v.findViewById(R.id.tv_active_name);
            typeView = (TextView) v.findViewById(R.id.tv_active_type);
            teamView = (TextView) v.findViewById(R.id.tv_activeTeam);
            preTextView = (TextView) v.findViewById(R.id.tv_preText);
            startTimeView = (ActiveTimeView) v.findViewById(R.id.atv_startTime);
            thumbView = (SimpleDraweeView) v.findViewById(R.id.sdv_thumb);
            // The thumbnail fills the screen width at a 0.56 height ratio, so a 1080 px screen
            // gives 604 px after truncation. Existing params are resized in place rather than
            // replaced.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) thumbView.getLayoutParams();
            if (params == null) {
                params = new RelativeLayout.LayoutParams(width, (int) (width * 0.56f));
            } else {
                params.width = width;
                params.height = (int) (width * 0.56f);
            }
            thumbView.setLayoutParams(params);
            // Attached once per holder. The listener reads active on each click instead of
            // capturing one item.
            v.setOnClickListener(new ActiveClickListener(this));
        }

        public void bind(MotoActive data) {
            active = data;
            // data must be non-null here, unlike in the helpers below. The thumbnail is decoded at
            // its displayed size, and passing the old controller lets Fresco reuse it on recycle.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(data.thumb))
                    .setResizeOptions(new ResizeOptions(width, (int) (width * 0.56f)))
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(thumbView.getController())
                    .setImageRequest(request)
                    .build();
            thumbView.setController(controller);
            nameView.setText(data.name);
            teamView.setText(data.teamName);
            bindType(data);
            bindStatus(data);
            bindExtra(data);
        }

        private void bindExtra(MotoActive data) {

        }

        private void bindStatus(MotoActive data) {
            if (data == null) return;
            // Hidden first and shown again only for a running countdown, so a recycled row does
            // not carry it over from another status.
            preTextView.setVisibility(View.GONE);
            // Codes -2, -1, 0 and 99 map to the cancel, notpass, verifying and finished labels.
            // Any other code except 1 leaves the time text from the previous bind.
            switch (data.status) {
                case -2:
                    startTimeView.setText(startTimeView.getResources().getString(R.string.act_active_detail_status_cancel));
                    break;
                case -1:
                    startTimeView.setText(startTimeView.getResources().getString(R.string.act_active_detail_status_notpass));
                    break;
                case 0:
                    startTimeView.setText(startTimeView.getResources().getString(R.string.act_active_detail_status_verifying));
                    break;
                case 99:
                    startTimeView.setText(startTimeView.getResources().getString(R.string.act_active_detail_status_finished));
                    break;
                case 1:
                    // Status 1 shows a countdown built from the three values getRemainingTime
                    // returns. A null result shows the finish label instead.
                    int[] time = TimeFormatter.getRemainingTime(data.startTime);
                    startTimeView.setText("");
                    if (time != null) {
                        preTextView.setVisibility(View.VISIBLE);
                        startTimeView.setTime("", time[0], time[1], time[2]);
                    } else {
                        startTimeView.setText(R.string.item_moto_active_status_finish);
                    }
                    break;
            }
        }

        private void bindType(MotoActive data) {
            if (data == null) return;
            // Types 1 to 5 each have a label. Any other type leaves the previous label on a
            // recycled row.
            switch (data.type) {
                case 1:
                    typeView.setText(R.string.item_moto_active_type1);
                    break;
                case 2:
                    typeView.setText(R.string.item_moto_active_type2);
                    break;
                case 3:
                    typeView.setText(R.string.item_moto_active_type3);
                    break;
                case 4:
                    typeView.setText(R.string.item_moto_active_type4);
                    break;
                case 5:
                    typeView.setText(R.string.item_moto_active_type5);
                    break;
            }
        }


    }

}
