package com.taldevo.common.services.mirroring.factory

import android.os.Looper
import app.services.ServiceController
import app.services.StreamController
import capture.VideoController
import com.taldevo.common.services.controllers.DisplayScaleAdjuster
import com.taldevo.common.services.controllers.OverlayPermissionChecker
import com.taldevo.common.services.controllers.TouchOverlay
import com.taldevo.common.services.controllers.factory.DeviceControllerFactory
import com.taldevo.common.services.controllers.physicalinteraction.TouchDetector
import com.taldevo.common.services.mirroring.MirroringInteractionController
import com.taldevo.common.services.mirroring.MirroringVideoController
import com.taldevo.common.services.mirroring.OverlayBasedInteractionController

/**
 * The screen video goes over the session's stream; the interaction side waits for the overlay
 * permission, then shows the touch overlay, dims the screen and reports touches on the phone
 * itself. Work runs on looper.
 */
class MirroringSessionImpl(
    looper: Looper,
    deviceControllerFactory: DeviceControllerFactory,
    mirroringProvider: StreamController
) : MirroringSession {
    private val context = deviceControllerFactory.context
    private val overlay = TouchOverlay(context)
    private val videoController = MirroringVideoController(
        mirroringProvider,
        deviceControllerFactory.getNetworkOptimizer(),
        DisplayScaleAdjuster(context, looper)
    )
    private val interactionController = OverlayBasedInteractionController(
        overlay,
        OverlayPermissionChecker(context, looper),
        MirroringInteractionController(deviceControllerFactory.getDimmer(), TouchDetector { overlay.view }),
        deviceControllerFactory.getNavigator(),
        deviceControllerFactory.getForegroundActivityDetector()
    )

    override fun getVideoController(): VideoController = videoController

    override fun getInteractionController(): ServiceController = interactionController
}
