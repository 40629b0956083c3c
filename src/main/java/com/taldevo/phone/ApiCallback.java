package com.taldevo.phone;

import java.util.List;
import java.util.Map;

/**
 * Receives the outcome of a phone API request. Exactly one of onFailure and onSuccess is called,
 * on an okhttp worker thread.
 */
public interface ApiCallback<T> {
    /**
     * statusCode is 0 and responseHeaders null when no HTTP response was received.
     */
    void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders);
}
