package com.taldevo.webphone.app.support.analytics;

/**
 * Support pairing events: the pairing code's life and the sessions it leads to.
 */
public interface PairAnalytics {
    void reportSessionStarted(String pairId);

    void reportSessionStopped(String pairId);

    void logCodeGenerated(String code);

    void logCodeExpired(String code);
}
