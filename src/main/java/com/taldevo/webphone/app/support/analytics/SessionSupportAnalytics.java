package com.taldevo.webphone.app.support.analytics;

import com.taldevo.common.services.analytics.AnalyticsReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports support pairing events. The pairing code itself is not sent: while it is valid it
 * lets a support agent connect to the phone. With flushEachEvent, each event is sent to the
 * server at once.
 */
public class SessionSupportAnalytics implements PairAnalytics {
    private final AnalyticsReporter reporter;
    private final boolean flushEachEvent;

    public SessionSupportAnalytics(AnalyticsReporter reporter, boolean flushEachEvent) {
        this.reporter = reporter;
        this.flushEachEvent = flushEachEvent;
    }

    private void report(String event, Map<String, String> properties) {
        if (properties == null) {
            reporter.report(event);
        } else {
            reporter.reportWithProperties(event, properties);
        }
        if (flushEachEvent) {
            reporter.flush();
        }
    }

    private static Map<String, String> pairProperties(String pairId) {
        Map<String, String> properties = new HashMap<>();
        properties.put("pair_id", pairId);
        return properties;
    }

    @Override
    public void reportSessionStarted(String pairId) {
        report("support_session_started", pairProperties(pairId));
    }

    @Override
    public void reportSessionStopped(String pairId) {
        report("support_session_stopped", pairProperties(pairId));
    }

    @Override
    public void logCodeGenerated(String code) {
        report("support_code_generated", null);
    }

    @Override
    public void logCodeExpired(String code) {
        report("support_code_expired", null);
    }
}
