/*
 * Supplies one ViewPager page per Photo, each page an item_product_detial_photo view showing that
 * photo's image. instantiateItem builds a page once, adds it to the container and caches it under
 * a key made from the position and the URL. destroyItem rebuilds the same key to remove the page
 * and drop it from the cache. Each image view carries its position as a tag, and its
 * PhotoClickListener reports clicks to whatever listener was set through setClickListener.
 */
package com.zalbera.rabbit.equipment.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.equipment.model.Photo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

/**
 * 产品详情Viewpager Adapter
 */
public class ProductDetialPhotoPagerAdapter extends PagerAdapter {
    /**
     * Page views are cached by position together with photo URL.
     */
    private Context context;
    /**
     * Two photos that share a URL still map to separate views, one per page.
     */
    private HashMap<String, View> views = new HashMap<>();
    /**
     * Null gives zero pages. Both page methods index this array by position.
     */
    private Photo[] photos;
    /**
     * Package-visible so PhotoClickListener can read it at click time; null means clicks are
     * ignored.
     */
    OnPhotoClickListener clickListener;

    public ProductDetialPhotoPagerAdapter(Context context, Photo[] photos) {
        this.photos = photos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return photos != null ? photos.length : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the page object, so identity comparison
        // is enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Looks up by this position and its URL, so photos must not change while pages are live.
        String url = position + ":" + photos[position].getUrl();
        View view = views.get(url);
        if (view != null) {
            container.removeView(view);
            views.remove(url);
        }

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The key is the position, a colon, then the URL, so the third page's key starts with
        // "2:".
        String url = position + ":" + photos[position].getUrl();

        // A cached key returns the existing view without adding it to the container again.
        if (views.get(url) == null) {
            View view = View.inflate(context, R.layout.item_product_detial_photo, null);
            // The view has just been inflated and not laid out, so the image load below receives 0
            // for both width and height.
            SimpleDraweeView iv = (SimpleDraweeView) view.findViewById(R.id.iv_img);
            // 大图加载
            UiHelper.loadImage(iv, photos[position].getUrl(), iv.getWidth(), iv.getHeight());
            // PhotoClickListener casts this tag back to Integer, so it must stay a boxed int.
            iv.setTag(position);
            iv.setOnClickListener(new PhotoClickListener(this));
            container.addView(view);
            views.put(url, view);
        }

        return views.get(url);
    }

    public void setClickListener(OnPhotoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(int position);
    }
}
