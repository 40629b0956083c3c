/*
 * Tells whether the calling thread is the main looper's thread, and logs a warning with the given
 * message only when it is.
 */
package com.taldevo.utils;

import android.os.Looper;

import com.taldevo.log.Logger;

public class MainThreadChecker {

    public boolean isOnMainThread() {
        return (Thread.currentThread() == Looper.getMainLooper().getThread());
    }

    public void logIfOnMainThread(String message) {
        if (isOnMainThread()) {
            Logger.warn(message);
        }
    }
}
