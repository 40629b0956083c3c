package com.taldevo.webphone.app.boarding.onboarding

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import permission.ActivityTaskProvider

/**
 * The actions of the connect step: scanning the PC's QR code needs the camera, and without it the
 * PIN screen opens, telling the user that the camera was denied.
 */
class OnboardingNavigation(
    private val context: Context,
    private val activityTaskProvider: ActivityTaskProvider,
    private val doneListener: OnboardingDoneListener,
    private val cameraPermissionListener: CameraPermissionListener
) {
    fun scan() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            doneListener.onOnboardingDone()
            return
        }
        activityTaskProvider.requestPermissions(listOf(Manifest.permission.CAMERA)) { granted ->
            if (granted) {
                doneListener.onOnboardingDone()
            } else {
                cameraPermissionListener.onCameraPermissionResult(true)
            }
        }
    }

    fun enterPin() {
        cameraPermissionListener.onCameraPermissionResult(false)
    }
}
