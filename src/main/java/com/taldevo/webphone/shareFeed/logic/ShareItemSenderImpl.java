/*
 * Sends a batch of items over the transport's media channel and calls the callback exactly once at
 * the end. Items with empty content are skipped. Text goes out as its content, and other types go
 * out as a media type derived from the item type. The flag is true only if at least one item was
 * sent, so an empty list reports false.
 */
package com.taldevo.webphone.shareFeed.logic;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taldevo.webphone.shareFeed.model.ShareItem;
import com.taldevo.webphone.shareFeed.utils.MimeTypeUtils;

import java.util.List;

public class ShareItemSenderImpl implements ShareItemSender {
    private Transport transport = null;

    public ShareItemSenderImpl(@NonNull Transport transport) {
        this.transport = transport;
    }

    @Override
    public void sendItems(@NonNull List<ShareItem> items, @NonNull SendItemCallback cb) {
        boolean hasSent = false;
        for (ShareItem selectedItem : items) {
            int id = selectedItem.getId();
            String path = selectedItem.getContent();
            // a skipped item leaves the result gathered so far
            if (TextUtils.isEmpty(path)) {
                continue;
            }

            if (selectedItem.getType() == ShareItem.ShareItemType.TEXT) {
                transport.getMediaChannel().sendText(String.valueOf(id), path);
            } else {
                // A non-text item with id -1 is skipped, since the channel identifies media by the
                // item's id.
                if (id == -1) {
                    continue;
                }
                transport.getMediaChannel().sendMedia(String.valueOf(id), MimeTypeUtils.getMediaType(selectedItem.getType()));
            }
            hasSent = true;
        }
        // The callback gets the whole input list, skipped items included, and not just the ones
        // sent.
        cb.onSendFinished(items, hasSent);
    }
}
