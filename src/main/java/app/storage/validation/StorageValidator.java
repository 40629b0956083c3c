/*
 * Turns a StorageCheck's yes/no answer for a StorageRequest into OK or INSUFFICIENT_STORAGE. Its
 * isValid gives the same result as the interface default: true only for OK.
 */
package app.storage.validation;

import com.taldevo.webphone.shareFeed.logic.error.ShareFeedErrorMessages.ShareFeedError;

public class StorageValidator implements Validator<StorageRequest> {
    private final StorageCheck checker;

    public StorageValidator(StorageCheck checker) {
        this.checker = checker;
    }

    @Override
    public ShareFeedError validate(StorageRequest props) {
        return this.checker.hasEnoughSpace(props.size, props.type) ? ShareFeedError.OK : ShareFeedError.INSUFFICIENT_STORAGE;
    }

    @Override
    public boolean isValid(StorageRequest props) {
        return this.validate(props) == ShareFeedError.OK;
    }
}
