package com.taldevo.webphone.webrtc.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.webrtc.VideoCapturer;

/** The camera of a support session, as the peer connection starts it and the supporter drives it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AtomicInteger started = new AtomicInteger();

    private VideoCapturer start() {
        VideoCapturer capturer = CameraProvider.INSTANCE.createCapturer(true, unit -> {
            started.incrementAndGet();
            return Unit.INSTANCE;
        });
        capturer.initialize(null, context, null);
        capturer.startCapture(1280, 720, 30);
        return capturer;
    }

    private void addCamera(String id, int facing, boolean flash) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        shadowOf(context.getSystemService(CameraManager.class)).addCamera(id, characteristics);
    }

    @Test
    public void theFrontCameraRunsAndTheSupporterSwitchesToTheNext() {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK, false);
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT, true);
        VideoCapturer capturer = start();
        CameraController controller = CameraProvider.INSTANCE.getCameraController();
        assertEquals(1, started.get());
        assertTrue(controller.getTorchController().isFlashAvailable());
        assertEquals(4f, controller.getZoomController().getMaxZoom(), 0f);

        controller.getCaptureController().switchCamera(() -> {
            started.incrementAndGet();
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, started.get());
        assertFalse(controller.getTorchController().isFlashAvailable());

        capturer.dispose();
        assertNull(CameraProvider.INSTANCE.getCameraController());
    }

    @Test
    public void withoutACameraNothingIsCapturedAndNothingServesTheSupporter() {
        start();
        assertNull(CameraProvider.INSTANCE.getCameraController());
        assertEquals(0, started.get());
    }
}
