/*
 * Plain ViewHolder used for header and footer rows and as the base type for data row holders.
 */
package com.zalbera.rabbit.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HandleViewHolder extends RecyclerView.ViewHolder{

    public HandleViewHolder(View itemView) {
        super(itemView);
    }
}
