package com.taldevo.webphone.rate_us;

/**
 * Never asks; used while the rate-us feature is off.
 */
public class RateUsNoOp implements RateUsPrompt {
    @Override
    public void onDownloadStarted(String itemId) {
    }

    @Override
    public void onDownloadCompleted(String itemId) {
    }

    @Override
    public void onDownloadFailed(String itemId) {
    }

    @Override
    public void onDownloadCanceled(String itemId) {
    }

    @Override
    public void onEvent(String itemId) {
    }
}
