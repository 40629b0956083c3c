/*
 * Looks up flash support for the camera the WebRTC capturer is currently using, and turns the
 * torch on or off through that capturer.
 */
package com.taldevo.webphone.webrtc.camera

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import org.webrtc.Camera2Capturer

class CameraFlashController(
    private val cameraManager : CameraManager,
    private val camera2Capturer : Camera2Capturer
) {
    /**
     * The camera id is read on every call, so the result follows the capturer if it switches
     * cameras.
     */
    private fun getCharacteristics(): CameraCharacteristics? = cameraManager.getCameraCharacteristics(camera2Capturer.cameraId)

    fun isFlashAvailable(): Boolean {
        val characteristics = getCharacteristics()
        // Null characteristics or a missing key both count as no flash.
        return characteristics?.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) ?: false
    }

    fun setTorchEnabled(enabled: Boolean) {
        camera2Capturer.setFlashMode(
            if (enabled) {
                // Torch mode keeps the flash lit continuously rather than firing it once per
                // capture.
                CaptureRequest.FLASH_MODE_TORCH
            } else {
                CaptureRequest.FLASH_MODE_OFF
            }
        )
    }
}
