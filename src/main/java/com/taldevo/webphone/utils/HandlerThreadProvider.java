/*
 * Creates started HandlerThreads with a common name prefix and keeps them, so tearDown can stop
 * them all together.
 */
package com.taldevo.webphone.utils;

import android.os.HandlerThread;
import android.os.Looper;

import com.taldevo.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class HandlerThreadProvider {
    private static final String TAG = "HandlerThreadProvider";
    private List<HandlerThread> threads;

    public HandlerThreadProvider() {
        threads = new ArrayList<>();
    }

    public HandlerThread createThread(String threadName) {
        HandlerThread handlerThread = new HandlerThread("HandlerThreadProvider_" + threadName);
        handlerThread.start();
        threads.add(handlerThread);
        return handlerThread;
    }

    public void tearDown() {
        for (HandlerThread thread : threads) {
            Logger.debug(TAG, "tearing down thread: " + thread.getName() + " tid: "
                    + thread.getThreadId());
            // quitSafely lets messages already due run before the looper stops, and joining the
            // looper's thread then waits for that exit.
            thread.quitSafely();

            Looper looper = thread.getLooper();
            // getLooper returns null when the thread is no longer alive, so there is nothing to
            // wait for.
            if (looper == null) {
                continue;
            }

            try {
                looper.getThread().join();
            } catch (InterruptedException e) {
                Logger.debug(TAG, "tore down thread: " + thread.getName() + " was interrupted.");
            }

            Logger.debug(TAG, "tore down thread: " + thread.getName());

        }
        // The list is emptied afterwards, so a second tearDown does nothing.
        threads.clear();
    }
}
