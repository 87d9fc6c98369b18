/*
 * RecyclerView adapter that shows a list of local image file paths as square, center-cropped
 * SimpleDraweeViews. onCreateViewHolder builds each item view in code at imageSize by imageSize
 * pixels with no layout inflation, and onBindViewHolder loads the path at that position as a file
 * URI.
 */
package com.zalbera.rabbit.record;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;

public class ResultAdapter extends RecyclerView.Adapter {

	/**
	 * 图片大小
	 */
	private int imageSize;
	/**
	 * 上下文
	 */
	private Context context;

	private ArrayList<String> photoPaths = new ArrayList<>();

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ResultImageViewHolder(context, imageSize);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((ResultImageViewHolder) holder).setImagePath(photoPaths.get(position));
	}

	@Override
	public int getItemCount() {
		return photoPaths.size();
	}

	/**
	 * Holds one SimpleDraweeView as its whole item view, so binding only swaps the image URI.
	 */
	private static class ResultImageViewHolder extends RecyclerView.ViewHolder{


		private SimpleDraweeView imageView;

		public ResultImageViewHolder(Context context, int size) {
			this(createImageView(context, size));
		}

		public ResultImageViewHolder(SimpleDraweeView itemView) {
			super(itemView);
			imageView = itemView;
		}

		public void setImagePath(String path) {
			imageView.setImageURI(Uri.fromFile(new File(path)));
		}

		public static SimpleDraweeView createImageView(Context context, int size) {
			SimpleDraweeView view = new SimpleDraweeView(context);
			view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
			// The same value is used for width and height, which gives a square cell.
			int spec = size;
			view.setLayoutParams(new ViewGroup.MarginLayoutParams(spec, spec));
			return view;
		}
	}
}
