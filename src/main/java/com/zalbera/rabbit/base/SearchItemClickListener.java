/*
 * Passes taps on result rows to the activity, but only for rows that contain no bottom_txt view;
 * long presses do nothing.
 */
package com.zalbera.rabbit.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalbera.rabbit.R;
import com.marshalchen.ultimaterecyclerview.ItemTouchListenerAdapter;

class SearchItemClickListener implements ItemTouchListenerAdapter.RecyclerViewOnItemClickListener {  
  final BaseSearchActivity activity;  
  
  SearchItemClickListener(BaseSearchActivity activity) {  
    this.activity = activity;  
  }  
  
  @Override  
  public void onItemClick(RecyclerView parent, View itemView, int position) {  
      TextView text = (TextView) itemView.findViewById(R.id.bottom_txt);  
      // findViewById searches itemView and all its descendants, so a bottom_txt anywhere in the
      // row stops the click; rows without it reach activity.onItemClick with the same parent, view
      // and position.
      if (text == null) {  
          activity.onItemClick(parent, itemView, position);  
      }  
  }  
  
  @Override  
  public void onItemLongClick(RecyclerView parent, View itemView, int position) {  
  
  }  
}
