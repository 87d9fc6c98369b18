/*
 * Applies a type picked in a list dialog to the publish screen. It shows the item's label in the
 * type text, stores the item's value as the parameter type, and turns the text black. When
 * isCoverPicked is false, a non-empty type image URL becomes thumb_path and is loaded into the
 * cover view with Fresco.
 */
package com.zalbera.rabbit.person.motoactive;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.widget.common.ListDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

class PublishTypeSelectListener implements ListDialog.OnItemClickListener {
    PublishMotoActiveActivity activity;

    PublishTypeSelectListener(PublishMotoActiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, ListDialog.ListItem clickItem) {
        // Nothing changes unless the item, the type text view and the publish parameters all
        // exist.
        if (null != clickItem && null != activity.tvType && activity.activeModel.getParam() != null) {
            activity.tvType.setText(clickItem.getLabel());
            activity.activeModel.getParam().type = clickItem.getValue();
            activity.tvType.setTextColor(activity.getResources().getColor(R.color.act_publish_moto_active_black));
            boolean coverSelect = activity.activeModel.isCoverPicked();
            if (!coverSelect) {
                String thumb = activity.activeModel.getTypeImageUrl();
                if (!TextUtils.isEmpty(thumb)) {
                    activity.activeModel.getParam().thumb_path = thumb;
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(activity.activeModel.getParam().thumb_path))
                            .build();
                    // Passing the old controller lets Fresco reuse it rather than allocating a
                    // fresh one.
                    AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                            .setOldController(activity.sdvCover.getController())
                            .setImageRequest(imageRequest)
                            .build();
                    activity.sdvCover.setController(draweeController);
                }
            }
        }
    }

}
