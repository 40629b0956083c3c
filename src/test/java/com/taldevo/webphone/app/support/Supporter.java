package com.taldevo.webphone.app.support;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.engineio.client.Transport;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import stubs.server.StandInServer;

/**
 * The supporter's side of a support call, on the stand-in server: its support API calls, and on
 * the signaling either the caller of the phone's room (a call by code) or the room that the phone
 * joins by its short code (a screen-share session). Its peer connection is the org.webrtc
 * stand-in; the types of the messages that the phone sends on the support channel are kept.
 */
public class Supporter implements PeerConnection.Observer {
    private static final String BASE = "http://127.0.0.1:" + StandInServer.DEFAULT_PORT;
    public final List<String> received = new CopyOnWriteArrayList<>();
    public volatile DataChannel channel;
    public volatile boolean closed;
    private volatile boolean hungUp;
    private final List<IceCandidate> early = new ArrayList<>();
    private CompletableFuture<Void> answered = CompletableFuture.completedFuture(null);
    private String cookie;
    private String initiatorId;
    private Socket socket;
    private PeerConnection peer;

    /** Posts to the support API; the at_v2 cookie of the answer authenticates the signaling. */
    public JSONObject post(String path, String body) throws IOException, JSONException {
        Request request = new Request.Builder().url(BASE + "/api/support/v1" + path)
                .post(RequestBody.create(body, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            cookie = response.header("Set-Cookie");
            return new JSONObject(response.body().string());
        }
    }

    @SuppressWarnings("unchecked")
    private void open(String role, Runnable authenticated) throws Exception {
        IO.Options options = new IO.Options();
        options.path = "/api/signal/socket.io";
        options.forceNew = true;
        socket = IO.socket(BASE + "/" + role, options);
        socket.io().on(Manager.EVENT_TRANSPORT, transport -> ((Transport) transport[0]).on(Transport.EVENT_REQUEST_HEADERS,
                headers -> ((Map<String, List<String>>) headers[0]).put("Cookie", Collections.singletonList(cookie))));
        socket.on("signal", args -> signal((JSONObject) args[0]));
        socket.on(Socket.EVENT_CONNECT, args -> socket.emit("authenticate", json("cookie", true), (Ack) ack -> authenticated.run()));
        socket.connect();
    }

    /** Calls the phone: joins the room that it publishes, opens a data channel and offers. */
    public void call() throws Exception {
        open("initiator", () -> socket.emit("discoverListeners", json()));
        socket.once("roomPublished", args -> socket.emit("joinRoom", json("roomToken", ((JSONObject) args[0]).optString("room")),
                (Ack) ack -> offer()));
    }

    /** Opens a room for a screen-share session and gives the short code that the phone scans. */
    public String room() throws Exception {
        java.util.concurrent.CompletableFuture<String> code = new java.util.concurrent.CompletableFuture<>();
        open("listener", () -> socket.emit("createRoom", json(), (Ack) ack -> code.complete(((JSONObject) ack[1]).optString("shortRoomToken"))));
        socket.on("joined", args -> {
            initiatorId = ((JSONObject) args[0]).optString("id");
            peer = create();
        });
        return code.get(60, java.util.concurrent.TimeUnit.SECONDS);
    }

    private PeerConnection create() {
        return PeerConnectionFactory.builder().createPeerConnectionFactory()
                .createPeerConnection(new PeerConnection.RTCConfiguration(new ArrayList<>()), this);
    }

    private synchronized void offer() {
        peer = create();
        watch(peer.createDataChannel("support", new DataChannel.Init()));
        peer.createOffer(new Sdp(offer -> peer.setLocalDescription(new Sdp(ignored ->
                send(json("type", "offer", "sdp", offer.description))), offer)), new MediaConstraints());
    }

    private void watch(DataChannel dataChannel) {
        channel = dataChannel;
        dataChannel.registerObserver(new DataChannel.Observer() {
            @Override
            public void onBufferedAmountChange(long previousAmount) {
            }

            @Override
            public void onStateChange() {
                closed |= dataChannel.state() == DataChannel.State.CLOSED;
            }

            @Override
            public void onMessage(DataChannel.Buffer buffer) {
                byte[] bytes = new byte[buffer.data.remaining()];
                buffer.data.get(bytes);
                try {
                    received.add(new JSONObject(new String(bytes, StandardCharsets.UTF_8)).getJSONObject("content").getString("type"));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** Sends a message of the support channel, as the supporter's page does. */
    public void send(String type, String content) throws JSONException {
        String message = new JSONObject().put("type", type).put("content", new JSONObject(content)).toString();
        channel.send(new DataChannel.Buffer(ByteBuffer.wrap(message.getBytes(StandardCharsets.UTF_8)), false));
    }

    public boolean open() {
        return channel != null && channel.state() == DataChannel.State.OPEN;
    }

    /** Whether the phone sent a message of this (content) type. */
    public boolean heard(String type) {
        return received.contains(type);
    }

    private synchronized void signal(JSONObject signal) {
        try {
            JSONObject message = new JSONObject(signal.getString("message"));
            String type = message.optString("type");
            if (type.equals("offer")) {
                // a new offer (the phone renegotiates when it adds its camera) waits for the answer to the one before
                SessionDescription offer = new SessionDescription(SessionDescription.Type.OFFER, message.getString("sdp"));
                CompletableFuture<Void> next = new CompletableFuture<>();
                answered.thenRun(() -> peer.setRemoteDescription(new Sdp(ignored -> peer.createAnswer(new Sdp(answer -> peer.setLocalDescription(
                        new Sdp(done -> {
                            described(json("type", "answer", "sdp", answer.description));
                            next.complete(null);
                        }), answer)), new MediaConstraints())), offer));
                answered = next;
            } else if (type.equals("answer")) {
                peer.setRemoteDescription(new Sdp(ignored -> described(null)),
                        new SessionDescription(SessionDescription.Type.ANSWER, message.getString("sdp")));
            } else {
                JSONObject candidate = message.optJSONObject("candidate");
                IceCandidate ice = candidate != null
                        ? new IceCandidate(candidate.getString("sdpMid"), candidate.getInt("sdpMLineIndex"), candidate.getString("candidate"))
                        : new IceCandidate(message.getString("id"), message.getInt("label"), message.getString("candidate"));
                if (peer.getRemoteDescription() != null) {
                    peer.addIceCandidate(ice);
                } else {
                    early.add(ice);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized void described(JSONObject answer) {
        if (answer != null) {
            send(answer);
        }
        early.forEach(peer::addIceCandidate);
        early.clear();
    }

    private void send(JSONObject message) {
        socket.emit("signal", initiatorId == null ? json("message", message.toString())
                : json("message", message.toString(), "id", initiatorId));
    }

    public void close() {
        hungUp = true;
        if (socket != null) {
            socket.disconnect();
        }
        if (peer != null) {
            peer.dispose();
        }
    }

    private static JSONObject json(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        send(json("type", "candidate", "label", candidate.sdpMLineIndex, "id", candidate.sdpMid, "candidate", candidate.sdp));
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        watch(dataChannel);
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
        closed |= newState == PeerConnection.IceConnectionState.CLOSED || newState == PeerConnection.IceConnectionState.DISCONNECTED;
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState newState) {
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) {
    }

    @Override
    public void onAddStream(MediaStream stream) {
    }

    @Override
    public void onRemoveStream(MediaStream stream) {
    }

    @Override
    public void onRenegotiationNeeded() {
    }

    /**
     * Runs the next step once an offer or answer is made or set. A step still pending when the
     * supporter hangs up fails on its closed connection; only a failure before that is a fault.
     */
    private class Sdp implements SdpObserver {
        private final java.util.function.Consumer<SessionDescription> next;

        Sdp(java.util.function.Consumer<SessionDescription> next) {
            this.next = next;
        }

        @Override
        public void onCreateSuccess(SessionDescription sdp) {
            next.accept(sdp);
        }

        @Override
        public void onSetSuccess() {
            next.accept(null);
        }

        @Override
        public void onCreateFailure(String error) {
            onSetFailure(error);
        }

        @Override
        public void onSetFailure(String error) {
            if (!hungUp) {
                throw new IllegalStateException(error);
            }
        }
    }
}
