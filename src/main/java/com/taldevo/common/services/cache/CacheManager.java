/*
 * Keeps a process-wide, two-level store of Parcelable items keyed by string id. A synchronized
 * local map is checked first; on a miss, each registered RemoteCacheLayer is asked in the order it
 * was added. Writes go to the local map and are then copied to every remote layer. Callers get the
 * single shared instance through getInstance and register remote layers with addRemoteCache.
 */
package com.taldevo.common.services.cache;

import android.os.Parcelable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cache.CacheLayer;
import cache.RemoteCacheLayer;

public class CacheManager implements CacheLayer {

    /**
     * Declared volatile so the unlocked first null check in getInstance never sees a partly
     * constructed instance.
     */
    private static volatile CacheManager instance;

    /**
     * A copy-on-write list, so the loops in put, contains and get can run while another thread
     * registers a layer without a ConcurrentModificationException.
     */
    private List<RemoteCacheLayer> listeners = new CopyOnWriteArrayList<>();

    private Map<String, Parcelable> cache = Collections.synchronizedMap(new HashMap<String, Parcelable>());

    private CacheManager() {
    }

    private Parcelable getFromRemote(String id) {
        for (RemoteCacheLayer remoteCacheLayer : listeners) {
            if (remoteCacheLayer.contains(id)) {
                return remoteCacheLayer.get(id);
            }
        }
        return null;
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void put(String id, Parcelable item) {
        cache.put(id, item);
        // Every remote layer receives the write, so one put can make several remote calls.
        for (RemoteCacheLayer remoteCacheLayer : listeners) {
            remoteCacheLayer.put(id, item);
        }
    }

    @Override
    public boolean contains(String id) {
        if (cache.containsKey(id)) {
            return true;
        }

        for (RemoteCacheLayer remoteCacheLayer : listeners) {
            if (remoteCacheLayer.contains(id)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void clear() {
        // Also drops every registered remote layer, so later lookups consult only the local map
        // until addRemoteCache is called again.
        cache.clear();
        listeners.clear();
    }

    @Override
    public void addRemoteCache(RemoteCacheLayer remoteCacheLayer) {
        listeners.add(remoteCacheLayer);
    }

    @Override
    public Parcelable get(String id) {
        if (cache.containsKey(id)) {
            return cache.get(id);
        }
        // A remote hit goes through put, which stores it locally and then writes it to every
        // remote layer, including the one it came from.
        Parcelable item = getFromRemote(id);
        if (item != null) {
            put(id, item);
        }
        return item;
    }
}
