package com.taldevo.webphone.services.sms.logic;

/**
 * The title of a pushed message; null when there is none to push.
 */
public interface SmsTitleSource {
    String getTitle();
}
