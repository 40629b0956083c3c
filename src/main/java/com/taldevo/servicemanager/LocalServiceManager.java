/*
 * Keeps one registry per process that maps a Class key to a service instance and tells listeners
 * when entries are added or removed. Map and listener set change only while holding the instance's
 * own lock. Listener callbacks run outside that lock on a copy of the set, so a callback may add
 * or remove listeners or services without disturbing the loop. Adding a null instance is reported
 * as a removal, though the key stays mapped to null.
 */
package com.taldevo.servicemanager;

import com.taldevo.log.Logger;

import java.util.HashMap;
import java.util.HashSet;

public class LocalServiceManager {
    private static final Object sLock = new Object();
    private static LocalServiceManager sInstance;
    private String tag = "LocalServiceManager";
    private HashMap<Class, Object> services = new HashMap<>();
    private HashSet<ServiceListener> listeners = new HashSet<>();

    private LocalServiceManager() {
    }

    public static LocalServiceManager getInstance() {
        // The static lock makes sure only one instance is ever created, even when the first calls
        // come from several threads.
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new LocalServiceManager();
            }
        }
        return sInstance;
    }

    private void notifyServiceAdded(Class<?> clazz) {
        HashSet<ServiceListener> cloneListeners;
        synchronized (this) {
            // Copying under the lock lets callbacks run unlocked while other threads change the
            // listener set.
            cloneListeners = (HashSet<ServiceListener>) listeners.clone();
        }
        for (ServiceListener listener : cloneListeners) {
            listener.onServiceAdded(clazz);
        }
    }

    private void notifyServiceRemoved(Class<?> clazz) {
        HashSet<ServiceListener> cloneListeners;
        synchronized (this) {
            cloneListeners = (HashSet<ServiceListener>) listeners.clone();
        }
        for (ServiceListener listener : cloneListeners) {
            listener.onServiceRemoved(clazz);
        }
    }

    public <T> T getService(Class<T> _clazz) {
        synchronized (this) {
            return (T) services.get(_clazz);
        }
    }

    public <T> void addService(Class<T> _clazz, Object instance) {
        Logger.d(tag, "putService " + _clazz + " intance:" + instance);
        synchronized (this) {
            services.put(_clazz, instance);
        }
        // A null instance leaves the key mapped to null, so getService returns null and listeners
        // get onServiceRemoved.
        if (instance == null) {
            notifyServiceRemoved(_clazz);
        } else {
            notifyServiceAdded(_clazz);
        }
    }

    public void addListener(ServiceListener listener) {
        synchronized (this) {
            listeners.add(listener);
        }

    }

    public <T> void removeService(Class<T> _clazz) {
        Logger.d(tag, "removeService" + _clazz);
        // Listeners hear of the removal before the entry is dropped, so getService still returns
        // the old instance during onServiceRemoved.
        notifyServiceRemoved(_clazz);
        synchronized (this) {
            services.remove(_clazz);
        }
    }

    public void removeListener(ServiceListener listener) {
        synchronized (this) {
            listeners.remove(listener);
        }
    }

    /**
     * Callbacks run on the thread that added or removed the service, outside the manager's lock.
     */
    public interface ServiceListener {
        void onServiceAdded(Class<?> cls);

        void onServiceRemoved(Class<?> cls);
    }

}
