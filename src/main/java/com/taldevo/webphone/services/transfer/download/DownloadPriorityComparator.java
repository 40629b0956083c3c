/*
 * Orders queued downloads with thumbnails before full files, then by ascending transaction id.
 * Example: full 7, thumbnail 9 and full 3 leave the queue as 9, 3, 7.
 */
package com.taldevo.webphone.services.transfer.download;

import java.util.Comparator;

public class DownloadPriorityComparator implements Comparator<PendingDownload> {
    @Override
    public int compare(PendingDownload x, PendingDownload y) {
        if (x.isThumbnail()) {
            if (y.isThumbnail()) {
                return Integer.compare(x.getTransactionId(), y.getTransactionId());
            }
            return -1;
        }
        if (y.isThumbnail()) {
            return 1;
        }
        return Integer.compare(x.getTransactionId(), y.getTransactionId());
    }
}
