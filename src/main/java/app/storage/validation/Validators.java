/*
 * Builds two chains, each holding one validator. The storage chain wraps a StorageValidator over a
 * DirectoryStorageCheck whose directory provider comes from StorageDirectoryFactory, and the
 * transfer chain holds only a FileSizeValidator. Each is returned as a plain Validator, so callers
 * cannot add to it without a cast.
 */
package app.storage.validation;

import android.content.Context;

import com.taldevo.webphone.app.feature.storage.directory.StorageDirectoryFactory;
import com.taldevo.webphone.shareFeed.logic.Transport;
import com.taldevo.webphone.shareFeed.model.ShareItem;

public class Validators {

    public static Validator<StorageRequest> createStorageValidator(Context applicationContext) {
        ValidatorChain<StorageRequest> chain = new ValidatorChain<>();
        chain.add(new StorageValidator(new DirectoryStorageCheck(StorageDirectoryFactory.INSTANCE.createDirectory(applicationContext))));
        return chain;
    }

    public static Validator<ShareItem> createTransferValidator(Context applicationContext, Transport transport) {
        ValidatorChain<ShareItem> chain = new ValidatorChain<>();
        chain.add(new FileSizeValidator(applicationContext, transport));
        return chain;
    }
}
