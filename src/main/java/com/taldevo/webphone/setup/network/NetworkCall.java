package com.taldevo.webphone.setup.network;

import android.content.Context;

import com.taldevo.signal.SignalException;

/**
 * A blocking network request that NetworkExecutor runs off the main thread. The executor sets
 * context before it calls fetch.
 */
public abstract class NetworkCall<T> {
    protected Context context;

    public abstract T fetch() throws SignalException;
}
