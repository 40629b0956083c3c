package store;

import android.content.ActivityNotFoundException;
import android.content.Context;

/**
 * Opens this app's store page, or its web page on a device without a store app.
 */
public class StoreIntentLauncher {
    private final Context context;
    private final StoreIntentFactory factory;

    public StoreIntentLauncher(Context context, StoreIntentFactory factory) {
        this.context = context;
        this.factory = factory;
    }

    public void launch() {
        try {
            context.startActivity(factory.createStoreIntent());
        } catch (ActivityNotFoundException e) {
            context.startActivity(factory.createWebIntent());
        }
    }
}
