/*
 * Acts as a RemoteCacheLayer that forwards get, put and contains to an ICache in another process.
 * Until bindService has been called and the binder has arrived, every call does nothing and
 * returns null or false. After that, each item is wrapped in a Bundle under its id before crossing
 * the process boundary. A RemoteException is printed and then handled like a miss.
 */
package com.taldevo.common.services.cache;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.RemoteException;

import com.taldevo.common.services.BinderExchange;
import com.taldevo.log.Logger;

import cache.RemoteCacheLayer;

public class RemoteCacheClient implements RemoteCacheLayer {

    private static final String TAG = "e";

    /**
     * Stays null until onBinderReceived runs; isNotConnected checks it before each call.
     */
    private ICache cacheStub;

    private void onBinderReceived(IBinder binder) {
        Logger.debug(TAG, "received binder");
        this.cacheStub = ICache.Stub.asInterface(binder);
    }

    @Override
    public Parcelable get(String id) {
        Logger.debug(TAG, "get: " + id);
        if (isNotConnected()) {
            return null;
        }

        try {
            // The serving side puts the item into the returned Bundle under the id itself, so the
            // same id unwraps it.
            return cacheStub.get(id).getParcelable(id);
        } catch (RemoteException e) {
            // A failed transaction is printed and then treated as a miss, returning null.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void put(String id, Parcelable item) {
        Logger.debug(TAG, "put: " + id);
        if (isNotConnected()) {
            return;
        }

        // The id doubles as the Bundle key, which is the key CacheService reads the item back
        // with.
        Bundle bundle = new Bundle();
        bundle.putParcelable(id, item);

        try {
            cacheStub.put(id, bundle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean contains(String id) {
        Logger.debug(TAG, "contains: " + id);
        if (isNotConnected()) {
            return false;
        }

        try {
            return cacheStub.contains(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void bindService(Context context, String servicePackageName) {

        Logger.debug(TAG, "start bind to: " + servicePackageName);
        // The binder comes back through onBinderReceived, so calls made right after this one may
        // still find no connection.
        new BinderExchange(servicePackageName).requestBinder(context, this::onBinderReceived);
    }

    private boolean isNotConnected() {
        if (null == cacheStub) {
            Logger.debug(TAG, "connection to service is null");
            return true;
        }
        return false;
    }
}
