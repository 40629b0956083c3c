/*
 * Validators return a ShareFeedError; isValid defaults to whether it equals OK.
 */
package app.storage.validation;

import com.taldevo.webphone.shareFeed.logic.error.ShareFeedErrorMessages.ShareFeedError;

public interface Validator<T> {
    default boolean isValid(T props) {
        return this.validate(props) == ShareFeedError.OK;
    }

    ShareFeedError validate(T item);
}
