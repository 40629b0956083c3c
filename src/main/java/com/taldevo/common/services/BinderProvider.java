package com.taldevo.common.services;

import android.os.IInterface;

/**
 * A service side that hands out its binder interface, for BinderExchange to send to a client.
 */
public interface BinderProvider {
    IInterface getBinder();
}
