package com.taldevo.common.services.controllers.factory

import android.content.Context
import android.os.Looper

object DeviceControllerFactoryProvider {
    /**
     * The device controllers of one session, whose callbacks run on looper.
     */
    fun create(context: Context, looper: Looper): DeviceControllerFactory {
        return DeviceControllerFactory(context, looper)
    }
}
