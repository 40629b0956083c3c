/*
 * Declares one no-argument dismiss() operation with no result, for implementers.
 */
package com.taldevo.webphone.services.feedback;


public interface FeedbackDismissAction {
    void dismiss();
}
