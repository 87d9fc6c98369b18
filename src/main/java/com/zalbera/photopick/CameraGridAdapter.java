/*
 * Adds a camera tile at position 0 in front of the cursor-backed photo grid and shifts every other
 * position down by one before delegating to the superclass. The camera tile has its own view type,
 * so recycling never hands a photo cell to it or the reverse.
 */
package com.zalbera.photopick;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

public class CameraGridAdapter extends PhotoCursorAdapter {

  public CameraGridAdapter(Context context, Cursor c, boolean autoRequery,
      PhotoPickActivity activity) {
    super(context, c, autoRequery, activity);
  }

  @Override
  public int getCount() {
    // One extra slot is for the camera tile, so an empty cursor still gives a count of 1.
    return super.getCount() + 1;
  }

  @Override
  public Object getItem(int position) {
    if (position > 0) {
      return super.getItem(position - 1);
    }
    // The camera tile has no cursor row, so it has no item.
    return null;
  }

  @Override
  public long getItemId(int position) {
    if (position > 0) {
      return super.getItemId(position - 1);
    }
    // -1 marks the camera tile, which has no cursor row id.
    return -1;
  }

  @Override public View getDropDownView(int position, View convertView, ViewGroup parent) {
    if (position > 0) {
      return super.getDropDownView(position - 1, convertView, parent);
    }
    return getView(position, convertView, parent);
  }

  @Override
  public int getViewTypeCount() {
    return 2;
  }

  @Override
  public int getItemViewType(int position) {
    // Type 0 is the camera tile and type 1 is every photo, matching the two types declared above.
    return position == 0 ? 0 : 1;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    if (position > 0) {
      return super.getView(position - 1, convertView, parent);
    } else if (convertView == null) {
      convertView = inflater.inflate(R.layout.photopick_gridlist_item_camera2, parent, false);
      ViewGroup.LayoutParams params = convertView.getLayoutParams();
      params.height = itemSize;
      params.width = itemSize;
      convertView.setLayoutParams(params);
      convertView.setOnClickListener(new CameraClickListener(this));
    }
    return convertView;
  }
}
