/*
 * Feeds a two-column grid of cover images grouped into sections, where each row is a CoverItem
 * holding a left and a right image. Adapter positions are shifted by one, so position p binds
 * items[p-1], and position 0 or any position past the count binds nothing. A row's section comes
 * from its left image's imageType: generateHeaderId returns it as the header id, and
 * SectionViewHolder turns it into a title. Each row holder sizes both cells from the screen width
 * once, then bind loads the images through Fresco and attaches ImageClickListeners that report
 * taps to the listener set with setClickListener.
 */
package com.zalbera.rabbit.person.motoactive.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.person.album.Album;
import com.zalbera.rabbit.net.webEntity.person.motoactive.PrefabricateImage;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动封面列表适配器
 */
public class MotoActiveCoverListAdapter extends UltimateViewAdapter {
    private Context context;
    private List<CoverItem> items = new ArrayList<>();
    private OnCoverClickListener clickListener;
    private int screenWidth;
    private int screenHeight;

    /**
     * Screen size is read once here, and holders created later size their cells from screenWidth.
     * A null list is accepted and counts as zero rows.
     */
    public MotoActiveCoverListAdapter(Context context, List<CoverItem> items) {
        this.context = context;
        this.items = items;
        screenWidth = DisplayUtils.getScreenWidth(context);
        screenHeight = DisplayUtils.getScreenHeight(context);
    }

    /**
     * Can be set before or after binding, because ImageClickListener reads it only at click time.
     */
    public void setClickListener(OnCoverClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_moto_active_cover_content, null);
        return new CoverViewHolder(v);
    }

    @Override
    public int getAdapterItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // The header id is the left image's imageType, so a row whose left image has type 2 gets
        // id 2. Position 0 and positions past the count get -1.
        return position > 0 && position <= getAdapterItemCount() ? items.get(position - 1).left.imageType : -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same one-position shift as generateHeaderId. The instanceof check skips holders
        // that are not row holders.
        if (position > 0 && position <= getAdapterItemCount() && holder instanceof CoverViewHolder) {
            ((CoverViewHolder) holder).bind(items.get(position - 1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_moto_active_cover_section, null);
        // A view inflated with no parent carries no layout params, so full width and content
        // height are set here.
        v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SectionViewHolder(v);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position > 0 && position <= getAdapterItemCount() && holder instanceof SectionViewHolder) {
            ((SectionViewHolder) holder).bind(items.get(position - 1));
        }
    }

    class CoverViewHolder extends UltimateRecyclerviewViewHolder {
        private SimpleDraweeView leftImage;
        private SimpleDraweeView rightImage;
        private int itemWidth = 0;
        private int itemHeight = 0;

        public CoverViewHolder(View v) {
            super(v);
            // Subtracts three space_middle_lower gaps from the screen width and halves the rest.
            // With a 1080 px screen and 20 px gaps this gives (1080 - 60) / 2 = 510 px wide and
            // 510 * 0.56 = 285 px high after truncation.
            itemWidth = (int) ((screenWidth - 3 * context.getResources().getDimension(R.dimen.space_middle_lower)) / 2f);
            itemHeight = (int) (itemWidth * 0.56f);
            leftImage = (SimpleDraweeView) v.findViewById(R.id.sdv_left);
            rightImage = (SimpleDraweeView) v.findViewById(R.id.sdv_right);
            // 设置尺寸
            LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
            LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) rightImage.getLayoutParams();
            // Params already present from the layout are resized in place. New params of the
            // computed size are created only when none are present.
            if (leftParams == null) {
                leftParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            }else{
                leftParams.width = itemWidth;
                leftParams.height = itemHeight;
            }
            if(rightParams == null){
                rightParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            }else {
                rightParams.width = itemWidth;
                rightParams.height = itemHeight;
            }
            leftImage.setLayoutParams(leftParams);
            rightImage.setLayoutParams(rightParams);
        }

        /**
         * Type 2 images are read as Album and use its photo field, and every other type uses url.
         * A null value becomes an empty string, so bind treats it as missing.
         */
        private String getImageUrl(PrefabricateImage image) {
            if(image.imageType==2){
                return ((Album)image).photo == null ? "" : ((Album) image).photo;
            }else{
                return image.url == null ? "" : image.url;
            }
        }

        public void bind(CoverItem data) {
            if (data == null) return;
            // A missing image or an empty url hides the cell with INVISIBLE rather than GONE, so
            // the cell keeps its space in the row.
            if (data.left != null && !TextUtils.isEmpty(getImageUrl(data.left))) {
                leftImage.setVisibility(View.VISIBLE);
                // The request decodes the image at the cell size. Passing the old controller lets
                // Fresco reuse it when the holder is recycled.
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(getImageUrl(data.left)))
                        .setResizeOptions(new ResizeOptions(itemWidth, itemHeight))
                        .build();
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(leftImage.getController())
                        .setImageRequest(request)
                        .build();
                leftImage.setController(controller);
                // A new listener on each bind ties the tap to the image now shown rather than to
                // one from an earlier recycle.
                leftImage.setOnClickListener(new ImageClickListener(data.left));
            } else {
                leftImage.setVisibility(View.INVISIBLE);
            }
            if (data.right != null && !TextUtils.isEmpty(getImageUrl(data.right))) {
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(getImageUrl(data.right)))
                        .setResizeOptions(new ResizeOptions(itemWidth, itemHeight))
                        .build();
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(rightImage.getController())
                        .setImageRequest(request)
                        .build();
                rightImage.setController(controller);
                rightImage.setVisibility(View.VISIBLE);
                rightImage.setOnClickListener(new ImageClickListener(data.right));
            } else {
                rightImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    class SectionViewHolder extends UltimateRecyclerviewViewHolder {
        private TextView titleView;

        public SectionViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.tv_section_title);
        }

        /**
         * Only types 2 and 1 have titles. Any other type leaves the text from the previous bind in
         * place.
         */
        public void bind(CoverItem data) {
            if (data.left.imageType == 2) {
                titleView.setText(R.string.item_active_cover_my_image);
            }else if(data.left.imageType==1){
                titleView.setText(R.string.item_active_cover_precut_image);
            }
        }
    }

    /**
     * One grid row. The section is decided by left alone.
     */
    public static class CoverItem {
        public PrefabricateImage left;
        public PrefabricateImage right;
    }

    /**
     * Reports the image it was built with and looks up clickListener only when tapped, so taps do
     * nothing while no listener is set.
     */
    public class ImageClickListener implements View.OnClickListener {
        private PrefabricateImage image;

        public ImageClickListener(PrefabricateImage image) {
            this.image = image;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, image);
            }
        }
    }

    public interface OnCoverClickListener {
        void onItemClick(View v, PrefabricateImage image);
    }
}
