/*
 * Defines the operations an analytics sink accepts: named event reports, optionally with string
 * properties, plus session, flavor and identity settings, flushing and clearing.
 */
package com.taldevo.common.services.analytics;

import java.util.Map;

public interface AnalyticsBackend {
    void setSessionId(String name);

    void report(String name);

    void flush();

    void reportWithProperties(String name, Map<String, String> properties);

    void setFlavor(String flavor);

    void identifyAndTag(String macIdentifier);

    void identify(String userId);

    void clear();
}
