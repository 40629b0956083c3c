package com.taldevo.webphone.rate_us;

import com.taldevo.common.services.analytics.AnalyticsReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the rate-us dialog through the AnalyticsReporter: one event when it is shown, one with
 * the answer when a button closes it.
 */
public class RateUsImpl implements RateUsAnalytics {
    private final AnalyticsReporter reporter;

    public RateUsImpl(AnalyticsReporter reporter) {
        this.reporter = reporter;
    }

    private void reportAnswer(String answer) {
        Map<String, String> properties = new HashMap<>();
        properties.put("answer", answer);
        reporter.reportWithProperties("rate_us_answered", properties);
    }

    @Override
    public void reportShown() {
        reporter.report("rate_us_shown");
    }

    @Override
    public void reportRate() {
        reportAnswer("rate");
    }

    @Override
    public void reportNo() {
        reportAnswer("no");
    }

    @Override
    public void reportLater() {
        reportAnswer("later");
    }
}
