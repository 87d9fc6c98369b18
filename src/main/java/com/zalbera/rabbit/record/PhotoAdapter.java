/*
 * Feeds a photo grid of at most nine TrackPhotoInfo entries, followed by an add-photo tile while
 * fewer than nine are held. Entries come in as TrackPhotoInfo lists or as ImageInfo items
 * converted one by one, and go back out as the live list, as fresh ImageInfo copies or as local
 * file paths. getCount and getItemViewType together decide where the add tile sits. getView sizes
 * every cell to the precomputed itemHeight and loads its image through Fresco, downscaled to that
 * size.
 */
package com.zalbera.rabbit.record;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalbera.photopick.ImageInfo;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.db.entity.TrackPhotoInfo;
import com.zalbera.rabbit.net.WebEntityAdapter;
import com.zalbera.lib.util.DisplayUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Backing list; getAll hands out this same instance, so changes made through it do not call
	 * notifyDataSetChanged.
	 */
	private ArrayList<TrackPhotoInfo> photoPaths;
	private int itemHeight;
	
	public PhotoAdapter(Context context) {
		this.context = context;
		int space = context.getResources().getDimensionPixelSize(R.dimen.result_gridview_item_space);
		int padding = context.getResources().getDimensionPixelSize(R.dimen.result_gridview_padding);
		// Four columns share the screen width less three gaps and two paddings; e.g. width 1080,
		// space 10 and padding 20 give (1080 - 30 - 40) / 4 = 252 after integer division.
		itemHeight =(DisplayUtils.getScreenWidth(context) - space * 3 - padding * 2) / 4;
		photoPaths = new ArrayList<TrackPhotoInfo>();
	}

	public void addAll(List<TrackPhotoInfo> datas) {
		if (datas != null) {
			photoPaths.addAll(datas);
			notifyDataSetChanged();
		}
	}

	public void addImageInfoList(List<ImageInfo> datas) {
		if (datas != null) {
			for (ImageInfo data : datas) {
				photoPaths.add(WebEntityAdapter.convert(data));
			}
			notifyDataSetChanged();
		}
	}
	
	public void clearAll(){
		photoPaths.clear();
		notifyDataSetChanged();
	}
	
	public ArrayList<TrackPhotoInfo> getAll(){
		return photoPaths;
	}

	public ArrayList<ImageInfo> getAllForImageInfos(){
		ArrayList<ImageInfo> imageInfos = new ArrayList<>();
		for(TrackPhotoInfo photoPath:photoPaths){
			ImageInfo imageInfo = new ImageInfo();
			imageInfo.path = photoPath.getLocationPath();
			imageInfo.remotePath = photoPath.getUri();
			imageInfos.add(imageInfo);
		}
		return imageInfos;
	}
	
	public ArrayList<String> getAllPaths(){
        ArrayList<String> list = new ArrayList<String>();
        for(TrackPhotoInfo trackPhotoInfo : photoPaths){
            list.add(ImageInfo.getLocalFilePath(trackPhotoInfo.getLocationPath()));
        }
        return list;
    }
	
	@Override
	public int getCount() {
		// Nine or more photos show no add tile; e.g. 5 photos give 6 cells, while 9 photos give 9.
		return photoPaths.size() >= 9 ? photoPaths.size() : photoPaths.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 marks the add tile, which exists only below nine photos and then always takes the
		// last position.
		return (photoPaths.size() < 9 && position == getCount() - 1) ? 1 : 0;
	}
	
	@Override
	public TrackPhotoInfo getItem(int position) {
		return photoPaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call; convertView is not reused.
		View view = LayoutInflater.from(context).inflate(R.layout.item_result_photo, parent, false);
		SimpleDraweeView sdvPhoto = (SimpleDraweeView) view.findViewById(R.id.sdv_item_photo);
		ViewGroup.LayoutParams layoutParams = sdvPhoto.getLayoutParams();
		layoutParams.height = itemHeight;
		sdvPhoto.setLayoutParams(layoutParams);
		if (getItemViewType(position) == 1) {
			Uri uri = Uri.parse("res:///" + R.mipmap.ico_add_photo);
			sdvPhoto.setImageURI(uri);
		} else {
			Uri uri;
			TrackPhotoInfo photoInfo = photoPaths.get(position);
			// A local path wins over the remote URI, and an entry with neither loads Uri.EMPTY.
			if(!TextUtils.isEmpty(photoInfo.getLocationPath())) {
				uri = Uri.parse(ImageInfo.pathAddPreFix(photoPaths.get(position).getLocationPath()));
			} else if(!TextUtils.isEmpty(photoInfo.getUri())) {
				uri = Uri.parse(photoInfo.getUri());
			} else {
				uri = Uri.EMPTY;
			}
			// Decoding is capped at itemHeight by itemHeight, so each thumbnail is held at cell
			// size rather than full size.
			ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
					.setResizeOptions(new ResizeOptions(itemHeight, itemHeight))
					.build();
			AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
					.setOldController(sdvPhoto.getController())
					.setImageRequest(imageRequest).build();
			sdvPhoto.setController(controller);
		}
		return view;
	}
}
