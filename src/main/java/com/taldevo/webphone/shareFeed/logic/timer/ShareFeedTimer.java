/*
 * Declares per-item share feed timers: start one with a timeout task, stop one or all, resume
 * them, and ask whether any remain.
 */
package com.taldevo.webphone.shareFeed.logic.timer;

import com.taldevo.webphone.shareFeed.model.ShareItem;

public interface ShareFeedTimer {
    void stopTimer(int shareFeedItemId);

    void resumeTimers();
    void startTimer(ShareItem shareItem, Runnable timeoutTask, long timeout);
    void stopAllTimers();
    boolean hasActiveTimers();
}
