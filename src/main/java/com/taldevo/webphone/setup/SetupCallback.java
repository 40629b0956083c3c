package com.taldevo.webphone.setup;

import com.taldevo.signal.ApiCallback;

/**
 * The ApiCallback that SignalApiCalls' callers implement: only the outcome matters to them, so
 * progress is ignored.
 */
public interface SetupCallback<T> extends ApiCallback<T> {
    @Override
    default void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    default void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }
}
