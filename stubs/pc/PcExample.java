/*
 * The PC, as a host for the app's sessions: a short example of the other side. It signs in to the
 * stand-in server as the PC (client webphone-pc), gives a code for the phone to pair with, opens a
 * room on the socket.io signaling as its listener (or opens a session with that room to a phone
 * number, for the number's owner to join), answers the phone's offer with its own peer connection
 * and sends RPC requests on the data channels that the phone opens. Its peer connection
 * is the org.webrtc stand-in (stubs/java), which connects only within one process: the example runs
 * in the app's process, as the tests run it. See README.md ("The PC example").
 */
package stubs.pc;

import RPC.RpcProto.Message2;
import RPC.RpcProto.Request2;
import RPC.RpcProto.Response2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.Message;
import com.taldevo.proto.rpc.services.session.HandshakeRequest;
import com.taldevo.proto.rpc.services.session.ProtocolVersion;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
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

public class PcExample implements PeerConnection.Observer {
    private static final long WAIT_SECONDS = 60;
    private final String base;
    private final OkHttpClient http = new OkHttpClient();
    private final AtomicInteger seq = new AtomicInteger();
    private final Map<String, DataChannel> channels = new ConcurrentHashMap<>();
    private final Map<Integer, CompletableFuture<Response2>> calls = new ConcurrentHashMap<>();
    /** The close reason of each channel, once the phone's server sends it. */
    public final BlockingQueue<Message2> closed = new LinkedBlockingQueue<>();
    private volatile boolean left;
    private final List<IceCandidate> early = new ArrayList<>();
    private String accessToken;
    private String deviceCode;
    private Socket socket;
    private PeerConnection peerConnection;
    private String initiatorId;
    private boolean described;

    /** base: the stand-in's address, as http://127.0.0.1:18080. */
    public PcExample(String base) {
        this.base = base;
    }

    /** Signs up anonymously as the PC and keeps its access token. */
    public void signIn() throws IOException {
        accessToken = post("/auth/token", new FormBody.Builder().add("client_id", "webphone-pc")
                .add("grant_type", "scr:anon_owner_grant").build()).get("access_token").getAsString();
    }

    /**
     * The code that the PC shows: a phone that pairs with it joins the PC's account, or, where the
     * phone exchanges it, lets the PC into the phone's account (see joinPhoneAccount).
     */
    public String pairingCode() throws IOException {
        JsonObject code = post("/auth/device", new FormBody.Builder().add("client_id", "webphone-pc")
                .add("access_token", accessToken).build());
        deviceCode = code.get("device_code").getAsString();
        return code.get("user_code").getAsString();
    }

    /** Once the phone has exchanged the code, the PC signs in to the phone's account with it. */
    public void joinPhoneAccount() throws IOException {
        accessToken = post("/auth/token", new FormBody.Builder().add("client_id", "webphone-pc")
                .add("grant_type", "urn:ietf:params:oauth:grant-type:device_code").add("device_code", deviceCode).build())
                .get("access_token").getAsString();
    }

    private JsonObject post(String path, FormBody form) throws IOException {
        try (Response response = http.newCall(new Request.Builder().url(base + path).post(form).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Opens a session to a phone number with the room: the number's owner accepts it and joins. */
    public String openSession(String phoneNumber, String room) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("phoneNumber", phoneNumber);
        body.addProperty("roomId", room);
        Request request = new Request.Builder().url(base + "/api/phone/v1/sessions/open").header("Authorization", "Bearer " + accessToken)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
        try (Response response = http.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("sessionId").getAsString();
        }
    }

    /** Connects as a listener, authenticates and creates a room: its token is what the phone joins. */
    public String openRoom() throws Exception {
        IO.Options options = new IO.Options();
        options.path = "/api/signal/socket.io";
        options.forceNew = true;
        socket = IO.socket(base + "/listener", options);
        socket.on("joined", args -> joined((JSONObject) args[0]));
        socket.on("signal", args -> signal((JSONObject) args[0]));
        socket.on("discover", args -> socket.emit("publishRoom", json()));
        CompletableFuture<Object[]> authenticated = new CompletableFuture<>();
        socket.on(Socket.EVENT_CONNECT, args -> socket.emit("authenticate",
                json("authToken", accessToken), (Ack) authenticated::complete));
        socket.connect();
        expectOk(authenticated.get(WAIT_SECONDS, TimeUnit.SECONDS));
        CompletableFuture<Object[]> created = new CompletableFuture<>();
        socket.emit("createRoom", json(), (Ack) created::complete);
        Object[] reply = created.get(WAIT_SECONDS, TimeUnit.SECONDS);
        return ((JSONObject) reply[1]).getString("roomToken");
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

    private static void expectOk(Object[] ack) {
        if (ack.length != 2 || !"ok".equals(ack[1])) {
            throw new IllegalStateException("refused: " + ack[0]);
        }
    }

    private synchronized void joined(JSONObject joined) {
        initiatorId = joined.optString("id");
        peerConnection = PeerConnectionFactory.builder().createPeerConnectionFactory().createPeerConnection(
                new PeerConnection.RTCConfiguration(new ArrayList<>()), this);
    }

    /** The phone's offer gets an answer; its candidates wait for the offer. */
    private synchronized void signal(JSONObject signal) {
        try {
            JSONObject message = new JSONObject(signal.getString("message"));
            if ("offer".equals(message.optString("type"))) {
                peerConnection.setRemoteDescription(new Sdp(() -> peerConnection.createAnswer(
                        new Sdp(answer -> peerConnection.setLocalDescription(new Sdp(() -> answered(answer)), answer)),
                        new MediaConstraints())), new SessionDescription(SessionDescription.Type.OFFER, message.getString("sdp")));
            } else if ("candidate".equals(message.optString("type"))) {
                IceCandidate candidate = new IceCandidate(message.getString("id"), message.getInt("label"), message.getString("candidate"));
                if (described) {
                    peerConnection.addIceCandidate(candidate);
                } else {
                    early.add(candidate);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized void answered(SessionDescription answer) {
        send(json("type", "answer", "sdp", answer.description));
        described = true;
        for (IceCandidate candidate : early) {
            peerConnection.addIceCandidate(candidate);
        }
        early.clear();
    }

    private void send(JSONObject message) {
        socket.emit("signal", json("message", message.toString(), "id", initiatorId));
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        send(json("type", "candidate", "label", candidate.sdpMLineIndex, "id", candidate.sdpMid, "candidate", candidate.sdp));
    }

    /** The phone's channels: "MainChannel" and "SecondaryChannel". */
    @Override
    public void onDataChannel(DataChannel channel) {
        channels.put(channel.label(), channel);
        channel.registerObserver(new DataChannel.Observer() {
            @Override
            public void onBufferedAmountChange(long previousAmount) {
            }

            @Override
            public void onStateChange() {
            }

            @Override
            public void onMessage(DataChannel.Buffer buffer) {
                received(buffer.data);
            }
        });
    }

    private void received(ByteBuffer data) {
        try {
            Message2 message = Message2.parseFrom(data);
            if (message.getType() == Message2.Type2.RESPONSE) {
                CompletableFuture<Response2> call = calls.remove(message.getResponse().getSeq());
                if (call != null) {
                    call.complete(message.getResponse());
                }
            } else if (message.getType() == Message2.Type2.CLOSED) {
                closed.add(message);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the channel that the phone opens under this label. */
    public DataChannel channel(String label) throws InterruptedException {
        for (int i = 0; i < WAIT_SECONDS * 20 && !channels.containsKey(label); i++) {
            Thread.sleep(50);
        }
        return channels.get(label);
    }

    /** Sends a request for method ("package.Service.method") and waits for its response. */
    public Response2 call(String label, String method, Message request) throws Exception {
        int next = seq.incrementAndGet();
        CompletableFuture<Response2> response = new CompletableFuture<>();
        calls.put(next, response);
        byte[] bytes = Message2.newBuilder().setType(Message2.Type2.REQUEST).setRequest(Request2.newBuilder()
                .setSeq(next).setMethod(method).setPayload(request.toByteString())).build().toByteArray();
        if (!channel(label).send(new DataChannel.Buffer(ByteBuffer.wrap(bytes), true))) {
            throw new IOException("the channel is not open");
        }
        return response.get(WAIT_SECONDS, TimeUnit.SECONDS);
    }

    /** The session's first request, as a PC of protocol 2.5 sends it. */
    public Response2 handshake() throws Exception {
        return call("MainChannel", "session.Session.handshake", HandshakeRequest.newBuilder()
                .setVersion(ProtocolVersion.newBuilder().setMajor(2).setMinor(5).setFlavor("-london")).setOsName("Windows").build());
    }

    /** Leaves the room and closes the peer connection. */
    public void close() {
        left = true;
        if (socket != null) {
            socket.disconnect();
        }
        synchronized (this) {
            if (peerConnection != null) {
                peerConnection.dispose();
            }
        }
    }

    /**
     * Runs a step of the offer and answer once the one before it succeeded. A step still pending
     * when the PC leaves fails on its closed connection; only a failure before that is a fault.
     */
    private class Sdp implements SdpObserver {
        private final java.util.function.Consumer<SessionDescription> next;

        Sdp(Runnable next) {
            this.next = sdp -> next.run();
        }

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
            if (!left) {
                throw new IllegalStateException(error);
            }
        }
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState newState) {
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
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
}
