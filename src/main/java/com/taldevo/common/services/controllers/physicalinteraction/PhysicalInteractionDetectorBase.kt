/*
 * Shares one detection session among many callbacks. The first register starts detection, the
 * unregister that empties the set stops it, and subclasses call notifyListeners to run every
 * stored callback. register and unregister are synchronized on the instance.
 */
package com.taldevo.common.services.controllers.physicalinteraction

import app.toggle.PhysicalInteractionDetector
import com.taldevo.log.Logger

abstract class PhysicalInteractionDetectorBase : PhysicalInteractionDetector {
    companion object {
        private const val TAG = "PhysicalInteractionDetectorBase"
    }

    private var listeners: MutableSet<() -> Unit> = mutableSetOf()

    @Synchronized
    override fun register(cb: () -> Unit) {
        Logger.log(TAG, "register: callback")
        // Detection is already running here. Because a set ignores an equal callback, registering
        // one twice needs only one unregister.
        if (listeners.isNotEmpty()) {
            listeners.add(cb)
            Logger.log(TAG, "register size: ${listeners.size}")
            return
        }
        startDetecting()
        listeners.add(cb)
    }

    @Synchronized
    override fun unregister(cb: () -> Unit) {
        Logger.log(TAG, "unregister: callback")
        listeners.remove(cb)
        Logger.log(TAG, "unregister size: ${listeners.size}")
        if (listeners.isNotEmpty()) {
            return
        }
        // This also runs when the set was already empty and the removed callback was never
        // registered.
        stopDetecting()
    }

    protected fun notifyListeners() {
        listeners.forEach {
            it()
        }
    }

    protected abstract fun startDetecting()
    protected abstract fun stopDetecting()
}
