/*
 * Serves a Parcelable cache held in this process to other processes through the ICache binder stub
 * returned by getBinder. Each item travels inside a Bundle under its own id as the key.
 */
package com.taldevo.common.services.cache;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcelable;

import com.taldevo.common.services.BinderProvider;
import com.taldevo.log.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CacheService implements BinderProvider {

    private static final String TAG = "a";

    private Map<String, Parcelable> cache = Collections.synchronizedMap(new HashMap<String, Parcelable>());

    private ICache.Stub stub = new ICache.Stub() {
        @Override
        public Bundle get(String id) {
            Bundle bundle = new Bundle();
            Logger.debug(TAG, "get: " + id);
            Parcelable item = cache.get(id);
            // A missing id still returns a Bundle, holding null under that id, so the caller's
            // getParcelable(id) yields null.
            bundle.putParcelable(id, item);
            return bundle;
        }

        @Override
        public void put(String id, Bundle item) {
            Logger.debug(TAG, "put: " + id);
            // The item is read from the Bundle under the id key, the same key
            // RemoteCacheClient.put packs it under.
            cache.put(id, item.getParcelable(id));
        }

        @Override
        public boolean contains(String id) {
            Logger.debug(TAG, "contains: " + id);
            return cache.containsKey(id);
        }
    };

    @Override
    public IInterface getBinder() {
        return stub;
    }
}
