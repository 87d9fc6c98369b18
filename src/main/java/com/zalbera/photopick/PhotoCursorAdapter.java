/*
 * Fills the photo grid from a media cursor, reading each image's file path from column 1. Each
 * cell is a square thumbnail with a foreground overlay and a check box. newView builds a cell
 * once, and bindView reloads the thumbnail and takes the checked state from the owning activity.
 * Check box clicks go through one shared CheckClickListener to the activity, and each check box's
 * CheckTag carries the path that bindView keeps current.
 */
package com.zalbera.photopick;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 相册图片数据库管理的数据适配器
 */
class PhotoCursorAdapter extends CursorAdapter {
    /**
     * @param context     The context
     * @param c           The cursor from which to get the data.
     * @param autoRequery passed on to {@link CursorAdapter}
     * @param activity    the picker that owns the selection state
     */
    PhotoCursorAdapter(Context context,
            Cursor c, boolean autoRequery, PhotoPickActivity activity) {
        super(context, c, autoRequery);

        inflater = LayoutInflater.from(context);
        this.activity = activity;
        final Resources resources = context.getResources();

        int padding = resources.getDimensionPixelSize(R.dimen.pickimage_gridlist_item_space);
        // Three columns fit the screen width after four paddings are removed. For example, a 1080
        // px screen with 6 px padding gives (1080 - 24) / 3 = 352 px; integer division drops any
        // remainder.
        itemSize = (ScreenUtil.getScreenWidth(context) - padding*4)/3;
    }

    PhotoPickActivity activity;
    final int itemSize;
    LayoutInflater inflater;
    /**
     * This initializer runs before the constructor body, while activity is still null. That is
     * harmless because the listener reads adapter.activity only when a click happens.
     */
    View.OnClickListener checkClickListener = new CheckClickListener(this);


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View convertView = inflater.inflate(R.layout.photopick_gridlist_item, parent, false);
        // Inflating against the parent gives the cell layout params, and setting them makes every
        // cell an itemSize square.
        ViewGroup.LayoutParams params = convertView.getLayoutParams();
        params.height = itemSize;
        params.width = itemSize;
        convertView.setLayoutParams(params);

        PhotoViewHolder holder = new PhotoViewHolder();
        holder.thumb = (SimpleDraweeView) convertView.findViewById(R.id.icon);
        holder.foreground = (ImageView) convertView.findViewById(R.id.iconFore);
        holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
        // One tag is made per cell; bindView rewrites its path each time the cell is reused.
        PhotoPickActivity.CheckTag checkTag = new PhotoPickActivity.CheckTag(holder.foreground);
        holder.checkBox.setTag(checkTag);
        holder.checkBox.setOnClickListener(checkClickListener);
        convertView.setTag(holder);

        ViewGroup.LayoutParams imageParams = holder.thumb.getLayoutParams();
        imageParams.width = itemSize;
        imageParams.height = itemSize;
        holder.thumb.setLayoutParams(imageParams);

        return convertView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        PhotoViewHolder holder = (PhotoViewHolder) view.getTag();
        // Index 1 is read as the file path, so the cursor's projection must put the path in the
        // second column.
        String dataPath = cursor.getString(1);
        String localUrl = LocalImageInfo.toFileUri(dataPath);

        Uri uri;
        if (TextUtils.isEmpty(localUrl)) {
            uri = Uri.EMPTY;
        } else {
            uri = Uri.parse(localUrl);
        }
        ResizeOptions options = new ResizeOptions(itemSize, itemSize);
        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(options).build();

        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setOldController(holder.thumb.getController());
        controllerBuilder.setImageRequest(request);
        AbstractDraweeController controller = controllerBuilder.build();
        holder.thumb.setController(controller);


        PhotoPickActivity.CheckTag tag = (PhotoPickActivity.CheckTag) holder.checkBox.getTag();
        // Keeping the tag in step with the reused cell makes a click report this row's photo.
        tag.path = localUrl;
        boolean isSelected = activity.isSelected(localUrl);
        holder.checkBox.setChecked(isSelected);
        holder.foreground.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
    }

    static class PhotoViewHolder {
        CheckBox checkBox;
        SimpleDraweeView thumb;
        ImageView foreground;
    }
}
