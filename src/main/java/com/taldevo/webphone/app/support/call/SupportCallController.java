package com.taldevo.webphone.app.support.call;

import android.graphics.Point;

import com.taldevo.webphone.webrtc.WebRtcSessionManager;

import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;

/**
 * Controls one support call over an attached WebRtcSessionManager. reset ends the call and
 * releases its resources.
 */
public interface SupportCallController {
    boolean isConnected();

    boolean isLocalVideoActive();

    boolean isRemoteVideoActive();

    void setSupportEventsListener(SupportEventsListener supportEventsListener);

    void setCallEndedListener(CallEndedListener callEndedListener);

    void stop();

    void switchCamera();

    SupportEventsListener getSupportEventsListener();

    EglBase getEglBase();

    void setLocalAudioEnabled(boolean checked);

    void setLocalRenderer(SurfaceViewRenderer renderer, VideoStartedListener listener);

    void setRemoteAudioEnabled(boolean checked);

    void setLocalVideoEnabled(boolean checked);

    void setRemoteRenderer(SurfaceViewRenderer renderer, VideoStartedListener listener);

    void reset();

    boolean isActive();

    /**
     * Must be called before any of the session-backed methods; it also marks the call active.
     */
    void attachSession(WebRtcSessionManager sessionController);

    /**
     * Fired from reset, at most once per registration, because reset clears the listener.
     */
    interface CallEndedListener {
        void onCallEnded();
    }

    interface SupportEventsListener {
        void onStarted();

        void onMuteChanged(boolean checked);

        void onStatusChanged(String s);

        void onPointerDown(double x, double y);

        void onPointerUp(double x, double y);

        void onPointerMoved(double x, double y);

        void onTitleChanged(String s);

        void onEnded();

        void onError(String message);

        void onMessage(String message);
    }

    interface VideoStartedListener {
        void onVideoStarted();
    }

    /**
     * Gesture and lifecycle input from the call view.
     */
    interface InputEventListener {
        void onDragged(double x, double y);

        void onScaled(double size, double initialSize);

        void onRotated(double angle, double initialAngle);

        void onSizeChanged(Point screenSize);

        void onResume();

        void onPause();
    }
}
