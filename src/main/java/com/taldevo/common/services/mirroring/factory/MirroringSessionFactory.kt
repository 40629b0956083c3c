/*
 * Creates a MirroringSession by handing the looper, device controller factory and stream
 * controller unchanged to a new MirroringSessionImpl, so callers depend only on the
 * MirroringSession type.
 */
package com.taldevo.common.services.mirroring.factory

import android.os.Looper
import app.services.StreamController
import com.taldevo.common.services.controllers.factory.DeviceControllerFactory

object MirroringSessionFactory {
    fun createSession(
        looper: Looper,
        deviceControllerFactory: DeviceControllerFactory,
        mirroringProvider: StreamController
    ): MirroringSession {
        return MirroringSessionImpl(looper, deviceControllerFactory, mirroringProvider)
    }
}
