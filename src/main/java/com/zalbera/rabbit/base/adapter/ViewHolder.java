package com.zalbera.rabbit.base.adapter;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Creates one list row and rebinds it each time the row is recycled.
 */
public abstract class ViewHolder<ItemDataType> {
	/** position for the view */
	protected int position = -1;

	/** last position for the view */
	protected int lastPosition;

	/** itemView bindView */
	protected View itemView;
	
	/** bind view and data */
	public void bind(int position, View itemView) {
		// The first bind leaves lastPosition at -1, meaning the holder was not bound before.
		this.lastPosition = this.position;
		this.position = position;
		this.itemView = itemView;
	}
	
	/**
	 * create the view for a list item
	 */
	public abstract View createView(LayoutInflater inflater);

	/**
	 * bindData to the view.
	 * 
	 * @param position
	 *            position for the view list
	 */
	public abstract void bindData(int position, ItemDataType itemData);
}
