/*
 * Runs a socket.io signaling session for a WebRTC call. connectToRoom opens a socket to the URI
 * from the UriProvider, and on connect the SignalingAuthenticator's tokens are emitted. Subclasses
 * then create, join or publish rooms through the abstract hooks. Public AppRtcClient calls and
 * most socket callbacks hand their work to one single-thread executor, so connection state changes
 * and listener calls happen in submit order. Incoming "signal" events are parsed into ICE
 * candidates and SDPs for the Events listener. Outgoing offers, answers and candidates are built
 * by the SignalingMessageProvider. Cookies from response headers are replayed on later transport
 * requests. After disconnect shuts the executor, further work is dropped and reported.
 */
package com.taldevo.webphone.webrtc.controller;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.taldevo.log.Logger;
import com.taldevo.utils.StringUtils;
import com.taldevo.webphone.reporting.ErrorReporter;
import com.taldevo.webphone.webrtc.RoomInfo;
import com.taldevo.webphone.webrtc.apprtc.AppRtcClient;

import java.net.HttpCookie;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * Subclasses supply the socket namespace path, extra event listeners, parsing of the join
 * acknowledgement, and what to do after authentication and after room creation.
 */
public abstract class SignalingController implements AppRtcClient {
    /**
     * Session types: SignalingControllerFactory uses them to pick the authenticator, URI provider
     * and message builder.
     */
    public static final int ALTERNATIVE_SIGNALING = 0;
    public static final int COOKIES_SIGNALING = 1;
    public static final int NATIVE_SIGNALING = 2;
    /**
     * Client types: SignalingControllerFactory uses them to pick the listener, initiator or
     * short-initiator subclass.
     */
    public static final int CLIENT_TYPE_INITIATOR = 0;
    public static final int CLIENT_TYPE_LISTENER = 1;
    public static final int CLIENT_TYPE_SHORT_INITIATOR = 2;
    /**
     * Room ids accepted by joinRoom are two dot-separated segments, optionally followed by more
     * characters. For example, "abc.def" matches, while "abc" has no dot and fails.
     */
    public static final Pattern NEW_ROOM_ID_PATTERN =
            Pattern.compile("^([A-Za-z0-9-_=]+\\.[A-Za-z0-9-_=]+\\.?[A-Za-z0-9-_.+/=]*)$");
    /**
     * Two groups of four letters or digits joined by a hyphen, for example "ab12-CD34".
     */
    public static final Pattern SHORT_ROOM_ID_PATTERN =
            Pattern.compile("^([A-Za-z0-9]{4}-[A-Za-z0-9]{4})$");
    private static final String SOCKET_KEY_SIGNAL = "signal";
    private static final String TAG = "SignalingController";
    private static final boolean ENABLE_DEBUG = false;
    /**
     * Passed to IO.Options.timeout, in milliseconds.
     */
    private static final int SOCKET_TIMEOUT_MILLI = 10000;
    protected final Context context;
    private final AppRtcClient.Events listener;
    /**
     * Single thread, so posted handlers run one at a time in the order they were submitted.
     * releaseResources shuts it down, and runOnExecutor then drops anything new.
     */
    private final ExecutorService executor;
    protected AppRtcClient.RoomConnectionParameters connectionParameters;
    protected io.socket.client.Socket socket;
    protected SignalingMessageProvider messageProvider;
    /**
     * NEW on each connect attempt, CONNECTED once the join ack arrives, ERROR at the first
     * reported error, and CLOSED on release. sendOffer, sendCandidate and sendCandidateRemovals
     * refuse to send unless it is CONNECTED.
     */
    private ConnectionState state;
    /**
     * A raw cookie string appended verbatim to every outgoing Cookie header.
     */
    private String initialCookies;
    /**
     * Keyed by cookie name, so a later Set-Cookie with the same name replaces the earlier one. It
     * is recreated empty on every connect attempt.
     */
    private HashMap<String, HttpCookie> cookies;
    private UriProvider uriProvider;
    private SignalingAuthenticator authenticator;

    public SignalingController(UriProvider uriProvider,
                               SignalingMessageProvider messageProvider,
                               SignalingAuthenticator authenticator,
                               String cookies,
                               AppRtcClient.Events listener,
                               Context context) {
        this.listener = listener;
        this.uriProvider = uriProvider;
        this.messageProvider = messageProvider;
        this.authenticator = authenticator;
        this.initialCookies = cookies;
        this.context = context;

        // Created once per controller. After disconnect shuts it down, this controller cannot run
        // work again.
        executor = Executors.newSingleThreadExecutor();
        state = ConnectionState.NEW;
    }

    /**
     * Runs on the socket's thread. It logs the exception carried in the first argument, if any,
     * then posts onConnectFailed. That method in turn posts setError, so the error reaches the
     * listener after two executor hops.
     */
    private void onConnectError(Object[] args) {
        if (args != null && args.length > 0) {
            if (args[0] instanceof Exception) {
                Exception e = (Exception) args[0];
                Logger.error(TAG, "connection error: " + e.getMessage() + " cause: " + e.getCause());
            }
        }

        runOnExecutor(this::onConnectFailed);
    }

    private static void onReconnecting(Object[] args) {
        Logger.info(TAG, "reconnecting");
    }

    private void onConnectTimeout(Object[] args) {
        runOnExecutor(this::handleConnectTimeout);
    }

    private void handleConnectTimeout() {
        String errorMessage = "Connection timeout";
        failWithError(errorMessage);
    }

    /**
     * Only logs here; authentication itself is posted to the executor by onSocketConnected.
     */
    private void onConnect(Object[] args) {
        Logger.info(TAG, "socket connected");
        onSocketConnected();
    }

    /**
     * Posts handleClose so the listener's onChannelClose runs on the executor, after any
     * already-queued work.
     */
    private void onDisconnect(Object[] args) {
        Logger.info(TAG, "socket disconnected");

        scheduleOnClose();
    }

    /**
     * The reconnect handlers only log. Reconnection is enabled only for discover sessions (see
     * ioOptions.reconnection).
     */
    private static void onReconnect(Object[] args) {
        Logger.info(TAG, "reconnect");
    }

    private static void onReconnectError(Object[] args) {
        Logger.info(TAG, "reconnect error");
    }

    private static void onReconnectFailed(Object[] args) {
        Logger.info(TAG, "reconnect failed");
    }

    private static void onReconnectAttempt(Object[] args) {
        Logger.info(TAG, "reconnect attempt");
    }


    /**
     * Called on the transport's thread, not the executor. args[0] is the response header map,
     * whose Set-Cookie values are stored.
     */
    @SuppressWarnings("unchecked")
    private void onResponseHeaders(Object[] args) {
        Map<String, List<String>> headers = (Map<String, List<String>>) args[0];

        storeCookies(headers);
    }

    /**
     * Edits the outgoing request header map in place, before the request is sent, to carry the
     * stored cookies.
     */
    @SuppressWarnings("unchecked")
    private void onRequestHeaders(Object[] args) {
        Map<String, List<String>> headers = (Map<String, List<String>>) args[0];

        addCookies(headers);
    }

    /**
     * Fires when the socket manager creates a transport. It hooks header events on that transport
     * so cookies are read from each response and written to each request.
     */
    private void onTransport(Object[] args) {
        io.socket.engineio.client.Transport transport = (io.socket.engineio.client.Transport) args[0];

        transport.on("responseHeaders", this::onResponseHeaders);

        transport.on("requestHeaders", this::onRequestHeaders);
    }

    /**
     * Posted to the executor by the authenticator callback. The ack must have exactly two
     * arguments with the second equal to "ok". For example, (null, "ok") proceeds to
     * onAuthenticated. A single argument is treated as an error payload, and any other shape also
     * fails.
     */
    private void onAuthenticateAck(Object[] args) {
        Logger.info(TAG, "onAuthenticateCallback got ack " + args.length);

        if (args.length == 0 || args.length > 2) {
            Logger.error(TAG, "unexpected args");

            String errorMessage = "authentication failed!";
            failWithError(errorMessage);

            return;
        }

        if (args.length == 1) {
            Logger.error(TAG, "got error: " + args[0]);

            String errorMessage = "authentication failed!";
            failWithError(errorMessage);

            return;
        }

        if (!"ok".equals(args[1])) {
            String errorMessage = "authentication failed!";
            failWithError(errorMessage);

            return;
        }

        Logger.info(TAG, "authenticated");

        onAuthenticated();
    }

    /**
     * Logs immediately on the calling thread, but posts setError. The state change and listener
     * call therefore happen on the executor, and only the first error is delivered.
     */
    private void failWithError(final String errorMessage) {
        Logger.error(TAG, errorMessage);
        runOnExecutor(() -> {
            setError(errorMessage);
        });
    }

    /**
     * Executor.execute would throw once the executor is shut down. Instead, the runnable is
     * dropped, logged and reported to ErrorReporter.
     */
    private void runOnExecutor(Runnable runnable) {
        if (executor.isShutdown()) {
            Logger.error(TAG, "executor shutdown");
            ErrorReporter.getInstance().captureMessage("apprtc: executor shutdown");
            return;
        }

        executor.execute(runnable);
    }

    /**
     * Runs on the executor. A null connectionParameters ends in a channel error instead of opening
     * a socket.
     */
    private void connectToRoomInternal() {
        Logger.info(TAG, "connectToRoomInternal");
        if (connectionParameters == null) {
            String errorMessage = "romConnectionParameters is null";
            failWithError(errorMessage);
            return;
        }

        // Fresh cookie map and NEW state, so nothing from an earlier attempt carries over.
        cookies = new HashMap<>();
        state = ConnectionState.NEW;

        Uri uri = uriProvider.getUri();

        if (connectionParameters.isDiscover) {
            Logger.info(TAG, "Connecting (discover) to " + uri + " discover: " + connectionParameters.discoverTarget);
        } else {
            Logger.info(TAG, "Connecting to " + uri + " room: " + connectionParameters.roomId);
        }

        try {
            io.socket.client.IO.Options ioOptions = new io.socket.client.IO.Options();

            ioOptions.timeout = SOCKET_TIMEOUT_MILLI;
            // forceNew makes socket.io open a new manager and connection instead of reusing a
            // cached one for the same URL.
            ioOptions.forceNew = true;
            ioOptions.reconnection = connectionParameters.isDiscover;

            // The engine path is the base URI's path plus "socket.io". For example, a base path
            // "/signal" gives "/signal/socket.io".
            ioOptions.path = uri.buildUpon().appendPath("socket.io").build().getPath();

            // The socket URL is the base URI with its path replaced by getRoomPath(). In socket.io
            // that path selects the namespace.
            socket = io.socket.client.IO.socket(
                    uri.buildUpon().path(getRoomPath()).build().toString(), ioOptions);
        } catch (URISyntaxException e) {
            e.printStackTrace();

            // Rethrown unchecked, on the executor thread.
            throw new RuntimeException(e);
        }

        // All listeners, including the subclass's registerEvents and the signal handler, are
        // registered before connect() so that no early event is missed. The "transport" listener
        // in particular must exist before the transport is created.
        registerTransportListener();

        registerSocketListeners();

        registerEvents();

        socket.on(SOCKET_KEY_SIGNAL, this::onSignalReceived);
        socket.connect();
    }

    /**
     * Marks the controller CLOSED, disconnects, and removes every socket listener so later socket
     * events no longer reach this controller. Executor.shutdown still lets tasks already queued
     * run, but new ones are dropped.
     */
    private void releaseResources() {
        state = ConnectionState.CLOSED;

        if (socket != null) {
            socket.disconnect();
            socket.off();
            socket = null;
        }

        executor.shutdown();
    }

    private void scheduleOnClose() {
        runOnExecutor(this::handleClose);
    }

    /**
     * Runs on the socket thread and acts only on failure. A two-argument ack whose second argument
     * is "ok" is silently accepted.
     */
    private void onDiscoverListenersAck(Object[] args) {
        if (args.length != 2 || !"ok".equals(args[1])) {
            String errorMessage = "Unexpected discover listeners callback: " + args[0];
            failWithError(errorMessage);
        }
    }

    /**
     * A null socket means either connect has not run yet or the controller was released. Each
     * signal is wrapped by the message provider and its ack is checked by onSignalAck.
     */
    private void sendSignal(final JSONObject signal) {
        if (socket == null) {
            Logger.warning(TAG, "tried to emit signal while client was null");
            return;
        }

        socket.emit(SOCKET_KEY_SIGNAL, messageProvider.wrapSignalMessage(signal),
                (io.socket.client.Ack) this::onSignalAck);
    }


    private void registerSocketListeners() {
        socket.on("connect_error", this::onConnectError).
                on("connect_timeout", this::onConnectTimeout).
                on("connect", this::onConnect).
                on("disconnect", this::onDisconnect).
                on("reconnect", SignalingController::onReconnect).
                on("reconnect_error", SignalingController::onReconnectError).
                on("reconnect_failed", SignalingController::onReconnectFailed).
                on("reconnect_attempt", SignalingController::onReconnectAttempt).
                on("reconnecting", SignalingController::onReconnecting);
    }

    /**
     * Moves the ack's handling onto the executor.
     */
    private void onCreateRoomAck(Object[] args) {
        runOnExecutor(() -> onRoomCreatedCallback(args));
    }

    /**
     * Called from connectToRoomInternal after the core listeners and before connect(), so subclass
     * events are registered in time.
     */
    protected abstract void registerEvents();

    /**
     * Becomes the path of the socket URL, that is, the socket.io namespace.
     */
    protected abstract String getRoomPath();

    private void registerTransportListener() {
        socket.io().on("transport", this::onTransport);
    }

    /**
     * Reads the sdpMid / sdpMLineIndex / candidate key form, used for a candidate nested under a
     * "candidate" field.
     */
    private static IceCandidate parseIceCandidate(JSONObject json) throws JSONException {
        return new IceCandidate(json.getString("sdpMid"), json.getInt("sdpMLineIndex"), json.getString("candidate"));
    }

    /**
     * args[0] is a JSONObject whose "message" field holds JSON text. A missing field yields "",
     * which fails to parse in handleSignalMessage and becomes a parse error.
     */
    private void onSignalReceived(Object[] args) {
        Logger.info(TAG, "received signal " + args[0]);

        String signalMessage = ((JSONObject) args[0]).optString("message");

        runOnExecutor(() -> {
            handleSignalMessage(signalMessage);
        });
    }

    /**
     * Reads the id / label / candidate key form, used for messages of type "candidate" and for
     * each entry of "remove-candidates".
     */
    private static IceCandidate parseIceCandidateById(JSONObject json) throws JSONException {
        return new IceCandidate(json.getString("id"), json.getInt("label"), json.getString("candidate"));
    }

    private void onSocketConnected() {
        runOnExecutor(this::authenticate);
    }

    /**
     * Builds one "name=value" entry for each unexpired stored cookie, appends initialCookies, and
     * joins them with "; ". For example, stored io=abc plus initial "sid=1" gives "io=abc; sid=1".
     * This replaces any Cookie header already present. With no cookies at all, the headers are
     * left untouched.
     */
    private void addCookies(Map<String, List<String>> headers) {
        ArrayList<String> cookiesList = new ArrayList<>();

        for (HttpCookie cookie : cookies.values()) {
            if (!cookie.hasExpired()) {
                cookiesList.add(String.format("%s=%s", cookie.getName(), cookie.getValue()));
            }
        }

        if (initialCookies != null) {
            cookiesList.add(initialCookies);
        }

        if (cookiesList.size() > 0) {
            headers.put("Cookie", Arrays.asList(StringUtils.join(cookiesList.toArray(new String[0]), "; ")));
        }
    }

    /**
     * Each Set-Cookie header is parsed separately. A header that fails to parse is logged and
     * skipped without losing the others.
     */
    private void storeCookies(Map<String, List<String>> headers) {
        if (headers != null && headers.containsKey("Set-Cookie")) {

            List<String> cookieHeaders = headers.get("Set-Cookie");

            if (cookieHeaders == null) {
                return;
            }

            for (String cookieHeader : cookieHeaders) {
                try {
                    List<HttpCookie> cookies = HttpCookie.parse(cookieHeader);
                    for (HttpCookie cookie : cookies) {
                        this.cookies.put(cookie.getName(), cookie);
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "failed parsing cookie: " + e);
                }
            }
        }
    }

    private void handleClose() {
        Logger.info(TAG, "onClose");

        listener.onChannelClose(this);
    }

    /**
     * State becomes CONNECTED before the subclass parses the ack. If parsing returns null,
     * setError later moves the state to ERROR.
     */
    private void onJoinRoomCallback(Object[] args) {
        state = ConnectionState.CONNECTED;

        AppRtcClient.SignalingParameters params = parseRoomConnectionParams(args);

        if (params == null) {
            String errorMessage = "Failed to connect to room";
            failWithError(errorMessage);

            return;
        }

        listener.onConnectedToRoom(this, params);
    }

    protected abstract AppRtcClient.SignalingParameters parseRoomConnectionParams(Object[] roomParams);

    private void handleClientLeft() {
        Logger.info(TAG, "onClientLeft");

        listener.onRemoteClientLeft(this);
    }

    /**
     * Expects the same ack shape as authentication, with a JSONObject second argument containing
     * "roomToken". For example, (null, {"roomToken":"x"}) succeeds. The token is only logged
     * before the subclass's onRoomCreated runs.
     */
    private void onRoomCreatedCallback(Object[] args) {
        Logger.info(TAG, "onRoomCreatedCallback got response " + args.length);

        if (args.length == 0 || args.length > 2) {
            Logger.error(TAG, "unexpected args");
            String errorMessage = "createRoom failed!";
            failWithError(errorMessage);

            return;
        }

        if (args.length == 1) {
            Logger.error(TAG, "got error: " + args[0]);
            String errorMessage = "createRoom failed!";
            failWithError(errorMessage);

            return;
        }

        if (!(args[1] instanceof JSONObject)) {
            String errorMessage = "createRoom failed!";
            failWithError(errorMessage);

            return;
        }

        String roomToken = "";
        try {
            roomToken = ((JSONObject) args[1]).getString("roomToken");
        } catch (JSONException e) {
            String errorMessage = "createRoom: " + e.getMessage();
            failWithError(errorMessage);

            return;
        }

        Logger.info(TAG, "roomToken: " + roomToken);

        onRoomCreated();
    }

    protected abstract void onAuthenticated();

    protected abstract void onRoomCreated();

    private void notifyRoomPublished(String name, String sid, String share) {
        Logger.info(TAG, String.format("onRoomPublished sender=%s sid=%s room=%s", name, sid, share));

        // The published room always carries a factory for an initiator with ALTERNATIVE_SIGNALING,
        // whatever this controller's own types are.
        SignalingControllerFactory factory = new SignalingControllerFactory(CLIENT_TYPE_INITIATOR, ALTERNATIVE_SIGNALING);

        listener.onRoomPublished(this,
                new RoomInfo(factory, name, sid, share));
    }

    /**
     * Branch order matters. Type "candidate" is checked first and uses the id/label form. Next
     * comes any message with a non-empty "candidate" field; optString returns a nested object as
     * its JSON text, so the field counts as non-empty. After that come remove-candidates, answer
     * and offer, and anything else is an error. A missing required key throws JSONException and
     * becomes a parse error.
     */
    private void handleSignalMessage(String message) {
        try {
            JSONObject messageDict = new JSONObject(message);
            String messageType = messageDict.optString("type");

            if (messageType.equals("candidate")) {
                Logger.info(TAG, "received candidate");

                IceCandidate candidate = parseIceCandidateById(messageDict);
                listener.onRemoteIceCandidate(this, candidate);
            } else if (!TextUtils.isEmpty(messageDict.optString("candidate"))) {
                Logger.info(TAG, "received special candidate");
                JSONObject candidateObject = messageDict.optJSONObject("candidate");

                // The "candidate" field was non-empty but not an object, for example a plain
                // string.
                if (candidateObject == null) {
                    failWithError("Unexpected Signal message: " + message);
                    return;
                }

                IceCandidate candidate = parseIceCandidate(candidateObject);
                listener.onRemoteIceCandidate(this, candidate);
            } else if (messageType.equals("remove-candidates")) {
                Logger.info(TAG, "received remove-candidates");
                JSONArray candidateArray = messageDict.getJSONArray("candidates");
                IceCandidate[] candidates = new IceCandidate[candidateArray.length()];
                for (int i = 0; i < candidateArray.length(); ++i) {
                    candidates[i] = parseIceCandidateById(candidateArray.getJSONObject(i));
                }
                listener.onRemoteIceCandidatesRemoved(this, candidates);

            } else if (messageType.equals("answer")) {
                Logger.info(TAG, "received answer");
                // messageType is "answer" or "offer" here, matching SessionDescription.Type's
                // canonical names.
                SessionDescription sdp = new SessionDescription(
                        SessionDescription.Type.fromCanonicalForm(messageType), messageDict.getString("sdp"));
                listener.onRemoteDescription(this, sdp);

            } else if (messageType.equals("offer")) {
                Logger.info(TAG, "received offer");

                SessionDescription sdp = new SessionDescription(
                        SessionDescription.Type.fromCanonicalForm(messageType), messageDict.getString("sdp"));
                listener.onRemoteDescription(this, sdp);
            } else {
                failWithError("Unexpected Signal message: " + message);
            }
        } catch (JSONException e) {
            failWithError("Signal message JSON parsing error: " + e.toString());
        }
    }

    /**
     * Runs on the executor after the socket connects. The authenticator may call back on any
     * thread, so each step is posted back. Null tokens mean no token exchange is needed, so
     * onAuthenticated runs directly. Otherwise "authenticate" is emitted and its ack is checked by
     * onAuthenticateAck on the executor.
     */
    private void authenticate() {
        authenticator.authenticate(new SignalingAuthenticator.AuthenticatorCallback() {

            private void onAuthAck(Object[] args) {
                SignalingController.this.onAuthenticateAck(args);
            }

            private void postAuthAck(Object[] args) {
                runOnExecutor(() -> {
                    onAuthAck(args);
                });
            }

            private void sendTokens(JSONObject tokens) {
                if (socket == null) {
                    Logger.warning(TAG, "got tokens after client was null");
                    return;
                }

                socket.emit("authenticate", tokens, (io.socket.client.Ack) this::postAuthAck);
            }

            @Override
            public void onAuthFailed() {
                String errorMessage = "authentication failed";
                failWithError(errorMessage);
            }

            @Override
            public void onTokens(JSONObject tokens) {
                if (tokens == null) {
                    runOnExecutor(() -> {
                        onAuthenticated();
                    });

                    return;
                }

                runOnExecutor(() -> {
                    sendTokens(tokens);
                });
            }
        });
    }

    /**
     * Only the first error reaches the listener. The state leaves ERROR only when
     * connectToRoomInternal resets it to NEW.
     */
    private void setError(String err) {
        if (state != ConnectionState.ERROR) {
            state = ConnectionState.ERROR;
            listener.onChannelError(this, err);
        }
    }

    private void onConnectFailed() {
        String errorMessage = "Can't connect to server";
        failWithError(errorMessage);
    }

    /**
     * The ack is handled on the executor by onRoomCreatedCallback.
     */
    protected void createRoom() {
        if (socket == null) {
            Logger.warning(TAG, "tried to send create room while client is null");
            return;
        }

        Logger.info(TAG, "createRoom");

        socket.emit("createRoom", messageProvider.buildCreateRoomMessage(), (io.socket.client.Ack) this::onCreateRoomAck);
    }

    protected void discoverListeners(String targetSid) {
        if (socket == null) {
            Logger.warning(TAG, "tried to send discover listeners while client is null");
            return;
        }

        Logger.info(TAG, "discovering listeners");

        socket.emit("discoverListeners", messageProvider.buildDiscoverListenersMessage(targetSid),
                (io.socket.client.Ack) this::onDiscoverListenersAck);
    }

    /**
     * m.group(1) spans the whole match, so the emitted id equals the input. For example, "abc"
     * fails the pattern and raises a channel error instead of being sent.
     */
    protected void joinRoom(String roomId) {
        if (socket == null) {
            Logger.warning(TAG, "tried to send join room while client is null");
            return;
        }

        Matcher m = NEW_ROOM_ID_PATTERN.matcher(roomId);

        if (!m.matches()) {
            String errorMessage = "roomId must match PATTERN for VirtooRTCClient.";
            failWithError(errorMessage);

            return;
        }

        roomId = m.group(1);

        Logger.info(TAG, "joining room " + roomId);

        socket.emit("joinRoom", messageProvider.buildJoinRoomMessage(roomId), (io.socket.client.Ack) this::onJoinAck);
    }

    protected void publishRoom() {
        if (socket == null) {
            Logger.warning(TAG, "tried to send publish room while client is null");
            return;
        }

        socket.emit("publishRoom", messageProvider.buildPublishRoomMessage(), (io.socket.client.Ack) this::onPublishRoomAck);
    }

    /**
     * Sends the token through the same join message builder as joinRoom, and its ack also goes
     * through onJoinAck.
     */
    protected void joinShortRoom(String roomToken) {
        Logger.info(TAG, "joining short room " + roomToken);

        socket.emit("joinShortRoom", messageProvider.buildJoinRoomMessage(roomToken), (io.socket.client.Ack) this::onJoinAck);
    }

    protected void onJoinAck(Object[] args) {
        runOnExecutor(() -> onJoinRoomCallback(args));
    }

    /**
     * The ack's contents are not inspected; it is only logged.
     */
    private void onPublishRoomAck(Object[] args) {
        runOnExecutor(SignalingController::logRoomPublished);
    }

    private static void logRoomPublished() {
        Logger.info(TAG, "room published");
    }

    protected void notifyClientLeft() {
        runOnExecutor(this::handleClientLeft);
    }

    /**
     * The parameters are stored on the caller's thread and read later by connectToRoomInternal on
     * the executor.
     */
    @Override
    public void connectToRoom(AppRtcClient.RoomConnectionParameters connectionParameters) {
        this.connectionParameters = connectionParameters;
        runOnExecutor(this::connectToRoomInternal);
    }

    @Override
    public void sendOfferSdp(final SessionDescription sdp) {
        runOnExecutor(() -> {
            sendOffer(sdp);
        });
    }

    private void sendCandidateRemovals(IceCandidate[] candidates) {
        if (state != ConnectionState.CONNECTED) {
            String errorMessage = "Sending ICE candidate removals in non connected state.";
            failWithError(errorMessage);
            return;
        }

        sendSignal(messageProvider.buildCandidateRemovalMessage(candidates));
    }

    @Override
    public void requestRenegotiation() {
        runOnExecutor(this::sendRenegotiate);
    }

    private void sendOffer(SessionDescription sdp) {
        String errorMessage;
        if (state != ConnectionState.CONNECTED) {
            errorMessage = "Sending offer SDP in non connected state.";
            failWithError(errorMessage);

            return;
        }

        Logger.info(TAG, "sending offer");

        JSONObject payload = messageProvider.buildOfferMessage(sdp);

        sendSignal(payload);
    }

    private void sendRenegotiate() {
        Logger.info(TAG, "sending renegotiate");

        JSONObject payload = messageProvider.buildRenegotiateMessage();

        sendSignal(payload);
    }

    /**
     * Every emitted signal must be acked with two arguments whose second is "ok". Anything else
     * becomes a channel error.
     */
    private void onSignalAck(Object[] args) {
        if (args.length != 2 || !"ok".equals(args[1])) {
            String errorMessage = "Unexpected Signal callback: " + args[0];
            failWithError(errorMessage);
        }
    }

    @Override
    public void sendAnswerSdp(final SessionDescription sdp) {
        runOnExecutor(() -> {
            sendAnswer(sdp);
        });
    }

    @Override
    public void sendLocalIceCandidate(final IceCandidate candidate) {
        runOnExecutor(() -> {
            sendCandidate(candidate);
        });
    }

    @Override
    public void requestTransceiver() {
        runOnExecutor(this::sendTransceiver);
    }

    protected void notifyRoomPublishedAsync(String name, String sid, String share) {
        runOnExecutor(() -> {
            notifyRoomPublished(name, sid, share);
        });
    }

    private void sendTransceiver() {
        Logger.info(TAG, "sending transceiver");

        sendSignal(messageProvider.buildTransceiverMessage());
    }

    /**
     * Posted rather than run directly, so sends queued before disconnect still go out before the
     * socket is released.
     */
    @Override
    public void disconnect() {
        runOnExecutor(this::releaseResources);
    }

    @Override
    public void sendLocalIceCandidateRemovals(final IceCandidate[] candidates) {
    }

    private void sendAnswer(SessionDescription sdp) {
        Logger.info(TAG, "sending answer");

        JSONObject message = messageProvider.buildAnswerMessage(sdp);

        sendSignal(message);
    }

    /**
     * The message is only built and emitted once the room join has succeeded (CONNECTED).
     */
    private void sendCandidate(IceCandidate candidate) {
        Logger.info(TAG, "sending candidate");

        if (state != ConnectionState.CONNECTED) {
            String errorMessage = "Sending ICE candidate in non connected state.";
            failWithError(errorMessage);

            return;
        }

        JSONObject payload = messageProvider.buildCandidateMessage(candidate);

        sendSignal(payload);
    }

    private enum ConnectionState {NEW, CONNECTED, CLOSED, ERROR}
}
