package com.taldevo.webphone.settings;

import android.app.Activity;
import android.content.Context;

/**
 * Ends the PC session from a screen and clears what the app kept of it.
 */
public interface ActivityLauncher {
    void disconnect(Activity activity, Callback callback);

    void clearState(Context context);

    interface Callback {
        void onSuccess();

        void onError();
    }
}
