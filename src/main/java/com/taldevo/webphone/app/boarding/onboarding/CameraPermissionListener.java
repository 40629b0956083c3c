package com.taldevo.webphone.app.boarding.onboarding;


public interface CameraPermissionListener {
    void onCameraPermissionResult(boolean cameraPermissionWasDenied);
}
