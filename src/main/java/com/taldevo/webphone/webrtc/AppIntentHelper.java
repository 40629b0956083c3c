/*
 * Declares context-based operations an implementation supplies: checking a package's availability,
 * reading a value or token by code, and sending an intent.
 */
package com.taldevo.webphone.webrtc;

import android.content.Context;
import android.content.Intent;

public interface AppIntentHelper {

    boolean isAvailable(Context context, String packageName);

    String getValue(Context context, String code);

    void sendIntent(Context context, Intent code);

    String getToken(Context context, String code);
}
