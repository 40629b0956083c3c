package com.taldevo.webphone.rate_us;

/**
 * Told of the share feed's downloads to the PC, by item id, so that it can ask the user to rate
 * the app at a good moment.
 */
public interface RateUsPrompt {
    void onDownloadStarted(String itemId);

    void onDownloadCompleted(String itemId);

    void onDownloadFailed(String itemId);

    void onDownloadCanceled(String itemId);

    /**
     * Asks now if the conditions for asking are met.
     */
    void onEvent(String itemId);
}
