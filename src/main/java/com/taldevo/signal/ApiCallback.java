package com.taldevo.signal;

import java.util.List;
import java.util.Map;

/**
 * Receives the outcome of a request queued with ApiClient.executeAsync. Exactly one of onFailure
 * and onSuccess is called, on an okhttp worker thread.
 */
public interface ApiCallback<T> {
    /**
     * statusCode is 0 and responseHeaders null when no HTTP response was received.
     */
    void onFailure(SignalException e, int statusCode, Map<String, List<String>> responseHeaders);

    void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders);

    void onUploadProgress(long bytesWritten, long contentLength, boolean done);

    void onDownloadProgress(long bytesRead, long contentLength, boolean done);
}
