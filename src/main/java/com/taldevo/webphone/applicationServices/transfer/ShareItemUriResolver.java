/*
 * Resolves a transfer request to the content URI stored in the share item with the request's item
 * id. It inherits the media-documents mapping from DocumentUriResolver.
 */
package com.taldevo.webphone.applicationServices.transfer;

import android.net.Uri;

import com.taldevo.webphone.services.transfer.TransferRequest;
import com.taldevo.webphone.shareFeed.data.ShareItemRepository;
import com.taldevo.webphone.shareFeed.model.ShareItem;

public class ShareItemUriResolver extends DocumentUriResolver {
    private ShareItemRepository shareItemRepository;
    public ShareItemUriResolver(final ShareItemRepository shareItemRepository) {
        this.shareItemRepository = shareItemRepository;
    }
    @Override
    public Uri getUri(TransferRequest item) throws TransferException {
        final ShareItem shareItem = shareItemRepository.getItemById(item.getItemId());
        // A missing item and a timed-out item both throw the same exception, with a "not found"
        // message.
        if (shareItem == null || shareItem.isDownloadTimedOut()) {
            throw new TransferException("ShareItem not found for id: " + item.getItemId());
        }
        // The item's content holds the URI as a string.
        return Uri.parse(shareItem.getContent());
    }
}
