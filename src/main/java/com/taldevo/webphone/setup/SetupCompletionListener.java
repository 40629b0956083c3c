/*
 * One-method, no-argument callback that implementers supply to be notified of completion.
 */
package com.taldevo.webphone.setup;

public interface SetupCompletionListener {
    void onComplete();
}
