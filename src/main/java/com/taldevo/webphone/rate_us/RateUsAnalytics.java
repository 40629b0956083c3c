package com.taldevo.webphone.rate_us;

/**
 * The rate-us prompt's events: the dialog shown, and the answer given with one of its three
 * buttons (see RateUsView.Callback).
 */
public interface RateUsAnalytics {
    void reportShown();

    void reportRate();

    void reportNo();

    void reportLater();
}
