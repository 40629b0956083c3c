package com.taldevo.webphone.webrtc.camera

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import com.taldevo.log.Logger
import org.webrtc.Camera2Capturer
import org.webrtc.CameraVideoCapturer
import org.webrtc.CapturerObserver
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoCapturer

/**
 * The camera of a support session: makes its capturer, and keeps the controller of the camera that
 * runs, through which the supporter turns the torch, zooms, takes a frame and switches cameras.
 * The camera is picked when the peer connection initializes the capturer, the first moment a
 * context is at hand.
 */
object CameraProvider {
    private const val TAG = "CameraProvider"

    /**
     * The controller of the running camera: null before a capturer starts, after it is disposed,
     * and while the device has no camera to open.
     */
    @Volatile
    var cameraController: CameraController? = null
        private set

    /**
     * A capturer of the camera that faces as asked, or of the first camera when none does.
     * callback runs each time capture starts; without a camera the capturer captures nothing and
     * never calls it.
     */
    fun createCapturer(isFrontFacing: Boolean, callback: ((Unit) -> Unit)?): VideoCapturer =
        CameraCapturer(isFrontFacing, callback)

    private fun findCamera(manager: CameraManager, isFrontFacing: Boolean): String? {
        val facing = if (isFrontFacing) CameraCharacteristics.LENS_FACING_FRONT else CameraCharacteristics.LENS_FACING_BACK
        return try {
            val ids = manager.cameraIdList
            ids.firstOrNull { manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == facing }
                ?: ids.firstOrNull()
        } catch (e: CameraAccessException) {
            Logger.warn(TAG, "camera unavailable: ${e.message}")
            null
        }
    }

    private class CameraCapturer(
        private val isFrontFacing: Boolean,
        private val callback: ((Unit) -> Unit)?
    ) : CameraVideoCapturer {
        private var controller: CameraController? = null

        override fun initialize(surfaceTextureHelper: SurfaceTextureHelper?, context: Context, capturerObserver: CapturerObserver?) {
            val manager = context.getSystemService(CameraManager::class.java)
            controller = findCamera(manager, isFrontFacing)?.let { id ->
                val camera = Camera2Capturer(context, id)
                camera.initialize(surfaceTextureHelper, context, capturerObserver)
                CameraController(context, manager, camera)
            }
            cameraController = controller
        }

        override fun startCapture(width: Int, height: Int, framerate: Int) {
            controller?.let {
                it.startCapture(width, height, framerate)
                callback?.invoke(Unit)
            }
        }

        override fun stopCapture() {
            controller?.camera?.stopCapture()
        }

        override fun changeCaptureFormat(width: Int, height: Int, framerate: Int) {
            controller?.startCapture(width, height, framerate, changed = true)
        }

        override fun dispose() {
            controller?.camera?.dispose()
            if (cameraController === controller) {
                cameraController = null
            }
            controller = null
        }

        override fun isScreencast(): Boolean = false

        override fun switchCamera(switchEventsHandler: CameraVideoCapturer.CameraSwitchHandler?) {
            controller?.switchCamera(switchEventsHandler)
        }

        override fun switchCamera(switchEventsHandler: CameraVideoCapturer.CameraSwitchHandler?, cameraName: String) {
            controller?.camera?.switchCamera(switchEventsHandler, cameraName)
        }
    }
}
