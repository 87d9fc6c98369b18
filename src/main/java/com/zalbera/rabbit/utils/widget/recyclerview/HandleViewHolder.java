/*
 * Wraps a single item view in a RecyclerView holder with no extra state or behaviour.
 */
package com.zalbera.rabbit.utils.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 通用ViewHolder
 */
public class HandleViewHolder extends RecyclerView.ViewHolder {


    public HandleViewHolder(View itemView) {
        super(itemView);
    }
}
