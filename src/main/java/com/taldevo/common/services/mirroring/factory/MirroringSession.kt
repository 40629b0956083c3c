package com.taldevo.common.services.mirroring.factory

import app.services.ServiceController
import capture.VideoController

/**
 * The parts of one mirroring session that MirroringImpl drives.
 */
interface MirroringSession {
    fun getVideoController(): VideoController

    fun getInteractionController(): ServiceController
}
