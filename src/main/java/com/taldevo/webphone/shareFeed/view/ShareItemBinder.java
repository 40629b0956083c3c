package com.taldevo.webphone.shareFeed.view;

import androidx.recyclerview.widget.RecyclerView;

import com.taldevo.webphone.shareFeed.model.ShareItem;

/**
 * A definition that provides a way to control how a given {@link ShareItem} at a position is
 * bound to a view holder.
 */
public interface ShareItemBinder {
	/**
	 * Implementations receive the item, its adapter position and the holder to fill.
	 */
	void bind(ShareItem source, int position, RecyclerView.ViewHolder holder);
}
