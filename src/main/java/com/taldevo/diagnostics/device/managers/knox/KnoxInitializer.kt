package com.taldevo.diagnostics.device.managers.knox

/** Hears whether Knox could be set up: true once this app's Knox licence is active. */
interface KnoxCallback {
    fun onKnoxInitialized(initialized: Boolean)
}

interface KnoxInitializer {
    fun registerKnoxCallback(callback: KnoxCallback)

    fun unregisterKnoxCallback(callback: KnoxCallback)

    fun isKnoxInitialized(): Boolean
}
