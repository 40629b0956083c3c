/*
 * Runs one WebRTC call session by connecting a signaling client and a peer connection, and
 * optionally adds a screen-mirroring video track to that call. Callbacks from both sources, and
 * most public calls, are posted onto a Handler built from the given Looper, so session fields
 * change on that one thread while `state` stays readable from any thread. A session is started
 * with startSession, which creates the signaling client and peer connection, and then
 * connectToRoom, which joins the room and arms a formation timer. Joining the room sets CONNECTED
 * and starts channels. ICE connection turns on periodic stats, which feed connection-type and
 * relay listeners. Remote hang-up, errors, ICE loss, timeout or stopSession all end in
 * closeSession and DISCONNECTED.
 */
package com.taldevo.webphone.webrtc;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import analytics.SessionAnalytics;
import app.services.StreamController;

import com.taldevo.common.services.cache.CacheManager;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.AbsRpcServer;
import com.taldevo.utils.StringUtils;
import com.taldevo.webphone.app.support.analytics.PairAnalytics;
import com.taldevo.webphone.app.support.call.SupportCallController;
import com.taldevo.webphone.auth.TokenClaims;
import com.taldevo.webphone.permissions.request.PermissionRequest;
import com.taldevo.webphone.permissions.request.PermissionRequestFactory;
import com.taldevo.webphone.reporting.ErrorReporter;
import com.taldevo.webphone.utils.Base64Decoder;
import com.taldevo.webphone.webrtc.apprtc.AppRtcClient;
import com.taldevo.webphone.webrtc.apprtc.PeerConnectionClient;
import com.taldevo.webphone.webrtc.camera.CameraProvider;
import com.taldevo.webphone.webrtc.controller.ScreenCapturerFactory;
import com.taldevo.webphone.webrtc.controller.SignalingControllerFactory;
import com.taldevo.webphone.webrtc.model.PeerConnectionParameters;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSink;

public class WebRtcSessionManager implements AppRtcClient.Events,
        PeerConnectionClient.PeerConnectionEvents, StreamController {
    private static final String TAG = "l2";
    /**
     * Keys for video tracks in the peer connection: the mirror key holds the screen-capture track
     * and the camera key holds the camera track.
     */
    public static final String MIRROR_STREAM_ID = "ARDAMSv0";
    public static final String CAMERA_STREAM_ID = "ARDAMSv1";

    private static final int CALL_CONNECTED_DELAY_MS = 1000;

    /**
     * Set by the first handled connection error so later errors are ignored; cleared only when a
     * new session starts. It also suppresses stats and the call-connected step.
     */
    private boolean terminated;
    @Nullable
    private AppRtcClient signalingClient;
    /**
     * Replaced on each start and nulled on close. Several public methods use it without a null
     * check, so they need a started session.
     */
    private PeerConnectionClient peerConnection;
    @Nullable
    private AppRtcClient.SignalingParameters roomParams;
    /**
     * Wraps the room id for connectToRoom. The room id is also decoded for the pair id reported to
     * analytics.
     */
    private AppRtcClient.RoomConnectionParameters roomInfo;
    /**
     * Set when connectToRoom runs; every logged delay is measured from this moment.
     */
    private long startTimeMs;
    /**
     * True from ICE connection until ICE disconnects. It gates stats logging, the formation
     * timeout and teardown when the remote client leaves early.
     */
    private boolean iceConnected;

    // cache the previous room id and instance id
    @Nullable
    private String lastRoomId;
    /**
     * Compared with a new start's ids to reject duplicate starts while a session is active; both
     * ids are overwritten on every start that passes those checks.
     */
    @Nullable
    private String lastInstanceId;

    /**
     * Bound to the Looper passed to the constructor; posted work runs in FIFO order there, so two
     * posts from one thread keep their order.
     */
    private Handler handler;

    /**
     * STARTING covers the wait for the screen-capture permission, STARTED follows the track being
     * added, and STOPPED is the resting state.
     */
    enum MirroringState {
        STARTING,
        STARTED,
        STOPPED
    }

    @FunctionalInterface
    public interface RpcReadyCallback {
        void onRpcReady(AbsRpcServer server, AbsRpcServer secondary, WebRtcSessionManager.ResultCallback result);
    }

    @FunctionalInterface
    public interface ResultCallback {
        void onResult(SessionResult result);
    }

    @FunctionalInterface
    public interface StateListener {
        void onStateChanged(SessionState newState);
    }

    @FunctionalInterface
    public interface RelayListener {
        void onRelayChanged(boolean isRelay);
    }

    /**
     * Reads the atomic directly, so it works off the handler thread, though the value may change
     * right after.
     */
    public SessionState getState() {
        return state.get();
    }

    @Override
    public void onConnected() {
        Logger.debug(TAG, "onConnected");
        sessionAnalytics.reportConnected();
    }

    public enum SessionState {
        READY,
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        DISCONNECTED
    }

    /**
     * Ok is also what stopSession reports when no session was active.
     */
    public enum SessionResult {
        Ok,
        AlreadyConnectedWithThisInstanceId,
        IncorrectRoomId,
        AlreadyConnectedWithThisRoomId,
    }

    @Override
    public void setSize(int sizeWidth, int sizeHeight) {
        handler.post(() -> {
            setBitrateLimits(sizeWidth, sizeHeight);
        });
    }

    @Override
    public void setDimensions(int width, int height, int fps) {
        handler.post(() -> {
            onVideoSizeChanged(width, height, fps);
        });
    }

    /**
     * Lets callers run work on the same thread that owns session state.
     */
    public void runOnHandler(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void onDisconnected() {
        Logger.debug(TAG, "onDisconnected");
    }

    /**
     * Reads the initiator flag from the roomParams field, not from the argument, so roomParams
     * must already be set. The initiator creates an offer. The answerer applies a carried offer,
     * answers it, and then adds any carried ICE candidates.
     */
    protected void applyRoomParams(AppRtcClient.SignalingParameters params) {
        if (peerConnection == null) {
            return;
        }

        if (roomParams.initiator) {
            Logger.debug(TAG, "Creating OFFER...");
            peerConnection.createOffer();
        } else {
            if (params.offerSdp != null) {
                peerConnection.setRemoteDescription(params.offerSdp);
                Logger.debug(TAG, "Creating ANSWER...");
                peerConnection.createAnswer();
            }
            List<IceCandidate> iceCandidates = params.iceCandidates;
            if (iceCandidates != null) {
                for (IceCandidate iceCandidate : iceCandidates) {
                    peerConnection.addRemoteIceCandidate(iceCandidate);
                }
            }
        }
    }

    // Signaling client events.

    @Override
    public void onConnectedToRoom(final AppRtcClient client, final AppRtcClient.SignalingParameters params) {
        // Callbacks from a client other than the current one are dropped and reported.
        if (!checkContext(client)) {
            return;
        }
        handler.post(() -> {
            onRoomConnected(params);
        });
    }

    @Override
    public void onRoomPublished(final AppRtcClient client, RoomInfo params) {

    }

    @Override
    public void onRemoteClientLeft(final AppRtcClient client) {
        if (!checkContext(client)) {
            return;
        }
        handler.post(() -> {
            // Only acts when ICE has not yet formed; see onRemoteClientLeft below.
            onRemoteClientLeft();
        });
    }

    @Override
    public void onChannelClose(final AppRtcClient client) {
        if (!checkContext(client)) {
            return;
        }
        handler.post(() -> {
            // A closed channel is handled the same as the remote side hanging up.
            onRemoteHangUp();
        });
    }

    @Override
    public void onRemoteDescription(final AppRtcClient client, final SessionDescription sdp) {
        if (!checkContext(client)) {
            return;
        }
        // Computed when the callback arrives, before posting, so the logged delay leaves out time
        // spent in the handler queue.
        final long delta = System.currentTimeMillis() - startTimeMs;
        handler.post(() -> {
            onRemoteDescription(sdp, delta);
        });
    }

    @Override
    public void onRemoteIceCandidate(final AppRtcClient client, final IceCandidate candidate) {
        if (!checkContext(client)) {
            return;
        }
        handler.post(() -> {
            onRemoteIceCandidate(candidate);
        });
    }

    @Override
    public void onRemoteIceCandidatesRemoved(final AppRtcClient client, final IceCandidate[] candidates) {
        if (!checkContext(client)) {
            return;
        }
        handler.post(() -> {
            onRemoteIceCandidatesRemoved(candidates);
        });
    }

    @Override
    public void onChannelError(final AppRtcClient client, final String description) {
        if (!checkContext(client)) {
            return;
        }
        // postConnectionError does its own posting, so nothing is posted here.
        postConnectionError(description);
    }

    // Peer connection events; all of them are routed to the handler thread.
    @Override
    public void onLocalDescription(final SessionDescription sdp) {
        Logger.debug(TAG, "onLocalDescription " + sdp.type);
        // Delay is taken at arrival for the same reason as with remote descriptions.
        final long delta = System.currentTimeMillis() - startTimeMs;
        handler.post(() -> {
            sendLocalDescription(sdp, delta);
        });
    }

    @Override
    public void onIceCandidate(final IceCandidate candidate) {
        handler.post(() -> {
            onLocalIceCandidate(candidate);
        });
    }

    @Override
    public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
        handler.post(() -> {
            onLocalIceCandidatesRemoved(candidates);
        });
    }

    @Override
    public void onPeerConnectionClosed() {
        // Runs on the caller's thread without posting.
        Logger.debug(TAG, "onPeerConnectionClosed");
        sessionAnalytics.reportPeerConnectionClosed();
    }

    @Override
    public void onStatsReady(final StatsReport[] reports) {
        handler.post(() -> {
            logStats(reports);
        });
    }

    @Override
    public void startRecording(int sizeWidth, int sizeHeight, int fps, StreamController.StatusListener callback) {
        handler.post(() -> {
            startMirroringInternal(callback, sizeWidth, sizeHeight, fps);
        });
    }

    @Override
    public void onPeerConnectionError(final String description) {
        postConnectionError(description);
    }

    @Override
    public void addStatusListener(StreamController.StatusListener callback) {
        handler.post(() -> {
            stopMirroringInternal(callback);
        });
    }

    /**
     * Kept so the maximum video bitrate can be applied after each local description.
     */
    private PeerConnectionParameters peerConnectionParameters;
    /**
     * Changed only through posted add and remove calls. A listener that calls removeStateListener
     * inside onStateChanged is therefore applied after setState's loop ends, not during it.
     */
    private HashSet<StateListener> stateListeners;
    private HashSet<RelayListener> relayListeners;
    /**
     * Atomic so getState and the CONNECTED checks can read it from any thread.
     */
    private AtomicReference<SessionState> state;
    /**
     * Set on each start. Closing the session calls stopChannels on it, and stopSessionAndUnpair
     * calls release on it, so both need a session to have been started.
     */
    private SignalingController sessionListener;
    private Context context;
    /**
     * Both connection fields stay null until a stats report has a selected candidate pair, and
     * keep their last values when later reports lack one.
     */
    private String connectionType;
    private String connectionDetails;
    /**
     * Last relay value from stats; starts false, so a first report of false notifies no one.
     */
    private boolean isRelay;
    private final MirroringPermissionManager mirrorController;
    /**
     * Builds the screen capturer from the permission result intent and picks the camera capture
     * format.
     */
    private ScreenCapturerFactory mediaSourceFactory;
    // time allowed for the rtc connection to be fully formed
    private static final int FORMATION_TIMEOUT_MS = 30000;
    private AudioManager audioManager;
    /**
     * Taken from the signaling controller's isReady at start. When true, starting or stopping
     * mirroring also asks the signaling client to renegotiate.
     */
    private boolean videoEnabled;
    private MirroringState mirroringState;
    /**
     * A fresh object per mirroring start; a permission result carrying an older token is
     * discarded.
     */
    private Object mirroringToken;
    private CameraProvider cameraSource;
    private SessionAnalytics sessionAnalytics;
    private PairAnalytics pairAnalytics;

    /**
     * All posted work runs on the handler built from mainLooper. The final setState(READY) reaches
     * no listener because the set is still empty, and it logs a null previous state because the
     * atomic starts empty.
     */
    public WebRtcSessionManager (final Context context, final SessionAnalytics sessionAnalytics,
                                 final PairAnalytics pairAnalytics, final Looper mainLooper) {
        peerConnection = null;
        startTimeMs = 0;
        this.sessionAnalytics = sessionAnalytics;
        this.pairAnalytics = pairAnalytics;
        this.context = context;
        this.handler = new Handler(mainLooper);
        final PermissionRequest requestFactory = new PermissionRequestFactory(context).createRequest(105);
        mirrorController = new MirroringPermissionManager(context, requestFactory, CacheManager.getInstance(), mainLooper);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mirroringState = MirroringState.STOPPED;
        mirroringToken = null;

        stateListeners = new HashSet<>();
        relayListeners = new HashSet<>();
        state = new AtomicReference<>();
        mediaSourceFactory = new ScreenCapturerFactory();
        cameraSource = CameraProvider.INSTANCE;
        setState(SessionState.READY);
    }

    /**
     * Stats arrive from the timer that onCallConnected enables; they are dropped after an error or
     * before ICE connects, otherwise logged and used to update connection type and relay.
     */
    private void logStats(StatsReport[] reports) {
        if (terminated || !iceConnected) {
            return;
        }
        for (StatsReport report : reports) {
            Logger.verbose(TAG, "stats: " + report);
        }
        updateConnectionStats(reports);
    }

    // onRemoteClientLeft - called when the remote client has left the room
    private void onRemoteClientLeft() {
        // Once ICE is connected, a leaving remote client is not acted on here; ICE disconnect or
        // channel close tears down instead.
        Logger.debug(TAG, "onRemoteClientLeft, iceConnected: " + iceConnected);
        if (!iceConnected) {
            Logger.debug(TAG, "onRemoteClientLeft remote client left before rtc session was formed, dropping PeerConnection.");
            closeSession(RPC.RpcProto.Closed.Reason.DISCONNECTED);
            setState(SessionState.DISCONNECTED);
        }
    }

    /**
     * Runs on the handler. It applies the remote SDP, and only the answering side then creates an
     * answer. roomParams is dereferenced, so the room join must have been handled first.
     */
    private void onRemoteDescription(SessionDescription sdp, final long delta) {
        if (peerConnection == null) {
            Logger.error(TAG, "Received remote SDP for non-initilized peer connection.");
            return;
        }
        Logger.debug(TAG, "Received remote " + sdp.type + ", delay=" + delta + "ms");
        peerConnection.setRemoteDescription(sdp);
        if (!roomParams.initiator) { // Answering client.
            Logger.debug(TAG, "Creating ANSWER...");
            peerConnection.createAnswer();
        }
    }

    private void onRemoteIceCandidate(final IceCandidate candidate) {
        if (peerConnection == null) {
            Logger.error(TAG, "Received ICE candidate for a non-initialized peer connection.");
            return;
        }
        peerConnection.addRemoteIceCandidate(candidate);
    }

    private void onRemoteIceCandidatesRemoved(final IceCandidate[] candidates) {
        if (peerConnection == null) {
            Logger.error(TAG, "Received ICE candidate removals for a non-initialized peer connection.");
            return;
        }
        peerConnection.removeIceCandidates(candidates);
    }

    /**
     * Posted, so a state change already queued ahead of this call is not seen by the new listener.
     */
    public void addStateListener(StateListener listener) {
        handler.post(() -> {
            addStateListenerInternal(listener);
        });
    }

    private void addStateListenerInternal(StateListener listener) {
        stateListeners.add(listener);
    }

    public void addRelayListener(RelayListener listener) {
        handler.post(() -> {
            addRelayListenerInternal(listener);
        });
    }

    /**
     * Adapts the VoidCallback values to the permission manager's callbacks through method
     * references.
     */
    private void notifyRequirements(StreamController.VoidCallback onRequired,
                                    StreamController.VoidCallback onMaybeRequired,
                                    StreamController.VoidCallback onRejected) {
        mirrorController.setCallbacksAsync(onRequired::onComplete, onMaybeRequired::onComplete, onRejected::onComplete);
    }

    @Override
    public void attachControllers(StreamController.VoidCallback onRequired,
                                  StreamController.VoidCallback onMaybeRequired,
                                  StreamController.VoidCallback onRejected) {
        handler.post(() -> {
            notifyRequirements(onRequired, onMaybeRequired, onRejected);
        });
    }


    private void addRelayListenerInternal(RelayListener listener) {
        relayListeners.add(listener);
    }

    /**
     * Skips work unless CONNECTED, which also guards against a null peer connection after close.
     */
    private void setBitrateLimits(final int minBitrate, final int maxBitrate) {
        if (state.get() != SessionState.CONNECTED) {
            return;
        }
        peerConnection.setPlayoutDelay(minBitrate, maxBitrate);
    }

    /**
     * Null before the room join and again after a new start resets roomParams.
     */
    public String getConnectionId() {
        if (roomParams == null) {
            return null;
        }
        return roomParams.clientId;
    }

    /**
     * Needs startSession first, otherwise it only logs. The formation timer captures whichever
     * peer connection exists at this moment.
     */
    private void connectToRoomInternal() {
        if (signalingClient == null) {
            Logger.error(TAG, "AppRTC client is not allocated for a call.");
            return;
        }
        startTimeMs = System.currentTimeMillis();
        startSessionTimeout();
        signalingClient.connectToRoom(roomInfo);

    }

    /**
     * Requests a renegotiation and a transceiver from the signaling client; used after the mirror
     * track is added.
     */
    private void disconnectRoom() {
        if (signalingClient != null) {
            signalingClient.requestRenegotiation();
            signalingClient.requestTransceiver();
        }
    }

    /**
     * Because startSession also posts, calling startSession and then connectToRoom from one thread
     * runs them in that order.
     */
    public void connectToRoom() {
        handler.post(() -> {
            connectToRoomInternal();
        });
    }

    /**
     * True while STARTING or STARTED; it is read without posting, so it can trail a queued change.
     */
    public boolean isMirroring() {
        return mirroringState != MirroringState.STOPPED;
    }

    /**
     * Runs when the screen-capture permission returns. It rejects the result if the session is no
     * longer CONNECTED, or if a stop or newer start replaced this request. For example, start with
     * token A, stop, then start with token B: A's result sees token B and is rejected. Only a
     * denial resets the state to STOPPED here.
     */
    private void onMirroringPermission(final StreamController.StatusListener callback, final Object newToken, int sizeWidth, int sizeHeight, int fps, int rCode, Intent data, boolean granted, String description) {
        if (state.get() != SessionState.CONNECTED) {
            Logger.debug(TAG, "startMirroring mirroring permission request returned while not connection.");
            callback.onStatusChanged(false, "request returned while not connected.");
            return;
        }

        // a newer request or a stop happened while waiting for the permission
        if (mirroringState != MirroringState.STARTING ||
            newToken != mirroringToken) {


            Logger.debug(TAG, "startMirroring mirroring raise up was interrupted.");
            callback.onStatusChanged(false, "startMirroring mirroring raise up was interrupted.");
            return;
        }

        if (!granted) {

            mirroringState = MirroringState.STOPPED;
            Logger.debug(TAG, "startMirroring mirroring permission request denied: " + description);
            callback.onStatusChanged(false, description);
            return;
        }
        Logger.debug(TAG, "startMirroring adding video track to peer connection");
        // The permission intent becomes the screen capturer; the track gets no local sink and uses
        // the requested size and frame rate.
        peerConnection.addVideoTrack(MIRROR_STREAM_ID, mediaSourceFactory.createScreenCapturer(data), null, new PeerConnectionClient.VideoCaptureFormat(sizeWidth, sizeHeight, fps));
        mirroringState = MirroringState.STARTED;
        callback.onStatusChanged(true, "");
        if (videoEnabled) {
            // Renegotiation is posted, so it runs after the callback below has reported success.
            handler.post(() -> {
                disconnectRoom();
            });
        }
  }

    /**
     * Accepted only while CONNECTED and STOPPED. A new token is made, the state moves to STARTING,
     * and any pending permission request is cancelled before a new one is issued.
     */
    private void startMirroringInternal(final StreamController.StatusListener callback, int sizeWidth, int sizeHeight, int fps) {
        final Object newToken;
        Logger.debug(TAG, "startMirroring");
        if (state.get() != SessionState.CONNECTED) {
            callback.onStatusChanged(false, "request while not connected.");
            Logger.debug(TAG, "startMirroring requested mirroring while not connected.");
            return;
        }
        if (mirroringState != MirroringState.STOPPED) {
            callback.onStatusChanged(false, "mirroring isn't stopped.");
            return;
        }

        // the token identifies this request so a stale permission result can be ignored
        newToken = mirroringToken = new Object();
        mirroringState = MirroringState.STARTING;
        this.mirrorController.cancelRequest();
        mirrorController.requestScreenCapture((rCode, data, result, description) -> {
            onMirroringPermission(callback, newToken, sizeWidth, sizeHeight, fps, rCode, data, result, description);
        });
    }

    private void startSessionDeferred(final String roomId,
                                      final String instanceId,
                                      SignalingControllerFactory factory,
                                      SignalingController listener,
                                      PeerConnectionParameters parameters,
                                      final RpcReadyCallback callback,
                                      final ResultCallback resultCallback,
                                      final EglBase eglBase) {
        startSessionInternal(roomId, instanceId, factory, listener, parameters, callback, resultCallback, eglBase);
    }

    /**
     * The peer argument is the one captured when the timer started. If the session was closed or
     * replaced, peerConnection differs and nothing happens. Example: connectToRoom at 0 ms and ICE
     * never connects, so at 30000 ms the session is closed with DISCONNECTED.
     */
    private void onFormationTimeout(PeerConnectionClient peer) {
        if (peerConnection != peer) {
            return;
        }

        if (iceConnected) {
            return;
        }

        Logger.warn(TAG, "WebRTC formation timeout, tearing down session.");
        closeSession(RPC.RpcProto.Closed.Reason.DISCONNECTED);
        setState(SessionState.DISCONNECTED);
    }

    /**
     * Unlike start, this does not check mirroringState. While CONNECTED it always removes the
     * mirror track, cancels any pending permission and reports success.
     */
    private void stopMirroringInternal(final StreamController.StatusListener callback) {
        Logger.debug(TAG, "stopMirroring");
        if (state.get() != SessionState.CONNECTED) {
            callback.onStatusChanged(false, "request while not connected.");
            Logger.debug(TAG, "stopMirroring requested mirroring while not connected.");
            return;
        }
        mirroringState = MirroringState.STOPPED;
        this.mirrorController.cancelRequest();
        Logger.debug(TAG, "stopMirroring removing video track.");
        peerConnection.removeVideoTrack(MIRROR_STREAM_ID);
        if (videoEnabled) {
            handler.post(() -> {
                disconnectSignaling();
            });
        }
        callback.onStatusChanged(true, "");
    }

    /**
     * Asks only for a renegotiation, with no transceiver request.
     */
    private void disconnectSignaling() {
        if (signalingClient != null) {
            signalingClient.requestRenegotiation();
        }
    }

    public void stopSession(ResultCallback callback ) {
        stopSessionAsync(false, callback);
    }

    /**
     * Reports Ok even when stopSessionInternal did nothing because no session was active.
     */
    private void stopSessionAndNotify(boolean unpaired, ResultCallback callback) {
        stopSessionInternal(unpaired);
        callback.onResult(SessionResult.Ok);
    }

    private static void logStopResult(SessionResult result) {
        if (result != SessionResult.Ok) {
            Logger.warn(TAG, "Stop session returned: " + result);
        }
    }

    @Override
    public void release2() {
        handler.post(mirrorController::cancelRequest);
    }

    public void stopSessionAndUnpair(boolean unpair) {
        // Runs release on the caller's thread before the stop is posted; the stop result is only
        // logged.
        sessionListener.release();
        stopSessionAsync(unpair, (result) -> {logStopResult(result);});
    }

    private void removeStateListenerInternal(StateListener listener) {
        stateListeners.remove(listener);
    }

    public void removeStateListener(StateListener listener) {
        handler.post(() -> {
            removeStateListenerInternal(listener);
        });
    }

    private void removeRelayListenerInternal(RelayListener listener) {
        relayListeners.remove(listener);
    }

    public void removeRelayListener(RelayListener listener) {
        handler.post(() -> {
            removeRelayListenerInternal(listener);
        });
    }

    /**
     * Skips unless CONNECTED, so the peer connection exists when it is used.
     */
    private void onVideoSizeChanged(int width, int height, int fps) {
        if (state.get() != SessionState.CONNECTED) {
            return;
        }

        peerConnection.changeCaptureFormat(MIRROR_STREAM_ID, width, height, fps);
    }

    @Override
    public void onIceConnected() {
        // Delay is measured from connectToRoom when ICE reports, before posting.
        final long delta = System.currentTimeMillis() - startTimeMs;
        handler.post(() -> {
            onIceConnected(delta);
        });
    }

    /**
     * CONNECTED is set when the room join is reported, not when ICE forms. setState notifies
     * listeners before roomParams is assigned, so a listener calling getConnectionId inside that
     * notification gets null.
     */
    private void onConnectedToRoom(final AppRtcClient.SignalingParameters now) {
        if (peerConnection == null) {
            Logger.error(TAG, "onConnectedToRoomInternal: peer is null");
            return;
        }

        setState(SessionState.CONNECTED);
        long delta = System.currentTimeMillis() - startTimeMs;
        roomParams = now;
        Logger.debug(TAG, "Creating peer connection, delay=" + delta + "ms");
        sessionListener.startChannels(this, peerConnection, roomParams);
    }

    /**
     * Treats the room id as a base64 token and returns its subject claim. It returns "none" when
     * there is no room, when decoding throws IllegalArgumentException, or when parsing yields
     * null.
     */
    private String getPairIdFromRoom() {
        String roomId = roomInfo != null ? roomInfo.roomId : null;
        TokenClaims claims = null;
        if (roomId == null) {
            return "none";
        }
        String pairId = "none";
        try {
            final Base64Decoder decoder = new Base64Decoder(roomId);
            claims = TokenClaims.parse(decoder.decode());
        } catch (IllegalArgumentException e) {
            Logger.debug(TAG, "roomId not base64");
        }
        if (claims != null) {
            return claims.getSubject();
        }
        return pairId;
    }

    private void reportCallEnd() {
        // Called from stopSessionAsync on the caller's thread, so roomInfo is read before the stop
        // runs.
        pairAnalytics.reportSessionStopped(getPairIdFromRoom());
    }

    private void reportCallStart() {
        pairAnalytics.reportSessionStarted(getPairIdFromRoom());
    }

    /**
     * Turns on a 1000 ms stats timer, which drives onStatsReady, logStats and
     * updateConnectionStats.
     */
    private void onCallConnected() {
        final long delta = System.currentTimeMillis() - startTimeMs;
        Logger.info(TAG, "Call connected: delay=" + delta + "ms");
        if (peerConnection == null || terminated) {
            Logger.warn(TAG, "Call is connected in closed or error state");
            return;
        }
            // Enable statistics callback.
            peerConnection.enableStatsTimer(true, 1000);
    }


    /**
     * Identity check; after close signalingClient is null, so every callback from the old client
     * fails here.
     */
    private boolean checkContext(AppRtcClient other) {
        boolean correct = other == signalingClient;
        Logger.debug(TAG, "correct context: " + correct);
        if (!correct) {
            ErrorReporter.getInstance().captureMessage("apprtc: callback from old context");
        }
        return  correct;
    }

    /**
     * Given to PeerConnectionClient as a supplier; false when there is no active network.
     */
    private boolean isOnWifiOrEthernet() {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI ||
                networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET);
    }

    public void startSession(final String roomId,
                   final String instanceId,
                   SignalingControllerFactory factory,
                   SignalingController listener,
                   PeerConnectionParameters parameters,
                   final RpcReadyCallback for_session,
                   final ResultCallback result_callback,
                   final EglBase eglBase) {
        // all members are reset on the handler thread
        handler.post(() -> {
            startSessionDeferred(roomId, instanceId, factory, listener, parameters, for_session, result_callback, eglBase);
        });
    }

    /**
     * From READY or DISCONNECTED it proceeds at once. From any other state it checks the instance
     * id first, then the room id, and otherwise closes the old session with NEW_SESSION. Example:
     * active session with room R and instance I; a start with (R2, I) returns
     * AlreadyConnectedWithThisInstanceId, (R, I2) returns AlreadyConnectedWithThisRoomId, and (R2,
     * I2) replaces the session.
     */
    private void startSessionInternal(final String roomId,
                                      final String instanceId,
                                      SignalingControllerFactory factory,
                                      SignalingController listener,
                                      PeerConnectionParameters parameters,
                                      final RpcReadyCallback for_session,
                                      final ResultCallback result_callback,
                                      final EglBase eglBase) {
        Logger.debug(TAG, "startSessionInternal mState=" + state.get() + " mLastInstanceId=" + lastInstanceId);
        switch (state.get()) {
            case DISCONNECTED:
            case READY:
                break;
            default:
                Logger.debug(TAG, "startSessionInternal");
                if (StringUtils.contentEquals(instanceId, lastInstanceId)) {
                    Logger.warn(TAG, "already connected to this instance id");
                    final SessionResult result = SessionResult.AlreadyConnectedWithThisInstanceId;
                    sessionAnalytics.reportStartFailure(result.name());
                    result_callback.onResult(result);
                    return;
                }
                if (StringUtils.contentEquals(roomId, lastRoomId)) {
                    Logger.warn(TAG, "already connected to this room");
                    final SessionResult result = SessionResult.AlreadyConnectedWithThisRoomId;
                    sessionAnalytics.reportStartFailure(result.name());
                    result_callback.onResult(result);
                    return;
                }
                closeSession(RPC.RpcProto.Closed.Reason.NEW_SESSION);
                break;
        }
        this.sessionListener = listener;
        // Recorded before the room id is validated, so a rejected empty room id still replaces the
        // cached ids.
        lastInstanceId = instanceId;
        lastRoomId = roomId;
        // reset the mirroring status
        mirroringState = MirroringState.STOPPED;
        mirroringToken = null;
        // Listeners see CONNECTING even for a bad room id, followed by DISCONNECTED.
        setState(SessionState.CONNECTING);
        terminated = false;
        iceConnected = false;
        roomParams = null;
        Logger.debug(TAG, "Room ID: " + roomId);
        if (roomId == null || roomId.length() == 0) {
            Logger.error(TAG, "Incorrect room ID in intent!");
            setState(SessionState.DISCONNECTED);
            final SessionResult result = SessionResult.IncorrectRoomId;
            sessionAnalytics.reportStartFailure(result.name());
            result_callback.onResult(result);
            return;
        }
        // The new client reports to this object, and checkContext then accepts only its callbacks.
        signalingClient = factory.create(this, context);
        roomInfo = new AppRtcClient.RoomConnectionParameters(roomId);

        this.peerConnectionParameters = parameters;
        videoEnabled = listener.isReady();
        // Without a shared EGL context a new one is created for this peer connection.
        if (eglBase == null) {
            EglBase renderEglBase = EglBase.create();
            peerConnection =
                    new PeerConnectionClient(context, renderEglBase, peerConnectionParameters, this, this::isOnWifiOrEthernet, videoEnabled);

        }
        else {
            peerConnection = new PeerConnectionClient(context, eglBase, peerConnectionParameters, this, this::isOnWifiOrEthernet, videoEnabled);
        }
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        peerConnection.createPeerConnectionFactory2(options);

        // Runs after the peer connection factory exists, so the controller can use it; Ok is
        // reported last.
        this.sessionListener.initialize(this, for_session);
        reportCallStart();
        result_callback.onResult(SessionResult.Ok);
    }

    // Connection close and error handling.
    private void closePeerConnection(RPC.RpcProto.Closed.Reason reason) {
        // Order matters: the permission is cancelled and channels are stopped while the peer
        // connection still exists. Then it is closed and nulled, which also makes a pending
        // formation timer ignore it. Finally the signaling client is disconnected and nulled, so
        // its later callbacks fail checkContext.
        this.mirrorController.cancelRequest();
        this.sessionListener.stopChannels(this, reason);
        if (peerConnection != null) {
            peerConnection.close();
            peerConnection = null;
        }

        if (signalingClient != null) {
            signalingClient.disconnect();
            signalingClient = null;
        }
    }

    private void postConnectionError(final String description) {
        // Posting makes errors from either source go through handleConnectionError on the handler
        // thread.
        handler.post(() -> {
            handleConnectionError(description);}
         );
    }

    private void startSessionTimeout() {
        Logger.error(TAG, "startSessionTimeout starting timer");
        // Captured so onFormationTimeout can tell whether the session it was armed for is still
        // current.
        final PeerConnectionClient peer = peerConnection;
        handler.postDelayed(() -> { this.onFormationTimeout(peer);}, FORMATION_TIMEOUT_MS);
    }

    private void handleConnectionError(final String reason) {
        // Only the first error closes the session; the flag stays set until the next start.
        if (terminated) {
            return;
        }
        this.terminated = true;
        Logger.error(TAG, "handleConnectionError: " + reason);
        closeSession(RPC.RpcProto.Closed.Reason.ERROR);
        setState(SessionState.DISCONNECTED);
    }

    private void stopSessionInternal(boolean unpaired) {
        // Does nothing when READY or DISCONNECTED. Otherwise it moves through DISCONNECTING,
        // closes with UNPAIR or USER_REQUESTED, and ends DISCONNECTED.
        Logger.debug(TAG, "stopSessionInternal");
        if (state.get() == SessionState.READY ||
                state.get() == SessionState.DISCONNECTED) {
            return;
        }
        setState(SessionState.DISCONNECTING);
        closeSession(unpaired ? RPC.RpcProto.Closed.Reason.UNPAIR : RPC.RpcProto.Closed.Reason.USER_REQUESTED);
        setState(SessionState.DISCONNECTED);
    }

    // stopSession - stops the session asynchronously and calls the caller when it finishes.
    public void stopSessionAsync(final boolean unpaired, final ResultCallback result) {
        // The end of the call is reported on the caller's thread at once, even if no session is
        // active.
        reportCallEnd();
        handler.post(() -> {
            stopSessionAndNotify(unpaired, result);});
    }

    // onRemoteHangUp() - the remote party halted this session
    private void onRemoteHangUp() {
        Logger.debug(TAG, "Remote end hung up; dropping PeerConnection");
        closeSession(RPC.RpcProto.Closed.Reason.DISCONNECTED);
        setState(SessionState.DISCONNECTED);
    }

    /**
     * Candidates produced after the signaling client closed are dropped.
     */
    private void onLocalIceCandidate(final IceCandidate candidate) {
        if (signalingClient != null) {
            signalingClient.sendLocalIceCandidate(candidate);
        }
    }

    // Send removed ICE candidates to the other participant.
    private void onLocalIceCandidatesRemoved(final IceCandidate[] candidates) {
        if (signalingClient != null) {
            signalingClient.sendLocalIceCandidateRemovals(candidates);
        }
    }

    @Override
    public void onIceDisconnected() {
        handler.post(() -> {
            onIceDisconnected2();
        });
    }


    private void onRoomConnected(final AppRtcClient.SignalingParameters now) {
        onConnectedToRoom(now);
    }

    // Disconnect from remote resources and dispose of local resources.
    private void closeSession(RPC.RpcProto.Closed.Reason reason) {
        closePeerConnection(reason);
    }

    private void setState(SessionState next) {
        // Listeners are called synchronously with the value read back from the atomic.
        Logger.debug(TAG, "setState:" + state + " --> " + next);
        state.set(next);
        for (StateListener listener : stateListeners) {
            listener.onStateChanged(state.get());
        }
    }

    public boolean isRelay() {
        return isRelay;
    }

    private void notifyRelayChange(boolean isRelay) {
        // Listeners hear only changes, but the field is written either way.
        if (isRelay != this.isRelay) {
            Logger.debug(TAG, "onIsRelayChange:" + isRelay);
            for (RelayListener relayListener : relayListeners) {
                relayListener.onRelayChanged(isRelay);
            }
        }
        this.isRelay = isRelay;
    }

    /**
     * The camera, audio, renderer and track methods below use peerConnection directly without
     * posting, so they need a started, unclosed session and should run on the handler thread.
     */
    public boolean isCameraEnabled() {
        return peerConnection.isVideoEnabled(CAMERA_STREAM_ID);
    }

    public void setCameraEnabled(boolean enable) {
        peerConnection.setVideoEnabled(CAMERA_STREAM_ID, enable);
    }

    public boolean isAudioEnabled() {
        return peerConnection.isAudioEnabled();
    }

    public void setAudioEnabled(boolean enable) {
        peerConnection.setAudioEnabled(enable);
    }

    public void setLocalRenderer(SurfaceViewRenderer localRenderer, SupportCallController.VideoStartedListener listener) {
        // The listener fires on the first rendered frame of the camera track; resolution changes
        // are ignored.
        peerConnection.setLocalRenderer(CAMERA_STREAM_ID, localRenderer, new RendererCommon.RendererEvents() {
            @Override
            public void onFirstFrameRendered() {
                listener.onVideoStarted();
            }

            @Override
            public void onFrameResolutionChanged(int i, int i1, int i2) {

            }
        });
    }



    public void setRemoteRenderer(SurfaceViewRenderer remoteRenderer, SupportCallController.VideoStartedListener listener) {
        // Same as the local renderer, but for the remote stream.
        peerConnection.setRemoteRenderer(remoteRenderer, new RendererCommon.RendererEvents() {
            @Override
            public void onFirstFrameRendered() {
                listener.onVideoStarted();
            }

            @Override
            public void onFrameResolutionChanged(int i, int i1, int i2) {

            }
        });
    }

    public boolean isSpeakerphoneOn() {
        // Speakerphone reads and writes the system AudioManager, not the peer connection.
        return audioManager.isSpeakerphoneOn();
    }

    public void setSpeakerphoneOn(boolean enable) {
        audioManager.setSpeakerphoneOn(enable);
    }

    public void startCamera(boolean isFrontFacing, final VideoSink sink, @Nullable Function1<Unit, Unit> callback) {

        // The camera provider gets the optional callback, and the capture format depends on which
        // camera faces.
        peerConnection.addVideoTrack(CAMERA_STREAM_ID,
                cameraSource.createCapturer(isFrontFacing, callback), sink, mediaSourceFactory.createCaptureFormat(isFrontFacing));
    }

    public void addAudioTrack() {
        peerConnection.addAudioTrack();
    }

    public void switchCamera() {
        peerConnection.switchCamera();
    }

    public String getConnectionType() {
        return connectionType;
    }

    public String getConnectionDetails() {
        return connectionDetails;
    }

    /**
     * Sent as an offer by the initiator and as an answer otherwise; roomParams must be set
     * whenever a signaling client exists. The maximum bitrate is applied only when it is above
     * zero.
     */
    private void sendLocalDescription(final SessionDescription sdp, final long delta) {
        if (signalingClient != null) {
            Logger.debug(TAG, "Sending " + sdp.type + ", delay=" + delta + "ms");
            if (roomParams.initiator) {
                signalingClient.sendOfferSdp(sdp);
            } else {
                signalingClient.sendAnswerSdp(sdp);
            }
        }
        if (peerConnection != null && peerConnectionParameters.getVideoMaxBitrate() > 0) {
            Logger.debug(TAG, "Set video maximum bitrate: " + peerConnectionParameters.getVideoMaxBitrate());
            peerConnection.setVideoMaxBitrate(peerConnectionParameters.getVideoMaxBitrate());
        }
    }

    /**
     * Any ICE disconnect ends the session at once, with no wait for recovery.
     */
    private void onIceDisconnected2() {
        Logger.debug(TAG, "ICE disconnected");
        iceConnected = false;
        closeSession(RPC.RpcProto.Closed.Reason.DISCONNECTED);
        setState(SessionState.DISCONNECTED);
    }

    private void onIceConnected(final long delta) {
        Logger.debug(TAG, "ICE connected, delay=" + delta + "ms");
        iceConnected = true;
        onCallConnected();
    }

    public void setAudioProcessingEnabled(boolean enabled) {
        // A static setting on PeerConnectionClient, not tied to this session's peer connection.
        PeerConnectionClient.setScreencastOptimizations(enabled);
    }

    /**
     * Finds the selected candidate pair. With none, earlier values stay. Otherwise the local
     * candidate type becomes connectionType and the remote type becomes connectionDetails, both
     * are reported, and relay listeners are updated.
     */
    private void updateConnectionStats(final StatsReport[] reports) {
        final String selectedCandidatePairId = WebRtcStatsParser.getSelectedCandidatePairId(reports);
        Logger.debug(TAG, "conn_type: selectedId: " + selectedCandidatePairId);
        if (selectedCandidatePairId == null) {
            return;
        }

        connectionDetails = WebRtcStatsParser.getRemoteCandidateType(selectedCandidatePairId, reports);
        connectionType = WebRtcStatsParser.getLocalCandidateType(selectedCandidatePairId, reports);
        sessionAnalytics.reportConnectionType(connectionType, connectionDetails);

        boolean isRelay = WebRtcStatsParser.hasRelayCandidate(selectedCandidatePairId, reports);
        notifyRelayChange(isRelay);
        // Logs the field, which notifyRelayChange has just updated.
        Logger.debug(TAG, "conn_type: relay: " + this.isRelay);
    }

}
