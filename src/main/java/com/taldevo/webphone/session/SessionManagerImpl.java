package com.taldevo.webphone.session;

import com.taldevo.common.services.analytics.AnalyticsReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import analytics.SessionAnalytics;

/**
 * Reports session events through the AnalyticsReporter. The connection type arrives with every
 * stats update, so it is reported only when it differs from the last one reported for this
 * session.
 */
public class SessionManagerImpl implements SessionAnalytics {
    private final AnalyticsReporter reporter;
    private String lastType;
    private String lastDetails;
    private boolean typeReported = false;

    public SessionManagerImpl(AnalyticsReporter reporter) {
        this.reporter = reporter;
    }

    // properties is null for an event without properties.
    protected void report(String event, Map<String, String> properties) {
        if (properties == null) {
            reporter.report(event);
        } else {
            reporter.reportWithProperties(event, properties);
        }
    }

    @Override
    public void reportConnected() {
        report("session_connected", null);
    }

    @Override
    public void reportPeerConnectionClosed() {
        typeReported = false;
        report("peer_connection_closed", null);
    }

    @Override
    public void reportStartFailure(String reason) {
        Map<String, String> properties = new HashMap<>();
        properties.put("reason", reason);
        report("session_start_failed", properties);
    }

    @Override
    public void reportConnectionType(String type, String details) {
        if (typeReported && Objects.equals(type, lastType) && Objects.equals(details, lastDetails)) {
            return;
        }
        typeReported = true;
        lastType = type;
        lastDetails = details;
        Map<String, String> properties = new HashMap<>();
        properties.put("type", type);
        properties.put("details", details);
        report("connection_type", properties);
    }
}
