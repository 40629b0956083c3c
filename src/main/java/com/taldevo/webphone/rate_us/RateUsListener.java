/*
 * Declares a single no-argument callback that signals a rate-us request.
 */
package com.taldevo.webphone.rate_us;

public interface RateUsListener {
    void onRateUsRequested();
}
