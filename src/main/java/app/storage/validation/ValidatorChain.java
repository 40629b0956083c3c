/*
 * Combines validators of one item type so a whole set can be used wherever a single Validator is
 * expected; add appends to the list that validate walks.
 */
package app.storage.validation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.taldevo.webphone.shareFeed.logic.error.ShareFeedErrorMessages.ShareFeedError;

public class ValidatorChain<T> implements Validator<T> {
    /**
     * Insertion order is run order; with nothing added, validate returns OK.
     */
    private List<Validator<T>> validators = new ArrayList<>();

    // Returns the first non-OK result, or OK when every validator passes.
    @Override
    public ShareFeedError validate(T item) {
        ShareFeedError result = ShareFeedError.OK;
        Iterator<Validator<T>> iterator = this.validators.iterator();

        do {
            if (!iterator.hasNext()) {
                return result;
            }

            Validator<T> validator = iterator.next();
            ShareFeedError errorResult = validator.validate(item);
            // Once one validator fails, later ones are never called, so their effects are skipped.
            if (errorResult != ShareFeedError.OK) {
                result = errorResult;
                break;
            }
        } while(result == ShareFeedError.OK);

        return result;
    }

    public void add(Validator<T> validator) {
        this.validators.add(validator);
    }
}
