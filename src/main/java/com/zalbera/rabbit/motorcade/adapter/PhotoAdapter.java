/*
 * Shows picked photos from local files as a RecyclerView of thumbnails. addPhotos appends
 * ApplyTeamUpload records and refreshes. Each bind loads the record's photo path through a Fresco
 * controller and marks the view with its position. One PhotoClickListener, built with this
 * adapter, serves every row.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbera.photopick.ScreenUtil;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.person.motorcade.ApplyTeamUpload;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter {

	private Context context;
	private List<ApplyTeamUpload> photos;
	private int photoHeight = 0;
	PhotoItemListener itemListener;

	private View.OnClickListener clickListener = new PhotoClickListener(this);

	public PhotoAdapter(Context context) {
		this.context = context;
		photos = new ArrayList<ApplyTeamUpload>();
		// photoHeight is read from the act_result_photo_height dimension resource and sets the
		// resize size in loadPhoto.
		photoHeight = (int) context.getResources().getDimension(R.dimen.act_result_photo_height);
	}

	public void addPhotos(List<ApplyTeamUpload> photos) {
		// Null input is ignored, and entries are appended, never replaced.
		if (photos != null) {
			this.photos.addAll(photos);
			notifyDataSetChanged();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return createPhotoViewHolder(viewGroup, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// The cast holds because createPhotoViewHolder is the only source of holders here.
		bindPhoto((PhotoViewHolder) viewHolder, position);
	}

	@Override
	public int getItemCount() {
		return photos.size();
	}

	public PhotoViewHolder createPhotoViewHolder(ViewGroup viewGroup, int viewType) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.act_comment_photo_item_2, viewGroup,
				false);
		return new PhotoViewHolder(view);
	}

	public void bindPhoto(PhotoViewHolder holder, int position) {
		loadPhoto(holder, photos.get(position));
		// The position is kept on the photo view under R.id.tag_model, and the same listener
		// instance goes on every row.
		holder.sdvPhoto.setTag(R.id.tag_model, position);
		holder.sdvPhoto.setOnClickListener(clickListener);
	}

	private void loadPhoto(PhotoViewHolder holder, ApplyTeamUpload imageInfo) {
		Uri uri = TextUtils.isEmpty(imageInfo.photo) ? Uri.EMPTY : Uri.parse("file://" + imageInfo.photo);
		// The image is decoded at a reduced square size set from photoHeight rather than at the
		// file's full resolution.
		ImageRequest request = ImageRequestBuilder
				.newBuilderWithSource(uri)
				.setResizeOptions(
						new ResizeOptions(ScreenUtil.dipToPx(context, photoHeight), ScreenUtil.dipToPx(context,
								photoHeight))).build();
		PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
		// Passing the view's current controller lets Fresco reuse it when a recycled holder is
		// bound again.
		AbstractDraweeController controller = builder.setOldController(holder.sdvPhoto.getController())
				.setImageRequest(request).build();
		holder.sdvPhoto.setController(controller);
	}

	/**
	 * Callback for a click on the photo at a given position.
	 */
	public interface PhotoItemListener {
		public void onItemClick(int position);
	}

	static class PhotoViewHolder extends RecyclerView.ViewHolder {
		SimpleDraweeView sdvPhoto;

		public PhotoViewHolder(View v) {
			super(v);
			sdvPhoto = (SimpleDraweeView) v.findViewById(R.id.sdv_photo);
		}
	}

}
