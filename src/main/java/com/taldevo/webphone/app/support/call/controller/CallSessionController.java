/*
 * Connects the call view's callbacks to a WebRTC session manager. showCallInfo creates a support
 * call, starts the session with HD media parameters and a cookie-bearing signaling controller, and
 * wires a support-events listener. That listener forwards pointer coordinates to the input
 * listener and status text to the service-event listener. setStartedListener and setInputListener
 * must run before the session reports states or pointer events, because those paths use
 * callSessionView and pointerAction without null checks. supportCall is shared state: showCallInfo
 * creates it, the DISCONNECTED state clears it, and isCallInactive checks it before menu and
 * dismiss actions.
 */
package com.taldevo.webphone.app.support.call.controller;

import android.graphics.Point;

import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.AbsRpcServer;
import com.taldevo.webphone.app.support.analytics.SupportTracker;
import com.taldevo.webphone.app.support.call.CallListeners;
import com.taldevo.webphone.app.support.call.SupportCallController;
import com.taldevo.webphone.app.support.call.SupportCallManager;
import com.taldevo.webphone.app.support.connect.ConnectionController;
import com.taldevo.webphone.webrtc.SignalingController;
import com.taldevo.webphone.webrtc.WebRtcSessionManager;
import com.taldevo.webphone.webrtc.controller.MediaParameters;
import com.taldevo.webphone.webrtc.controller.SignalingControllerFactory;
import com.taldevo.webphone.webrtc.model.PeerConnectionParameters;

import org.webrtc.SurfaceViewRenderer;

public class CallSessionController implements CallListeners.CallViewCallbacks {
    private static final String TAG = "CallSessionController";
    /**
     * Passed as the third argument of startRecording, after the display width and height.
     */
    private static final int TIMEOUT_SECONDS = 60;
    private WebRtcSessionManager webRtcSessionController;
    private SignalingController webRtcSessionListener;
    private SupportCallManager videoCallProvider;
    private SignalingControllerFactory signalingControllerFactory;
    private ConnectionController connectionTroubleshoot;
    private SupportTracker callAnalytics;
    private CallListeners.ServiceEventListener callSessionView;
    /**
     * The last real screen size seen. It starts as the size the service measured in onCreate and
     * is replaced in onRefresh only when a different size arrives.
     */
    private Point displaySize;
    /**
     * Set by setInputListener and null until then. Pointer callbacks, onStreamSettled and
     * onRefresh all depend on it.
     */
    private SupportCallController.InputEventListener pointerAction;
    /**
     * The current support call. It is null before showCallInfo and again after the session reports
     * DISCONNECTED.
     */
    private SupportCallController supportCall;

    public CallSessionController(
            WebRtcSessionManager webRtcSessionManager,
            SignalingController signalingController,
            SupportCallManager videoCallManager,
            SignalingControllerFactory signalingControllerFactory,
            ConnectionController connectionController,
            SupportTracker supportAnalytics,
            Point displaySize) {
        this.webRtcSessionController = webRtcSessionManager;
        this.webRtcSessionListener = signalingController;
        this.videoCallProvider = videoCallManager;
        this.signalingControllerFactory = signalingControllerFactory;
        this.connectionTroubleshoot = connectionController;
        this.callAnalytics = supportAnalytics;
        this.displaySize = displaySize;
    }

    /**
     * Start-result callback handed to startSession; it only logs the result.
     */
    private static void logStartError(WebRtcSessionManager.SessionResult result) {
        Logger.debug(TAG, "startSession callback error:" + result);
    }

    private static void logStopError(WebRtcSessionManager.SessionResult result) {
        Logger.debug(TAG, "stopSession callback error:" + result);
    }

    /**
     * No-op completion callback that setRenderer passes to setRemoteRenderer.
     */
    private static void emptyRemoteCallback() {}

    /**
     * Fits the RPC-server-change callback slot of startSession and ignores all three arguments.
     */
    private static void onRpcServerChanged(AbsRpcServer rpcServer,
                                           AbsRpcServer rpcServer_,
                                           WebRtcSessionManager.ResultCallback resultCallback) {
    }

    /**
     * The null check runs first, so isActive is reached only when a call exists.
     */
    private boolean isCallInactive() {
        return supportCall == null || !supportCall.isActive();
    }

    /**
     * State listener registered in setStartedListener.
     */
    private void onSessionStateChanged(WebRtcSessionManager.SessionState state) {
        Logger.debug(TAG, "handleRtcSessionStateChange: state=" + state);
        switch (state) {
            case DISCONNECTED:
                // Unhooks the session and events listener before dropping the call, then resets
                // the manager so the next showCallInfo gets a fresh call. After that it tells the
                // view the call ended (the overlay views are removed) and calls onCallStarted,
                // which the service uses to leave foreground.
                supportCall.attachSession(null);
                supportCall.setSupportEventsListener(null);
                supportCall = null;
                videoCallProvider.reset();
                callSessionView.onCallEnded();
                callSessionView.onCallStarted();
                break;
            default:
                // Any other state goes to the service, which updates its foreground notification
                // from it.
                callSessionView.onStateChanged(state);
                break;
        }
    }

    /**
     * Status listener added in onAttach. It ignores both arguments, hides the overlay control view
     * through onSwitchCamera and pauses pointer input.
     */
    private void onStreamSettled(boolean settled, String errorMessage) {
        callSessionView.onSwitchCamera();
        pointerAction.onPause();
    }

    @Override
    public void onAttach() {
        // Also reached from onMuteChanged while mirroring is active.
        callAnalytics.trackMirroringStopped();
        webRtcSessionController.addStatusListener(this::onStreamSettled);
    }

    @Override
    public void onDetach() {
        // Only asks the session to stop, and errors are just logged. Clearing the call happens
        // later in onSessionStateChanged when DISCONNECTED arrives.
        webRtcSessionController.stopSession(CallSessionController::logStopError);
    }

    @Override
    public void onShow() {
        // Clears the service-event listener, so later view callbacks need setStartedListener to
        // run again.
        callSessionView = null;
        webRtcSessionController.addStateListener(null);
    }

    @Override
    public void onHide() {
        // Hides the overlay video view through onReconnecting, then brings the call screen up
        // again through onShutdown.
        callAnalytics.trackVideoHidden();
        callSessionView.onReconnecting();
        callSessionView.onShutdown();
    }

    @Override
    public void onRefresh() {
        // Called from the service's display listener. Work is done only when the real size differs
        // from the stored one. Example: a stored 1080x2340 rotated to 2340x1080 fails equals, so
        // setDimensions(2340, 1080, 30) runs and the input listener receives the new size.
        Point display = callSessionView.getScreenSize();
        if (displaySize.equals(display)) return;

        displaySize = display;
        Logger.debug(TAG, "display changed: " + displaySize.x + " x " + displaySize.y);
        webRtcSessionController.setDimensions(displaySize.x, displaySize.y, 30);
        pointerAction.onSizeChanged(displaySize);
    }

    @Override
    public void setRenderer(SurfaceViewRenderer renderer) {
        // Requires showCallInfo to have created the call; the renderer comes from the overlay's
        // video view.
        supportCall.setRemoteRenderer(renderer, CallSessionController::emptyRemoteCallback);
    }

    @Override
    public void onMenuOpen() {
        // Ignored without an active call; otherwise the overlay video view is hidden.
        if (isCallInactive()) return;

        callSessionView.onReconnecting();
    }

    @Override
    public void showCallInfo(String sessionId, String room, String ecv) {
        // The session id and room are published to the connection controller before the session
        // starts.
        connectionTroubleshoot.setConnectionInfo(new ConnectionController.ConnectionInfo(sessionId, room));

        // A new call is created on every invocation, replacing any earlier reference.
        supportCall = videoCallProvider.createSupportCall();

        PeerConnectionParameters mediaParams = MediaParameters.createHdParameters();
        // The call must exist first because its EGL base is an argument here. The session id is
        // also used to build the signaling controller that carries cookies.
        webRtcSessionController.startSession(
                room,
                ecv,
                signalingControllerFactory.withCookies(sessionId),
                webRtcSessionListener,
                mediaParams,
                CallSessionController::onRpcServerChanged,
                CallSessionController::logStartError,
                supportCall.getEglBase());

        // Attached after startSession; onSessionStateChanged detaches both of these on
        // DISCONNECTED.
        supportCall.attachSession(webRtcSessionController);
        supportCall.setSupportEventsListener(new SupportCallController.SupportEventsListener() {
            // Result callback for startRecording. On success it records mirroring started and
            // shows the overlay control view through onCameraStopped; on failure it only records
            // the failure, and errorMessage is not used.
            private void onVideoSettled(boolean settled, String errorMessage) {
                if (settled) {
                    callAnalytics.trackMirroringStarted();
                    callSessionView.onCameraStopped();
                } else {
                    callAnalytics.trackMirroringFailed();
                }
            }

            @Override
            public void onStatusChanged(String cookie) {
            }

            @Override
            public void onStarted() {
                // Pointer input resumes when the call starts and pauses in onEnded.
                pointerAction.onResume();
            }

            @Override
            public void onEnded() {
                pointerAction.onPause();
            }

            @Override
            public void onPointerMoved(double x, double y) {
                // Only points strictly inside the open range (0, 1) on both axes pass. For
                // example, (0.5, 0.2) reaches onDragged, while (1.0, 0.5) or (0, 0.3) is dropped.
                if (x > 0 && y > 0 && x < 1 && y < 1) {
                    pointerAction.onDragged(x, y);
                }
            }

            @Override
            public void onPointerDown(double x, double y) {
                // Same open-range filter; pointer-down goes to onScaled.
                if (x > 0 && y > 0 && x < 1 && y < 1) {
                    pointerAction.onScaled(x, y);
                }
            }

            @Override
            public void onPointerUp(double x, double y) {
                // Same filter; pointer-up goes to onRotated.
                if (x > 0 && y > 0 && x < 1 && y < 1) {
                    pointerAction.onRotated(x, y);
                }
            }

            @Override
            public void onMuteChanged(boolean isTutorial) {
                // isTutorial is not read. While mirroring, this runs onAttach; otherwise it starts
                // recording at the stored display size and reports the result to onVideoSettled.
                if (webRtcSessionController.isMirroring()) {
                    onAttach();
                } else {
                    webRtcSessionController.startRecording(
                            displaySize.x,
                            displaySize.y,
                            TIMEOUT_SECONDS,
                            this::onVideoSettled);
                }
            }

            @Override
            public void onTitleChanged(String title) {
                // Title, error URL and message URL are passed straight to the service, which posts
                // them to its overlay.
                callSessionView.onInfo(title);
            }

            @Override
            public void onError(String errorUrl) {
                callSessionView.onError(errorUrl);
            }

            @Override
            public void onMessage(String emojiUrl) {
                callSessionView.onRoomJoined(emojiUrl);
            }
        });
    }

    @Override
    public void setInputListener(SupportCallController.InputEventListener listener) {
        // Pushes the current display size right away, so the listener has a size before any
        // onRefresh.
        this.pointerAction = listener;
        this.pointerAction.onSizeChanged(displaySize);
    }

    @Override
    public void setStartedListener(CallListeners.ServiceEventListener listener) {
        // Registers the DISCONNECTED cleanup and state forwarding, and turns audio processing on;
        // it must precede the states produced by showCallInfo.
        this.callSessionView = listener;
        this.webRtcSessionController.addStateListener(this::onSessionStateChanged);
        this.webRtcSessionController.setAudioProcessingEnabled(true);
    }

    @Override
    public void onDismiss() {
        // Ignored without an active call; otherwise the service shows the video view and hands its
        // renderer back through setRenderer.
        if (isCallInactive()) return;

        callSessionView.onVideoStarted();
    }
}
