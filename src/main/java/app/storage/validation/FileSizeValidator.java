/*
 * Rejects a shared file that is empty, or over the 300 size limit while the transport is
 * connected; text items always pass.
 */
package app.storage.validation;

import android.content.Context;
import android.net.Uri;

import com.taldevo.utils.FileUtils;
import com.taldevo.webphone.WebPhoneApplication;
import com.taldevo.webphone.shareFeed.logic.Transport;
import com.taldevo.webphone.shareFeed.logic.error.ShareFeedErrorMessages.ShareFeedError;
import com.taldevo.webphone.shareFeed.model.ShareItem;

public class FileSizeValidator implements Validator<ShareItem> {
    private static final int DEFAULT_LIMIT = 300;
    private final int maxSize;
    private Transport transport;
    private Context context;

    public FileSizeValidator(Context context, Transport transport) {
        this.transport = transport;
        this.context = context;
        this.maxSize = this.defaultLimit();
    }

    private ShareFeedError checkFile(Uri fileUri) {
        ShareFeedError result = ShareFeedError.OK;
        double fileSize = FileUtils.getFileSizeMb(WebPhoneApplication.Companion.getInstance(), fileUri);
        // The limit applies only while connected: a 350 MB file gives FILE_TOO_BIG_RELAY when
        // connected and OK otherwise.
        if (this.transport.isConnected() && fileSize > this.maxSize) {
            result = ShareFeedError.FILE_TOO_BIG_RELAY;
        }

        // Checked last, so it overrides an earlier result. Only a size of exactly 0.0 counts as
        // empty; any tiny nonzero size passes this check.
        if (fileSize == 0.0) {
            result = ShareFeedError.FILE_EMPTY;
        }

        return result;
    }

    @Override
    public ShareFeedError validate(ShareItem item) {
        // For non-text items, the content string is parsed as a Uri.
        return item.getType() != ShareItem.ShareItemType.TEXT ? this.checkFile(Uri.parse(item.getContent())) : ShareFeedError.OK;
    }

    private int defaultLimit() {
        return 300;
    }
}
