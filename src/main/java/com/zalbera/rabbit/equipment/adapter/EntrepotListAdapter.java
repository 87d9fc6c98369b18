/*
 * Shows a list of Product items in an UltimateRecyclerView as item_entrepot rows, with no header
 * rows. onCreateViewHolder inflates a row and wraps it in the inner ViewHolder, whose constructor
 * binds the child views. onBindViewHolder then fills those views from the Product at the same
 * position. The list and context are kept by reference, so a caller that changes the list must
 * notify the adapter itself.
 */
package com.zalbera.rabbit.equipment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.equipment.model.Product;
import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class EntrepotListAdapter extends UltimateViewAdapter {
    /**
     * May be null, which getAdapterItemCount reports as zero rows.
     */
    List<Product> products;
    Context mContext;

    public EntrepotListAdapter(Context mContext, List<Product> products) {
        this.products = products;
        this.mContext = mContext;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating with a null parent ignores the layout parameters on the XML root, so the
        // RecyclerView's layout manager supplies default ones.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_entrepot, null);
        return new ViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Holders made here have no bound child fields, so onBindViewHolder skips them through its
        // isInstance check.
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Headers are unused: this returns null, and generateHeaderId returns -1 for every
        // position.
        return null;
    }

    @Override
    public int getAdapterItemCount() {
        return products != null ? products.size() : 0;
    }

    @Override
    public long generateHeaderId(int position) {
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders from onCreateViewHolder are filled, and position is used directly as an
        // index into products, so it must be within the list.
        if (ViewHolder.class.isInstance(holder)) {
            ViewHolder h = (ViewHolder) holder;
            Product product = products.get(position);
            if (product != null) {
                // The target size is the view's current width and height, and both are 0 before
                // the view's first layout pass.
                UiHelper.loadImage(h.ivContent, product.getThumb(), h.ivContent.getWidth(), h.ivContent.getHeight());
                // With a null context the image is still loaded, but the texts and badge keep
                // whatever a recycled holder last showed.
                if (mContext != null) {
                    h.tvCount.setText(mContext.getString(R.string.frg_entrepot_item_count, product.getUseNum()));
                    h.tvDate.setText(mContext.getString(R.string.frg_entrepot_item_date, product.getSerial()));
                    h.tvName.setText(product.getModelName());
                    // An isUse of 0 hides the badge and any other value shows it. Both branches
                    // are needed because holders are reused across rows.
                    if (product.getIsUse() == 0) {
                        h.tvIsuse.setVisibility(View.GONE);
                    } else {
                        h.tvIsuse.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        @InjectView(R.id.iv_content)
        SimpleDraweeView ivContent;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_date)
        TextView tvDate;
        @InjectView(R.id.tv_count)
        TextView tvCount;
        @InjectView(R.id.tv_isuse)
        TextView tvIsuse;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
