package com.taldevo.webphone.app.support.call;

import com.taldevo.log.Logger;
import com.taldevo.webphone.webrtc.WebRtcSessionManager;

import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;

/**
 * Holds the state of one call. The EGL context is created only in the constructor and released by
 * reset, so a new call needs a new instance.
 */
public class SupportCallControllerImpl implements SupportCallController {
    private static final String LOG_TAG = "SupportCall";
    private WebRtcSessionManager session;
    private EglBase eglBase;
    private SupportEventsListener supportEventsListener;
    private CallEndedListener callEndedListener;
    private boolean active;

    public SupportCallControllerImpl() {
        initEglBase();
    }

    /**
     * The null check ensures only one EglBase exists per instance.
     */
    private synchronized void initEglBase() {
        if (eglBase == null) {
            eglBase = EglBase.create();
        }
    }

    @Override
    public void stop() {
        // Safe before attachSession; reset still runs and notifies the listener.
        if (session != null) {
            session.stopSessionAndUnpair(true);
        }
        reset();
    }

    @Override
    public void setCallEndedListener(CallEndedListener callEndedListener) {
        this.callEndedListener = callEndedListener;
    }

    @Override
    public boolean isConnected() {
        // Like most session-backed methods here, this dereferences session without a check. It
        // requires attachSession and throws NullPointerException after reset.
        return session.isSpeakerphoneOn();
    }

    @Override
    public void setSupportEventsListener(SupportEventsListener supportEventsListener) {
        this.supportEventsListener = supportEventsListener;
    }

    @Override
    public void switchCamera() {
        session.switchCamera();
    }

    @Override
    public SupportEventsListener getSupportEventsListener() {
        return supportEventsListener;
    }

    @Override
    public EglBase getEglBase() {
        return eglBase;
    }

    @Override
    public void setLocalAudioEnabled(boolean checked) {
        session.setAudioEnabled(checked);
    }

    @Override
    public void setRemoteRenderer(SurfaceViewRenderer remoteVideo, VideoStartedListener listener) {
        Logger.debug(LOG_TAG, "setRemoteVideo " + remoteVideo);
        // Null-checked, so a remote renderer set before attach or after reset is ignored.
        if (session != null) {
            session.setRemoteRenderer(remoteVideo, listener);
        }
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setLocalRenderer(SurfaceViewRenderer localVideo, VideoStartedListener listener) {
        Logger.debug(LOG_TAG, "setLocalVideo " + localVideo);
        session.setLocalRenderer(localVideo, listener);
    }

    @Override
    public void setRemoteAudioEnabled(boolean checked) {
        session.setSpeakerphoneOn(checked);
    }

    @Override
    public boolean isLocalVideoActive() {
        return session.isAudioEnabled();
    }

    @Override
    public void setLocalVideoEnabled(boolean checked) {
        session.setCameraEnabled(checked);
    }

    @Override
    public boolean isRemoteVideoActive() {
        return session.isCameraEnabled();
    }

    @Override
    public void attachSession(final WebRtcSessionManager sessionController) {
        active = true;
        session = sessionController;
    }

    @Override
    public void reset() {

        // The listener is notified before resources are released.
        if (callEndedListener != null) {
            callEndedListener.onCallEnded();
        }

        if (eglBase != null) {
            // The surface is released before its context.
            eglBase.releaseSurface();
            eglBase.release();
            eglBase = null;
        }
        session = null;
        supportEventsListener = null;
        callEndedListener = null;
        active = false;
    }
}
