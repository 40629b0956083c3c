/*
 * Gates analytics calls behind an enabled flag before forwarding them to a MixPanelReporter
 * delegate. The constructor sets the flag from the default locale's country and creates the
 * delegate only when that check passes. A reporter built while the country is DEU therefore keeps
 * a null delegate, and setEnabled can never turn it on. Each backend method returns at once while
 * the flag is off; report and reportWithProperties also log the event before forwarding.
 */
package com.taldevo.common.services.analytics;

import android.content.Context;

import com.taldevo.log.Logger;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AnalyticsReporter implements AnalyticsBackend {
    private static final String TAG = "AnalyticsReporter";
    private final AnalyticsBackend delegate;
    /**
     * The atomic flag is read by every backend call and written by setEnabled, so a change made on
     * one thread is seen by calls on others.
     */
    private final AtomicBoolean enabled = new AtomicBoolean(false);

    public AnalyticsReporter(Context context, String token) {
        enabled.set(AnalyticsUtils.isOutsideGermany());
        Logger.d(TAG, "reporting enabled: " + enabled.get());
        if (enabled.get()) {
            delegate = new MixPanelReporter(context, token, AnalyticsUtils.collectAppInfo(context));
        } else {
            delegate = null;
        }
    }

    /**
     * Used only for logging. For example, {"a":"1"} becomes "'a': '1', " with a trailing
     * separator, and a null or empty map gives "". Entries follow the map's iteration order.
     */
    private String formatProperties(Map<String, String> properties) {
        StringBuilder result = new StringBuilder();
        if (properties != null && properties.keySet().size() > 0) {
            for (String key : properties.keySet()) {
                result.append(String.format("'%s': '%s', ", key, properties.get(key)));
            }
        }
        return result.toString();
    }

    /**
     * Static and independent of any instance flag: it rechecks the current locale on each call, so
     * it can differ from a reporter's state after the locale changes.
     */
    public static boolean isReportingAllowed() {
        return AnalyticsUtils.isOutsideGermany();
    }

    @Override
    public void setSessionId(String sessionId) {
        if (!enabled.get()) {
            return;
        }
        delegate.setSessionId(sessionId);
    }

    @Override
    public void report(String name) {
        if (!enabled.get()) {
            return;
        }
        Logger.d(TAG, String.format("Reporting '%s'", name));
        delegate.report(name);
    }

    @Override
    public void flush() {
        if (!enabled.get()) {
            return;
        }
        delegate.flush();
    }

    @Override
    public void reportWithProperties(String name, Map<String, String> properties) {
        if (!enabled.get()) {
            return;
        }
        Logger.d(TAG, String.format("Reporting '%s', properties: %s", name, formatProperties(properties)));
        delegate.reportWithProperties(name, properties);
    }

    @Override
    public void setFlavor(String flavor) {
        if (!enabled.get()) {
            return;
        }
        delegate.setFlavor(flavor);
    }

    @Override
    public void identifyAndTag(String id) {
        if (!enabled.get()) {
            return;
        }
        delegate.identifyAndTag(id);
    }

    public void setEnabled(boolean enable) {
        // Enabling is refused while the default locale's country is DEU or when no delegate was
        // created. Disabling is always accepted.
        if (enable && (delegate == null || !AnalyticsUtils.isOutsideGermany())) {
            return;
        }
        // Disabling keeps the delegate, so a later setEnabled(true) can switch reporting back on
        // while the locale is not DEU.
        enabled.set(enable);
    }

    @Override
    public void identify(String id) {
        if (!enabled.get()) {
            return;
        }
        delegate.identify(id);
    }

    @Override
    public void clear() {
        if (!enabled.get()) {
            return;
        }
        delegate.clear();
    }
}
