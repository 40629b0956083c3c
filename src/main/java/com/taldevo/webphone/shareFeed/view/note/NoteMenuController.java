/*
 * Shows a popup menu anchored to a note view and routes the chosen action to the shared item
 * actions. Removing an item also resets the note held by the compose view, while copy and share
 * only pass the item and context through.
 */
package com.taldevo.webphone.shareFeed.view.note;

import android.content.Context;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.shareFeed.logic.note.ComposeNoteView;
import com.taldevo.webphone.shareFeed.logic.ShareItemActions;
import com.taldevo.webphone.shareFeed.model.ShareItem;

/**
 * mini c'tor for menu for text
 */
public class NoteMenuController {

    private final ShareItemActions feedItemActions;
    private final ComposeNoteView composeNoteView;

    public NoteMenuController(final ShareItemActions feedItemActions, final ComposeNoteView composeNoteView) {
        this.feedItemActions = feedItemActions;
        this.composeNoteView = composeNoteView;
    }

    /**
     * Maps the menu id to an action, and unknown ids do nothing. Returning false reports the click
     * as not consumed, whichever item was picked.
     */
    private boolean onMenuItemSelected(ShareItem item, Context context, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.remove:
                feedItemActions.delete(item);
                // After deletion, the compose view's note is reset to null so it no longer holds
                // the removed item.
                composeNoteView.setNote(null);
                break;
            case R.id.copy:
                feedItemActions.copyText(context, item);
                break;
            case R.id.share:
                feedItemActions.share(context, item);
                break;
            default:
                break;
        }
        return false;
    }

    public void showMenu(Context context, ShareItem item, View textToShare) {
        // Gravity.START aligns the popup with the start edge of the anchor view. The listener
        // captures the item and context, so each menu is bound to one note.
        PopupMenu menu = new PopupMenu(context, textToShare, Gravity.START);
        MenuInflater inflater = menu.getMenuInflater();
        inflater.inflate(R.menu.menu_for_text, menu.getMenu());
        menu.setOnMenuItemClickListener(menuItem -> onMenuItemSelected(item, context, menuItem));
        menu.show();
    }
}
