/*
 * Implements getView on pluggable ViewHolders: a creator makes a holder, the holder inflates the
 * row view, and the holder is stored as that view's tag so a recycled view reuses it. On every
 * call the holder is then rebound to the position and given the item from getItem. Subclasses
 * supply the items through getItem and getCount.
 */
package com.zalbera.rabbit.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * base adapter for using ViewHolder
 */
public abstract class HolderBaseAdapter<ItemDataType> extends BaseAdapter {
	/** creator for viewholder */
	protected ViewHolderCreator<ItemDataType> creator;

	/** {@link #creator} first, then {@link #fallbackCreator},then is null */
	protected ViewHolderCreator<ItemDataType> fallbackCreator;

	/**
	 * When true, convert views are never reused and no holder is tagged, so each getView builds a
	 * new holder and view.
	 */
	protected boolean disableRecycle = false;
	

	public HolderBaseAdapter() {
	}

	public HolderBaseAdapter(ViewHolderCreator<ItemDataType> creator) {
		this.creator = creator;
	}

	/**
	 * creator wins over fallbackCreator; with neither set it throws, and a creator that returns
	 * null leaves getView with no holder.
	 */
	private ViewHolder<ItemDataType> createHolder(int position) {
		if (creator == null && fallbackCreator == null) {
			throw new RuntimeException("view holder creator is null");
		}
		ViewHolder<ItemDataType> holder = null;
		if (creator != null) {
			holder = creator.createViewHolder(position);
		} else if (fallbackCreator != null) {
			holder = fallbackCreator.createViewHolder(position);
		}
		return holder;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder<ItemDataType> holder = null;

		ItemDataType itemData = getItem(position);
		// Reuse happens only when the tag is a ViewHolder; a convertView with another tag is
		// replaced by a newly created view.
		if (!disableRecycle && convertView != null
				&& convertView.getTag() instanceof ViewHolder) {
			holder = (ViewHolder<ItemDataType>) convertView
					.getTag();
		} else {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			holder = createHolder(position);
			if (holder != null) {
				convertView = holder.createView(inflater);
				if (convertView != null && !disableRecycle) {
					convertView.setTag(holder);
				}
			}
		}
		// bind runs before bindData so position, lastPosition and itemView are current when data
		// is applied; with no holder, convertView is returned as it came, possibly null.
		if (holder != null) {
			holder.bind(position, convertView);
			holder.bindData(position, itemData);
		}
		return convertView;
	}

	@Override
	public abstract ItemDataType getItem(int position);
}
