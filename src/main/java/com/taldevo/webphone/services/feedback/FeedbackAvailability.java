/*
 * Declares one isEnabled() query returning a boolean, for implementers to define.
 */
package com.taldevo.webphone.services.feedback;


public interface FeedbackAvailability {
    boolean isEnabled();
}
