package com.taldevo.webphone.utils

import android.content.Context
import android.view.View

/**
 * What the device's current configuration supports.
 */
class DeviceCapabilities {
    /**
     * True when the configuration lays text out right to left, so rows of steps run from the right.
     */
    fun isSupported(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
