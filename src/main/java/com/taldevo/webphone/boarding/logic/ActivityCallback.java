/*
 * Lets a caller receive a non-null Activity once it is ready.
 */
package com.taldevo.webphone.boarding.logic;

import android.app.Activity;


import org.jetbrains.annotations.NotNull;

public interface ActivityCallback {
    void onActivityReady(@NotNull Activity activity);
}
