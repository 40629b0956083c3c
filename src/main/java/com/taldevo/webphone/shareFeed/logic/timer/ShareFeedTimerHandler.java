/*
 * Runs a delayed timeout task for each share item on the main thread and tracks the pending tasks
 * by item id in a concurrent map. startTimer records the task and posts it. stopTimer cancels and
 * forgets one timer and tells the listener once the map is empty. stopAllTimers only cancels the
 * posted callbacks and keeps the entries, so resumeTimers can later repost each task for the time
 * left, measured from the item's timestamp. An item's deadline is a 30 second window followed by a
 * 2.5 minute extended window.
 */
package com.taldevo.webphone.shareFeed.logic.timer;

import android.os.Handler;
import android.os.Looper;

import com.taldevo.log.Logger;
import com.taldevo.webphone.shareFeed.ShareFeedFactory;
import com.taldevo.webphone.shareFeed.model.ShareItem;
import com.taldevo.webphone.shareFeed.model.alert.AlertFactory;
import com.taldevo.webphone.shareFeed.model.alert.AlertManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class ShareFeedTimerHandler implements ShareFeedTimer {
    private final static String TAG = "FeedTimerHandler";
    public static final long itemTimeoutMillis =
            TimeUnit.SECONDS.toMillis(30);
    public static final long extendedTimeoutMillis =
            TimeUnit.MINUTES.toMillis(2) +
                    TimeUnit.SECONDS.toMillis(30);


    public interface TimerListener {
        void onAllTimersStopped();
    }

    /**
     * Keys are share item ids and values are the tasks posted for them; within this class, entries
     * are removed only in stopTimer.
     */
    private Map<Integer, Runnable> timers;

    private Handler handler;
    private TimerListener listener;

    public ShareFeedTimerHandler(TimerListener listener) {
        timers = new ConcurrentHashMap<>();
        this.listener = listener;
        // Bound to the main looper, so every timeout task runs on the main thread whatever thread
        // started the timer.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Gives the time left before the item's current deadline, with creation at t. At t+10s it
     * returns 30000-10000 = 20000 ms. At t+60s, in the extended window, it returns
     * 150000+30000-60000 = 120000 ms. From t+180s on it returns 0, so the task is posted to run at
     * once.
     */
    private long remainingTime(long creationTime) {
        long remainingTime;
        if ((creationTime + itemTimeoutMillis) > System.currentTimeMillis()) {
            remainingTime = itemTimeoutMillis - (System.currentTimeMillis() - creationTime);
        } else if ((creationTime + itemTimeoutMillis + extendedTimeoutMillis) > System.currentTimeMillis()) {
            remainingTime = extendedTimeoutMillis + itemTimeoutMillis - (System.currentTimeMillis() - creationTime);
        } else {
            remainingTime = 0;
        }

        return remainingTime;
    }


    private void postTimeout(ShareItem shareItem, long timeoutTime) {
        if (shareItem == null) {
            return;
        }

        // Only ids already in the map are posted, so the task must be stored before this call, as
        // startTimer does.
        Runnable runnable = timers.get(shareItem.getId());
        if (runnable == null) {
            return;
        }

        Logger.d(TAG, "postDelayed itemId: " + shareItem.getId() + ", timeout: " + timeoutTime);
        handler.postDelayed(runnable, timeoutTime);
    }

    private void cancelTimeout(int id) {
        Runnable runnable = timers.get(id);
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void stopTimer(int timerId) {
        // With no timers tracked this returns before reaching the listener, so repeated calls do
        // not report all timers stopped again.
        if (timers.isEmpty()) {
            return;
        }

        Logger.d(TAG, "stopTimer " + timerId);

        // The callback is cancelled before the entry is removed because cancelTimeout finds the
        // runnable through the map; removing first would leave the posted task to fire.
        cancelTimeout(timerId);

        timers.remove(timerId);
        if (timers.isEmpty()) {
            if (listener != null) {
                listener.onAllTimersStopped();
            }
        }
    }

    @Override
    public void resumeTimers() {
        if (timers.isEmpty()) {
            return;
        }

        Logger.d(TAG, "resumeTimersIfNeeded");

        for (Integer id : timers.keySet()) {
            // Each id is looked up again in the feed repository; ids whose item is not found are
            // skipped and stay in the map with nothing posted.
            ShareItem shareItem = ShareFeedFactory.INSTANCE.createFeedRepository().getItemById(id);
            if (shareItem != null) {
                long remainingTime = remainingTime(shareItem.getTimestamp());
                postTimeout(shareItem, remainingTime);
                // Remaining time above 30 s only arises in the extended window, between 30 s and
                // 150 s after the timestamp, and then a transfer timeout alert is raised.
                if (remainingTime > itemTimeoutMillis) {
                    AlertManager.getInstance().notifyListener(AlertFactory.AlertType.TRANSFER_TIMEOUT_ALERT);
                }
            }
        }
    }

    @Override
    public void startTimer(ShareItem shareItem, Runnable timerTask, long timeoutTime) {
        // Putting a task for an id that already has one replaces the map entry without cancelling
        // the runnable posted earlier.
        timers.put(shareItem.getId(), timerTask);
        postTimeout(shareItem, timeoutTime);
    }

    @Override
    public void stopAllTimers() {
        if (timers.isEmpty()) {
            return;
        }

        Logger.d(TAG, "stopAllTimers");

        // Entries are kept, so hasActiveTimers stays true and resumeTimers can repost them; the
        // listener is not called here.
        for (Integer i : timers.keySet()) {
            Logger.d(TAG, "stop timer " + i);
            cancelTimeout(i);
        }
    }

    @Override
    public boolean hasActiveTimers() {
        return !timers.isEmpty();
    }
}
