/*
 * Presenter between the call control screen and the active support call. Each user action flips a
 * local boolean, reports it to analytics, applies it to the call and echoes the new value to the
 * control listener. setControlListener seeds the three flags from the call's live state and
 * registers the call-ended callback, and it must run before the toggle methods, which dereference
 * supportCall and callView without checks. onStart tears the call down and nulls supportCall and
 * the launcher, after which the null-guarded methods do nothing.
 */
package com.taldevo.webphone.app.support.call.controller;

import com.taldevo.webphone.app.support.SupportIntentLauncher;
import com.taldevo.webphone.app.support.analytics.SupportTracker;
import com.taldevo.webphone.app.support.call.CallListeners;
import com.taldevo.webphone.app.support.call.SupportCallController;
import com.taldevo.webphone.app.support.connect.ConnectionController;

import org.webrtc.SurfaceViewRenderer;

public class CallViewPresenter implements CallListeners.CallViewController {
    private SupportCallController supportCall;
    private SupportIntentLauncher supportIntentLauncher;
    private ConnectionController connectionTroubleshoot;
    private SupportTracker callAnalytics;
    /**
     * Seeded from isLocalVideoActive. onConnect flips it and passes it to setLocalAudioEnabled and
     * onAudioChanged.
     */
    private boolean videoMuted;
    /**
     * Seeded from isConnected. onDisconnect flips it for remote audio and onVideoChanged.
     */
    private boolean speakerEnabled;
    /**
     * Seeded from isRemoteVideoActive. onFlip flips it for local video and onCameraChanged.
     */
    private boolean microphoneMuted;
    private CallListeners.CallControlListener callView;

    public CallViewPresenter(
            SupportCallController supportCallController,
            SupportIntentLauncher supportIntentLauncher,
            ConnectionController callTroubleshootController,
            SupportTracker supportAnalytics) {
        this.supportCall = supportCallController;
        this.supportIntentLauncher = supportIntentLauncher;
        this.connectionTroubleshoot = callTroubleshootController;
        this.callAnalytics = supportAnalytics;
    }

    private void hideCallView() {
        // Call-ended callback registered in setControlListener; it forwards to the listener's
        // onStart.
        callView.onStart();
    }

    private void showSupportPanel() {
        // Renderer callback from setRemoteRenderer. It does nothing once onPause has cleared
        // callView; otherwise it reports the speaker as on.
        if (callView != null) {
            callView.onSpeakerChanged(true);
        }
    }

    @Override
    public void onStart() {
        callAnalytics.trackCallStopped();
        connectionTroubleshoot.reset();
        // The call-ended listener is cleared before stop, so teardown does not go through
        // hideCallView; the view is told directly at the end.
        supportCall.setCallEndedListener(null);
        supportCall.stop();

        supportCall = null;
        supportIntentLauncher = null;

        callView.onStart();
    }

    @Override
    public void onStop() {
        callAnalytics.trackCameraSwitched();
        // Not null-guarded, so it needs a call that onStart has not yet cleared.
        supportCall.switchCamera();
    }

    @Override
    public void onPause() {
        // With no call present, callView is kept as is.
        if (supportCall == null) return;
        supportCall.setCallEndedListener(null);
        callView = null;
    }

    @Override
    public void onResume() {
        // Opens the support screen only for an active call and a launcher that onStart has not
        // cleared.
        if (isCallInactive()) return;

        if (supportIntentLauncher != null) {
            supportIntentLauncher.launchSupport();
        }
    }

    @Override
    public void setLocalRenderer(SurfaceViewRenderer renderer) {
        if (supportCall == null) return;
        // Passes the given renderer to the call's setRemoteRenderer, with resetViewScale as its
        // callback.
        supportCall.setRemoteRenderer(renderer, this::resetViewScale);
    }

    @Override
    public void setRemoteRenderer(SurfaceViewRenderer renderer) {
        if (supportCall == null) return;
        // Passes the given renderer to the call's setLocalRenderer, with showSupportPanel as its
        // callback.
        supportCall.setLocalRenderer(renderer, this::showSupportPanel);
    }

    @Override
    public void onConnect() {
        // Example: if setControlListener seeded false, the first tap sets true, enables local
        // audio and reports true to onAudioChanged.
        videoMuted = !videoMuted;
        callAnalytics.trackLocalAudio(videoMuted);
        supportCall.setLocalAudioEnabled(videoMuted);
        callView.onAudioChanged(videoMuted);
    }

    @Override
    public void onDisconnect() {
        speakerEnabled = !speakerEnabled;
        callAnalytics.trackRemoteAudio(speakerEnabled);
        supportCall.setRemoteAudioEnabled(speakerEnabled);
        callView.onVideoChanged(speakerEnabled);
    }

    @Override
    public void setControlListener(CallListeners.CallControlListener listener) {
        // The listener is kept even without a call, so later guarded calls can reach it.
        this.callView = listener;

        if (supportCall == null) return;
        supportCall.setCallEndedListener(this::hideCallView);

        // Seeds the toggles from the live call and pushes all three to the view, so the screen
        // matches before the first tap.
        speakerEnabled = supportCall.isConnected();
        microphoneMuted = supportCall.isRemoteVideoActive();
        videoMuted = supportCall.isLocalVideoActive();

        callView.onVideoChanged(speakerEnabled);
        callView.onCameraChanged(microphoneMuted);
        callView.onAudioChanged(videoMuted);
    }

    @Override
    public void onFlip() {
        // Flips the flag, then applies it to local video and the camera indicator.
        microphoneMuted = !microphoneMuted;
        callAnalytics.trackLocalVideo(microphoneMuted);
        supportCall.setLocalVideoEnabled(microphoneMuted);
        callView.onCameraChanged(microphoneMuted);
    }

    @Override
    public void onReset() {
        // Same guard as onResume, but this one opens the home screen.
        if (isCallInactive()) return;

        if (supportIntentLauncher != null) {
            supportIntentLauncher.launchHome();
        }
    }

    private void resetViewScale() {
        // When a view is present, it toggles mute there and resets volume and zoom to 1.
        if (callView == null) return;
        callView.onMuteToggled();
        callView.onVolumeChanged(1f);
        callView.onZoomChanged(1f);
    }

    private boolean isCallInactive() {
        return supportCall == null || !supportCall.isActive();
    }
}
