/*
 * Lists Brand items in an UltimateRecyclerView as full-width banner rows, with no headers. Each
 * row is sized from the screen width, with a height of 0.366 times that width. This size is set on
 * the row when it is created and again on the background view at bind time. onBindViewHolder loads
 * the brand logo into the foreground view and the brand background into the backdrop behind it.
 */
package com.zalbera.rabbit.equipment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.equipment.model.Brand;
import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

/**
 * 产品页面list
 */
public class ProductEntrepotGridAdapter extends UltimateViewAdapter {
    /**
     * Kept by reference; null is reported as zero rows.
     */
    List<Brand> brands;
    Context mContext;

    public ProductEntrepotGridAdapter(Context mContext, List<Brand> brands) {
        this.brands = brands;
        this.mContext = mContext;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // View.inflate with a null root drops the XML root's layout parameters, so the row size is
        // set explicitly. For example, a 1080-pixel-wide screen gives 1080 × 0.366 = 395.28, which
        // truncates to a 395-pixel height.
        View v = View.inflate(mContext, R.layout.item_product_entrepot, null);
        // 动态设置item的大小
        v.setLayoutParams(new RecyclerView.LayoutParams(DisplayUtils.getScreenWidth(mContext),
                (int) (DisplayUtils.getScreenWidth(mContext) * 0.366f)));
        return new ViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public int getAdapterItemCount() {
        return brands != null ? brands.size() : 0;
    }

    @Override
    public long generateHeaderId(int position) {
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders from onCreateViewHolder are filled, and position indexes brands directly.
        if (ViewHolder.class.isInstance(holder)) {
            ViewHolder h = (ViewHolder) holder;
            Brand brand = brands.get(position);
            // A null entry leaves a recycled row showing its previous images. The logo is loaded
            // at the view's measured size, which is 0 before the first layout, while the
            // background uses the computed banner size.
            if (brand != null) {
                // 厂商logo
                UiHelper.loadImage(h.ivContent, brand.getBrandLogo(), h.ivContent.getWidth(), h.ivContent.getHeight());
                // 背景logo
                UiHelper.loadImage(h.ivBg, brand.getBrandLogoBg(), DisplayUtils.getScreenWidth(mContext), (int) (DisplayUtils.getScreenWidth(mContext) * 0.366f));
                // The background view is given the same screen-derived size as the row.
                // requestLayout makes the changed layout parameters take effect.
                h.ivBg.getLayoutParams().width = DisplayUtils.getScreenWidth(mContext);
                h.ivBg.getLayoutParams().height = (int) (DisplayUtils.getScreenWidth(mContext) * 0.366f);
                h.ivBg.requestLayout();
            }
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        @InjectView(R.id.iv_bg)
        SimpleDraweeView ivBg;
        @InjectView(R.id.iv_content)
        SimpleDraweeView ivContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
