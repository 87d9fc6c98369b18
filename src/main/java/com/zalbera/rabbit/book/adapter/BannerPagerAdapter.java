/*
 * Builds one center-cropped image page per banner and serves them to a ViewPager, rebuilding all
 * pages whenever setBanners is called. A null banner, or one with no thumb, still gets a page
 * showing Uri.EMPTY. Every page carries its banner as a tag for the shared BannerClickListener.
 * notifyDataSetChanged and getItemPosition work together so that after a reload the pager discards
 * and re-creates its pages instead of keeping the old ones.
 */
package com.zalbera.rabbit.book.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.TrackBanner;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：banner viewpager adapter
 */
public class BannerPagerAdapter extends PagerAdapter {
    /**
     * Pages are built up front and kept here; instantiateItem and destroyItem only attach and
     * detach these same views.
     */
    private List<View> pageViews;
    private Context context;

    public BannerPagerAdapter(Context context) {
        this.context = context;
        pageViews = new ArrayList<>();
    }

    public void setBanners(TrackBanner[] banners) {
        pageViews.clear();
        if (banners != null) {
            for (TrackBanner b : banners) {
                SimpleDraweeView imageView = new SimpleDraweeView(context);
                imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                Uri uri = null;
                if (b != null && !TextUtils.isEmpty(b.getThumb())) {
                    uri = Uri.parse(b.getThumb());
                }
                if (uri == null) {
                    uri = Uri.EMPTY;
                }
                imageView.setImageURI(uri);
                imageView.setTag(R.id.tag_elt_model, b);
                imageView.setOnClickListener(clickListener);
                pageViews.add(imageView);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    //可以动态更改viewpager数量及图片
    private int pendingNotifyCount = 0;
    @Override
    public void notifyDataSetChanged() {
        // Records how many page lookups must report POSITION_NONE after this change.
        pendingNotifyCount = getCount();
        super.notifyDataSetChanged();
    }

    /**
     * Views no longer in the list are always dropped. For the rest, the first getCount() lookups
     * after a change return POSITION_NONE so the pages are re-created; for example, after loading
     * 3 banners the next 3 lookups return POSITION_NONE and later ones fall back to the default.
     */
    @Override
    public int getItemPosition(Object object) {
        if (!pageViews.contains(object)) {
            return POSITION_NONE;
        }
        if (pendingNotifyCount > 0) {
            pendingNotifyCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }


    private View.OnClickListener clickListener = new BannerClickListener(this);
}
