/*
 * Builds a popup menu for a share item and routes the chosen entry to ShareItemActions or
 * FeedController. show inflates a menu only for TEXT items and picks the failed-text variant when
 * the item has a retryable error. It then attaches onMenuItemClick, which dispatches by item id:
 * share, remove and copy go to the actions object, and retry goes to the controller.
 */
package com.taldevo.webphone.shareFeed.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.shareFeed.logic.FeedController;
import com.taldevo.webphone.shareFeed.logic.ShareItemActions;
import com.taldevo.webphone.shareFeed.model.ShareItem;

/**
 * center point for handling popup menu for {@link ShareItem} view.
 * it binds popup menu click actions to {@link ShareItemActions}
 */

public class ShareItemMenu {

	private final ShareItemActions feedItemActions;
	private final FeedController feedController;

	public ShareItemMenu(ShareItemActions feedItemActions, FeedController feedController) {

		this.feedItemActions = feedItemActions;
		this.feedController = feedController;
	}

	private boolean onMenuItemClick(ShareItem item, Context context, MenuItem menuItem) {
		// Ids not listed do nothing, and returning false tells PopupMenu the click was not
		// consumed here.
		switch (menuItem.getItemId()) {
			case R.id.share:
				feedItemActions.share(context, item);
				break;
			case R.id.remove:
				feedItemActions.delete(item);
				break;
			case R.id.copy:
				feedItemActions.copyText(context, item);
				break;
			case R.id.retry:
				feedController.retry(item);
				break;
		}
		return false;
	}

	public void show(Context context, ShareItem item, View anchor) {

		// Gravity.START aligns the popup with the anchor's start edge.
		PopupMenu popupMenu = new PopupMenu(context, anchor, Gravity.START);
		MenuInflater menuInflater = popupMenu.getMenuInflater();

		// Nothing is inflated for non-text items, so their popup has no entries even though show()
		// is still called.
		if (item.getType() == ShareItem.ShareItemType.TEXT) {
			if (item.hasRetryableError()) {
				menuInflater.inflate(R.menu.menu_for_text_fail, popupMenu.getMenu());
			} else {
				menuInflater.inflate(R.menu.menu_for_text, popupMenu.getMenu());
			}
		}
		popupMenu.setOnMenuItemClickListener(menuItem -> onMenuItemClick(item, context, menuItem));
		popupMenu.show();
	}
}
