package com.taldevo.webphone.webrtc.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.os.Handler
import android.os.Looper
import com.taldevo.log.Logger
import org.webrtc.Camera2Capturer
import org.webrtc.CameraVideoCapturer

/**
 * The running camera of a support session, as the supporter drives it: its torch, its zoom, and
 * its capture (pause, switch, one still frame).
 */
class CameraController internal constructor(
    context: Context,
    private val cameraManager: CameraManager,
    internal val camera: Camera2Capturer
) {
    private val handler = Handler(Looper.getMainLooper())
    private var width = 0
    private var height = 0
    private var framerate = 0

    val torchController = CameraFlashController(cameraManager, camera)
    val zoomController = ZoomController()
    val captureController = CaptureController(context)

    private fun characteristics(): CameraCharacteristics = cameraManager.getCameraCharacteristics(camera.cameraId)

    internal fun startCapture(width: Int, height: Int, framerate: Int, changed: Boolean = false) {
        this.width = width
        this.height = height
        this.framerate = framerate
        if (changed) camera.changeCaptureFormat(width, height, framerate) else camera.startCapture(width, height, framerate)
    }

    /** Moves to the next camera of the device, back to the first after the last. */
    internal fun switchCamera(switchEventsHandler: CameraVideoCapturer.CameraSwitchHandler?) {
        val ids = cameraManager.cameraIdList
        camera.switchCamera(switchEventsHandler, ids[(ids.indexOf(camera.cameraId) + 1) % ids.size])
    }

    /**
     * A digital zoom ratio, from 1 to the camera's maximum, that the frames taken by
     * [CaptureController.captureFrame] are cropped to.
     */
    inner class ZoomController {
        private var ratio = 1f

        fun getMinZoom(): Float = 1f

        fun getMaxZoom(): Float = characteristics().get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) ?: 1f

        fun getZoomStep(): Float = ZOOM_STEP

        fun getZoom(): Float = ratio

        fun setZoom(value: Float) {
            require(value >= getMinZoom() && value <= getMaxZoom()) { "zoom $value out of range" }
            ratio = value
        }

        internal fun cropRegion(): Rect? = characteristics().get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)?.let {
            val dx = (it.width() - it.width() / ratio).toInt() / 2
            val dy = (it.height() - it.height() / ratio).toInt() / 2
            Rect(it.left + dx, it.top + dy, it.right - dx, it.bottom - dy)
        }
    }

    inner class CaptureController(private val context: Context) {
        /** Pauses the video capture, or resumes it in its last format; callback runs after. */
        fun setActive(active: Boolean, callback: () -> Unit) {
            if (active) camera.startCapture(width, height, framerate) else camera.stopCapture()
            callback()
        }

        /** Switches to the next camera; callback runs on the main thread once it is done. */
        fun switchCamera(callback: () -> Unit) {
            switchCamera(object : CameraVideoCapturer.CameraSwitchHandler {
                override fun onCameraSwitchDone(isFrontCamera: Boolean) {
                    handler.post { callback() }
                }

                override fun onCameraSwitchError(errorDescription: String?) {
                    Logger.warn(TAG, "switch camera: $errorDescription")
                }
            })
        }

        /**
         * Takes one JPEG still of the camera at the zoom set, and hands its reader to listener on
         * the main thread. The video capture, which holds the camera, pauses meanwhile.
         */
        @SuppressLint("MissingPermission")
        fun captureFrame(listener: ImageReader.OnImageAvailableListener) {
            val size = characteristics().get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                ?.getOutputSizes(ImageFormat.JPEG)?.maxByOrNull { it.width * it.height } ?: return
            val reader = ImageReader.newInstance(size.width, size.height, ImageFormat.JPEG, 1)
            camera.stopCapture()
            var opened: CameraDevice? = null
            val resume = {
                opened?.close()
                reader.close()
                camera.startCapture(width, height, framerate)
            }
            reader.setOnImageAvailableListener({
                listener.onImageAvailable(it)
                resume()
            }, handler)
            cameraManager.openCamera(camera.cameraId, object : CameraDevice.StateCallback() {
                override fun onOpened(device: CameraDevice) {
                    opened = device
                    val request = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE).apply {
                        addTarget(reader.surface)
                        zoomController.cropRegion()?.let { set(CaptureRequest.SCALER_CROP_REGION, it) }
                    }.build()
                    @Suppress("DEPRECATION")
                    device.createCaptureSession(listOf(reader.surface), object : CameraCaptureSession.StateCallback() {
                        override fun onConfigured(session: CameraCaptureSession) {
                            session.capture(request, object : CameraCaptureSession.CaptureCallback() {
                                override fun onCaptureFailed(
                                    session: CameraCaptureSession,
                                    request: CaptureRequest,
                                    failure: CaptureFailure
                                ) {
                                    Logger.warn(TAG, "capture frame: capture failed ${failure.reason}")
                                    resume()
                                }
                            }, handler)
                        }

                        override fun onConfigureFailed(session: CameraCaptureSession) {
                            resume()
                        }
                    }, handler)
                }

                override fun onDisconnected(device: CameraDevice) {
                    opened = device
                    resume()
                }

                override fun onError(device: CameraDevice, error: Int) {
                    Logger.warn(TAG, "capture frame: camera error $error")
                    opened = device
                    resume()
                }
            }, handler)
        }
    }

    companion object {
        private const val TAG = "CameraController"
        private const val ZOOM_STEP = 0.1f
    }
}
