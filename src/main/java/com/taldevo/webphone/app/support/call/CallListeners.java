package com.taldevo.webphone.app.support.call;

import android.graphics.Point;

import com.taldevo.webphone.webrtc.WebRtcSessionManager;

import org.webrtc.SurfaceViewRenderer;

/**
 * Interfaces
 */
public class CallListeners {
    /**
     * Events from the call service to its UI: video, state, room, camera and error notifications.
     */
    public interface ServiceEventListener {
        void onVideoStarted();

        void onStateChanged(WebRtcSessionManager.SessionState state);

        Point getScreenSize();

        void onCallStarted();

        void onRoomJoined(String name);

        void onCameraStopped();

        void onSwitchCamera();

        void onCallEnded();

        void onShutdown();

        void onError(String message);

        void onInfo(String message);

        void onReconnecting();
    }

    /**
     * Calls into the call view for visibility, attach state, renderer setup and listener wiring.
     */
    public interface CallViewCallbacks {

        void onShow();

        void onAttach();

        void onDetach();

        void showCallInfo(String code, String type, String name);

        void onHide();

        void onRefresh();

        void setRenderer(SurfaceViewRenderer renderer);

        void onMenuOpen();

        void setInputListener(SupportCallController.InputEventListener listener);

        void setStartedListener(ServiceEventListener listener);

        void onDismiss();
    }

    /**
     * Lifecycle and control calls that drive the call view controller.
     */
    public interface CallViewController {

        void onStart();

        void onStop();

        void onPause();

        void onResume();

        void setLocalRenderer(SurfaceViewRenderer renderer);

        void setRemoteRenderer(SurfaceViewRenderer renderer);

        void onConnect();

        void onDisconnect();

        void setControlListener(CallControlListener listener);

        void onFlip();

        void onReset();
    }

    /**
     * User control changes raised by the call UI, covering audio, video, camera, screen share and
     * zoom.
     */
    public interface CallControlListener {

        void onVolumeChanged(float volume);

        void onStart();

        void onAudioChanged(boolean checked);

        void onVideoChanged(boolean checked);

        void onCameraChanged(boolean shouldPauseVideoOnPause);

        void onMuteToggled();

        void onSpeakerChanged(boolean checked);

        void onScreenShareChanged(boolean shouldPauseVideoOnPause);

        void onZoomChanged(float scale);
    }
}
