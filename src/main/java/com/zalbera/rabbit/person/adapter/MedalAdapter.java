/*
 * Shows medals as a three-column grid of image cells with titles. The cell width and the square
 * image size are worked out once per holder from the screen width and two dimension resources.
 * `bindMedal` loads each medal picture through a Fresco controller, and its listener greys out the
 * picture after loading when the medal has not been earned. Every position shares header id 0.
 */
package com.zalbera.rabbit.person.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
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
import com.zalbera.rabbit.person.model.Medal;
import com.zalbera.rabbit.util.FrescoImageLoader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class MedalAdapter extends UltimateViewAdapter {

    private Context context;
    private List<Medal> medals;

    /**
     * The list is held by reference, not copied. A null list is allowed and counts as zero items.
     */
    public MedalAdapter(Context context,List<Medal> medals){
        this.context=context;
        this.medals= medals;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // The view is inflated without a parent, so any layout params on its XML root are dropped.
        // `MedalViewHolder` sets the cell size itself for this reason.
        View view=LayoutInflater.from(context).inflate(R.layout.item_medal,null);
        return new MedalViewHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        return medals==null?0:medals.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Skips binding if the position is outside the list or the holder is not a
        // `MedalViewHolder`.
        if(position>=0&&position<getAdapterItemCount()&&viewHolder instanceof MedalViewHolder) {
            MedalViewHolder medalViewHolder=(MedalViewHolder)viewHolder;
            medalViewHolder.bindMedal(medals.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {

    }

    /**
     * Each holder computes its sizes in its constructor, so the geometry is fixed when the holder
     * is created. Its image-loading listener reads the `Medal` passed at bind time.
     */
    public class MedalViewHolder extends UltimateRecyclerviewViewHolder{

        private SimpleDraweeView medalImage;
        private TextView medalName;
        private int screenWidth;
        private int screenHeight;
        private int horizontalSpace=0;
        private int medalPadding=0;
        private int medalSize;

        public MedalViewHolder(View view) {
            super(view);
            medalImage=(SimpleDraweeView)view.findViewById(R.id.sd_medal_image);
            medalName=(TextView)view.findViewById(R.id.tv_medal_name);
            screenWidth=DisplayUtils.getScreenWidth(context);
            screenHeight=DisplayUtils.getScreenHeight(context);
            horizontalSpace=(int)context.getResources().getDimension(R.dimen.act_medal_horizontal_space);
            medalPadding=(int)(context.getResources().getDimension(R.dimen.act_achievement_medalLayoutPadding));
            // Three columns share the width left after the outer padding on both sides, with six
            // horizontal spaces (one on each side of each image) taken out. For example, width
            // 1080, padding 30 and space 10 give (1080 - 60 - 60) / 3 = 320.
            medalSize=(screenWidth-medalPadding*2-horizontalSpace*6)/3;
            // A cell is a third of the padded width. With the numbers above that is (1080 - 60) /
            // 3 = 340, which leaves 20 around each 320 image.
            int itemWidth=(screenWidth-medalPadding*2)/3;
            // The cell height follows its content.
            view.setLayoutParams(new LinearLayout.LayoutParams(itemWidth,ViewGroup.LayoutParams.WRAP_CONTENT));
            // The cast requires the image's parent in item_medal to be a LinearLayout. If the
            // inflated image has no params, new ones are created.
            LinearLayout.LayoutParams imageViewLayoutParams=(LinearLayout.LayoutParams)medalImage.getLayoutParams();
            if(imageViewLayoutParams==null){
                imageViewLayoutParams=new LinearLayout.LayoutParams(medalSize,medalSize);
            }else{
                imageViewLayoutParams.width=medalSize;
                imageViewLayoutParams.height=medalSize;
            }
            medalImage.setLayoutParams(imageViewLayoutParams);
        }

        /**
         * A null medal leaves the holder's previous content in place.
         */
        public void bindMedal(Medal medal){
            if(medal!=null){
                medalName.setText(medal.getTitle());
                if(!TextUtils.isEmpty(medal.getMedal())){
                    // The decode is resized to the square cell, so large images are not held at
                    // full size.
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(medal.getMedal()))
                            .setResizeOptions(new ResizeOptions(medalSize, medalSize))
                            .build();
                    // The holder's current controller is passed in so Fresco can reuse it when a
                    // recycled holder is bound to a new medal.
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setOldController(medalImage.getController())
                            .setControllerListener(new MedalImageListener<>(medal, medalImage))
                            .setImageRequest(request)
                            .build();
                    medalImage.setController(controller);
                }else{
                    // Without a medal URL, the image and any grayscale are cleared so a recycled
                    // cell does not keep showing the previous medal.
                    medalImage.setImageURI((Uri) null);
                    FrescoImageLoader.clearGrayscale(medalImage);
                }
            }
        }
        /**
         * Carries the medal it was created for, so the grayscale choice matches the medal bound
         * when the load started.
         */
        class MedalImageListener<ImageInfo> extends BaseControllerListener<ImageInfo> {

            SimpleDraweeView image;
            Medal medal;

            public MedalImageListener(Medal medal, SimpleDraweeView image) {
                this.medal = medal;
                this.image=image;
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                // A `getMedalGet()` of 0 draws the image in grayscale; any other value restores
                // full colour. This runs only after the final image is set.
                if(medal.getMedalGet()==0){
                    FrescoImageLoader.setGrayscale(image);
                }
                else{
                    FrescoImageLoader.clearGrayscale(image);
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
            }
        }
    }

}
