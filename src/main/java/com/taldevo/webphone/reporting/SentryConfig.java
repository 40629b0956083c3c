/*
 * Holds the process-wide on/off flag for error reporting and starts or closes the Sentry SDK when
 * that flag changes. init seeds the flag from stored preferences, and setEnabled acts only on a
 * real transition, so repeated calls with the same value do nothing.
 */
package com.taldevo.webphone.reporting;

import android.content.Context;

import com.taldevo.common.services.analytics.AnalyticsReporter;
import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.log.Logger;
import com.taldevo.webphone.AppPreferences;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryAndroidOptions;

public class SentryConfig {
    private static final String logTag = "c";
    private static boolean enabled = false;

    public static void init(Context context) {
        setEnabled(context, AppPreferences.isReportingEnabled(context));
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private static void setDsn(String token, SentryAndroidOptions options) {
        options.setDsn(token);
    }

    public static void setEnabled(Context context, boolean newValue) {
        // Because enabled starts false, a first call with false is not a transition and
        // Sentry.close is not called.
        boolean enableChanged = (newValue != SentryConfig.enabled);
        SentryConfig.enabled = newValue;
        if (enableChanged) {
            Logger.debug(logTag, "setErrorReportingEnabled: enabled=" + enabled);
            if (enabled) {
                String token = context.getResources().getString(R.string.cloud_error_reporting_token);
                // The flag stays true even when the token is empty or reporting is not allowed, so
                // ErrorReporter still forwards to Sentry although this method has not initialized
                // the SDK.
                if (!token.isEmpty() && AnalyticsReporter.isReportingAllowed()) {
                    Logger.debug(logTag, "Initializing error reporting");
                    // The DSN is supplied through the options callback that SentryAndroid.init
                    // invokes while configuring the SDK.
                    SentryAndroid.init(context, options -> setDsn(token, options));
                }
            } else {
                Sentry.close();
            }
        }
    }
}
