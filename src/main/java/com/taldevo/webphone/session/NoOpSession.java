package com.taldevo.webphone.session;

import com.taldevo.webphone.app.support.analytics.PairAnalytics;

/**
 * The PairAnalytics of builds without support: nothing is reported.
 */
public class NoOpSession implements PairAnalytics {
    @Override
    public void reportSessionStarted(String pairId) {
    }

    @Override
    public void reportSessionStopped(String pairId) {
    }

    @Override
    public void logCodeGenerated(String code) {
    }

    @Override
    public void logCodeExpired(String code) {
    }
}
