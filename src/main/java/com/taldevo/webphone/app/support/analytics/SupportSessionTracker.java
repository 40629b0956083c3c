package com.taldevo.webphone.app.support.analytics;

import com.taldevo.common.services.analytics.AnalyticsReporter;
import com.taldevo.webphone.session.SessionManagerImpl;

import java.util.Map;

/**
 * The session events of a support call, reported under "support_" names. With flushEachEvent,
 * each event is sent to the server at once.
 */
public class SupportSessionTracker extends SessionManagerImpl {
    private final AnalyticsReporter reporter;
    private final boolean flushEachEvent;

    public SupportSessionTracker(AnalyticsReporter reporter, boolean flushEachEvent) {
        super(reporter);
        this.reporter = reporter;
        this.flushEachEvent = flushEachEvent;
    }

    @Override
    protected void report(String event, Map<String, String> properties) {
        super.report("support_" + event, properties);
        if (flushEachEvent) {
            reporter.flush();
        }
    }
}
