/*
 * Lazily created singleton that forwards user ids, exceptions, messages and tags to Sentry only
 * while SentryConfig reports reporting as enabled; clearUser is the one call that goes to Sentry
 * regardless of that flag.
 */
package com.taldevo.webphone.reporting;

import io.sentry.Sentry;
import io.sentry.protocol.User;

public class ErrorReporter {
    private static volatile ErrorReporter instance;

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        // Double-checked locking: the volatile field lets this unlocked check skip the lock once
        // set, and the second check inside the lock stops two racing threads from each creating an
        // instance.
        if (instance == null) {
            synchronized (ErrorReporter.class) {
                if (instance == null) {
                    instance = new ErrorReporter();
                }
            }
        }
        return instance;
    }

    public void setUserId(String id) {
        if (SentryConfig.isEnabled()) {
            User theUser = new User();
            theUser.setId(id);
            Sentry.setUser(theUser);
        }
    }

    public void captureException(Exception e) {
        if (SentryConfig.isEnabled()) {
            Sentry.captureException(e);
        }
    }

    public void captureMessage(String message) {
        if (SentryConfig.isEnabled()) {
            Sentry.captureMessage(message);
        }
    }

    public void clearUser() {
        Sentry.setUser(null);
    }

    public void setTag(String key, String value) {
        if (SentryConfig.isEnabled()) {
            Sentry.setTag(key, value);
        }
    }

    public void removeTag(String key) {
        if (SentryConfig.isEnabled()) {
            Sentry.removeTag(key);
        }
    }
}
