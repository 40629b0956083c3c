package com.taldevo.webphone.shareFeed.data;

import android.content.Context;

/**
 * Holds the one share feed counter of the process.
 */
public class ShareFeedDataStore {
    private static ShareFeedDataStore instance;
    private final ShareFeedCounter store;

    private ShareFeedDataStore(Context context) {
        store = new ShareFeedCounterImpl(context.getApplicationContext());
    }

    public static synchronized ShareFeedDataStore getInstance(Context context) {
        if (instance == null) {
            instance = new ShareFeedDataStore(context);
        }
        return instance;
    }

    public ShareFeedCounter getStore() {
        return store;
    }
}
