/*
 * Factory that HolderBaseAdapter calls to make a fresh ViewHolder for a position when no recycled
 * one can be used.
 */
package com.zalbera.rabbit.base.adapter;

public interface ViewHolderCreator<ItemDataType> {
	ViewHolder<ItemDataType> createViewHolder(int position);
}
