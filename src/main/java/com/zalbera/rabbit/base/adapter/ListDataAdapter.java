/*
 * Backs the holder adapter with an in-memory ArrayList; getItems returns that live list, so edits
 * through it show once notifyDataSetChanged is called.
 */
package com.zalbera.rabbit.base.adapter;

import java.util.ArrayList;

public class ListDataAdapter<ItemDataType> extends HolderBaseAdapter<ItemDataType> {
	/** items */
	protected ArrayList<ItemDataType> items = new ArrayList<ItemDataType>();

	public ListDataAdapter() {
	}

	public ListDataAdapter(ViewHolderCreator<ItemDataType> creator) {
		super(creator);
	}

	public ArrayList<ItemDataType> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ItemDataType getItem(int position) {
		// Out-of-range positions such as 3 on a three-item list, or -1, yield null instead of
		// throwing.
		return items.size() > position && position >= 0 ? items.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
