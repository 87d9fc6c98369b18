/*
 * Shows one medal per page in a ViewPager and supplies a matching dot indicator through
 * MedalIndicatorAdapter. Each page inflates a medal layout, forces its image to 181dp square, and
 * loads the medal's image URL through Fresco, resized to that size. When the final image is set, a
 * listener grays it out if the medal is not yet earned and clears the gray otherwise.
 * notifyDataSetChanged refreshes the indicator and then the pager.
 */
package com.zalbera.rabbit.person.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.person.model.Medal;
import com.zalbera.rabbit.util.FrescoImageLoader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

public class MyMedalDetailAdapter extends PagerAdapter implements IndicatorViewPager.IndicatorPagerAdapter {
    private Context context;
    /**
     * Held by reference, not copied; a null list means zero pages.
     */
    private List<Medal> medals;
    /**
     * Built with this adapter, so the indicator reads its count and dot views from here.
     */
    private Indicator.IndicatorAdapter indicatorAdapter = new MedalIndicatorAdapter(this);

    public MyMedalDetailAdapter(Context context, List<Medal> medals) {
        this.context = context;
        this.medals = medals;
    }

    @Override
    public int getCount() {
        return medals == null ? 0 : medals.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem returns the page view itself as the key, so the key object is the view
        // to remove.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_medal_detail, null);
        SimpleDraweeView imageView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_medalImage);
        // Whether or not the layout supplies params, width and height end up at 181dp; the cast
        // requires FrameLayout params.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(DisplayUtils.dp2px(context, 181.0F),
                    DisplayUtils.dp2px(context, 181.0F));
        } else {
            params.width = DisplayUtils.dp2px(context, 181.0F);
            params.height = DisplayUtils.dp2px(context, 181.0F);
        }
        imageView.setLayoutParams(params);
        loadMedalImage(imageView, medals.get(position));
        // The view is added to the container and returned as its own key, which matches the
        // identity test in isViewFromObject.
        container.addView(itemView);

        return itemView;
    }

    /**
     * Nothing is loaded for a null medal or an empty image URL. The request decodes at 181dp
     * square to match the page, and passing the old controller lets Fresco reuse it.
     */
    public void loadMedalImage(SimpleDraweeView imageView, Medal medal) {
        if (medal != null) {
            int imageSize = DisplayUtils.dp2px(context, 181.0F);
            if (!TextUtils.isEmpty(medal.getMedal())) {
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                        Uri.parse(medal.getMedal()))
                        .setResizeOptions(new ResizeOptions(imageSize, imageSize))
                        .build();
                DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setOldController(imageView.getController())
                        .setControllerListener(new MedalImageListener<>(medal, imageView))
                        .setImageRequest(request)
                        .build();
                imageView.setController(draweeController);
            }
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public Resources getResources() {
        return context.getResources();
    }

    /**
     * Each dot is a new FrameLayout holding a centered, empty TextView filled with the unselected
     * color; convertView is not reused.
     */
    public View createIndicatorView(int position, View convertView, ViewGroup container) {
        FrameLayout frameLayout = new FrameLayout(context);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(layoutParams);

        TextView textView = new TextView(context);
        // Converts 5dp to pixels, rounding to the nearest: at density 1.5, 7.5 + 0.5 gives 8
        // pixels.
        int dotSize = (int) (5 * getResources().getDisplayMetrics().density + 0.5);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dotSize, dotSize);
        dotParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(dotParams);
        textView.setText("");
        textView.setBackgroundColor(getResources().getColor(R.color.frg_achievement_unselected));
        textView.setTextColor(getResources().getColor(R.color.frg_achievement_unselected));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small));
        textView.setGravity(Gravity.CENTER);

        frameLayout.addView(textView);
        return frameLayout;
    }

    @Override
    public void notifyDataSetChanged() {
        // The indicator is notified first, then the pager, so both pick up the new medal count in
        // the same call.
        indicatorAdapter.notifyDataSetChanged();
        super.notifyDataSetChanged();
    }

    @Override
    public PagerAdapter getPagerAdapter() {
        return this;
    }

    @Override
    public Indicator.IndicatorAdapter getIndicatorAdapter() {
        return indicatorAdapter;
    }

    /**
     * Applies or clears grayscale once Fresco sets the final image; onFailure does nothing.
     */
    class MedalImageListener<ImageInfo> extends BaseControllerListener<ImageInfo> {
        Medal medal;
        SimpleDraweeView imageView;

        public MedalImageListener(Medal medal, SimpleDraweeView imageView) {
            this.medal = medal;
            this.imageView = imageView;
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            // Medals not yet earned are shown in grayscale
            if (medal.getMedalGet() == 0) {
                FrescoImageLoader.setGrayscale(imageView);
            } else {
                FrescoImageLoader.clearGrayscale(imageView);
            }
        }
    }
}
