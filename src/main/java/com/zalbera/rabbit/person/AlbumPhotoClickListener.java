/*
 * Opens the photo viewer when an album photo is tapped, passing the position, the album items and
 * the activity's isOther flag.
 */
package com.zalbera.rabbit.person;

import com.zalbera.rabbit.book.PhotoDynamicActivity;
import com.zalbera.rabbit.book.adapter.CommentPhotoAdapter;

import java.util.ArrayList;

/**
 * @packAge com.zalbera.rabbit.person
 */
/**图片点击响应事件*/
class AlbumPhotoClickListener implements CommentPhotoAdapter.OnPhotoClickListener {
	final MyAlbumActivity activity;

	AlbumPhotoClickListener(MyAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPhotoClick(int position) {
		// The raw ArrayList cast fails at runtime unless getItems returns an ArrayList.
		PhotoDynamicActivity.startWithAlbums(activity,position,(ArrayList) activity.albumModel.getItems(),activity.isOther);
	}
}
