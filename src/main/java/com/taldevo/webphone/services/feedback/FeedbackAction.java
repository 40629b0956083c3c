/*
 * Declares one no-argument submit() operation with no result, for implementers.
 */
package com.taldevo.webphone.services.feedback;


public interface FeedbackAction {
    void submit();
}
