/*
 * Limits text items to MAX_TEXT_BYTES bytes, except when the transport has a media channel.
 */
package app.storage.validation;

import com.taldevo.webphone.shareFeed.logic.Transport;
import com.taldevo.webphone.shareFeed.logic.error.ShareFeedErrorMessages.ShareFeedError;
import com.taldevo.webphone.shareFeed.model.ShareItem;

public class TextLengthValidator implements Validator<ShareItem> {
    public static final int MAX_TEXT_BYTES = 3500;
    private final Transport transport;

    public TextLengthValidator(Transport transport) {
        this.transport = transport;
    }

    @Override
    public ShareFeedError validate(ShareItem item) {
        // Any one of these conditions gives OK: a transport with a media channel, a non-text item,
        // empty text, or at most 3500 bytes in the platform default charset. With no media
        // channel, 3501 bytes gives TEXT_TO_LONG.
        return this.transport != null && this.transport.getMediaChannel() != null || item.getType() != ShareItem.ShareItemType.TEXT || item.getContent().isEmpty() || item.getContent().getBytes().length <= 3500 ? ShareFeedError.OK : ShareFeedError.TEXT_TO_LONG;
    }
}
