package com.taldevo.webphone.webrtc.apprtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.HandlerThread;

import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.session.HandshakeRequest;
import com.taldevo.proto.rpc.services.session.HandshakeResponse;
import com.taldevo.proto.rpc.services.session.IsAliveResponse;
import com.taldevo.proto.rpc.services.session.ProtocolVersion;
import com.taldevo.webphone.StandIn;
import com.taldevo.webphone.auth.AuthStateManager;
import com.taldevo.webphone.services.SessionService;
import com.taldevo.webphone.webrtc.controller.IceCandidateMessageBuilder;
import com.taldevo.webphone.webrtc.rpc.ChannelRpcBinding;
import com.taldevo.webphone.webrtc.rpc.ChannelRpcServer;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import RPC.RpcProto.Closed;
import RPC.RpcProto.Response2;
import stubs.pc.PcExample;
import stubs.server.StandInServer;

/**
 * The phone pairs with the PC example through the code handler, then serves SessionService to it
 * over data channels wrapped in PeerDataChannel and ChannelRpcBinding on ChannelRpcServers, as
 * DualRpcSignaler joins them. The phone's peer connection and its room join are driven here as
 * PeerConnectionClient and InitiatorSignalingController would drive them: those wait for other
 * areas' classes (README, "Files left out of the build").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataChannelSessionTest implements PeerConnection.Observer {
    private static final String BASE = "http://127.0.0.1:" + StandInServer.DEFAULT_PORT;
    private final Context context = RuntimeEnvironment.getApplication();
    private final PcExample pc = new PcExample(BASE);
    private final ChannelRpcServer main = new ChannelRpcServer();
    private final ChannelRpcServer secondary = new ChannelRpcServer();
    private final AtomicReference<HandshakeRequest> handshake = new AtomicReference<>();
    private final IceCandidateMessageBuilder messages = new IceCandidateMessageBuilder();
    private final CompletableFuture<Void> answered = new CompletableFuture<>();
    private Socket socket;
    private PeerConnection peer;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.server.stop();
    }

    @Before
    public void signIn() throws Exception {
        StandIn.signOut(context);
        pc.signIn();
    }

    @After
    public void close() {
        main.stop(Closed.Reason.USER_REQUESTED);
        secondary.stop(Closed.Reason.USER_REQUESTED);
        if (socket != null) {
            socket.disconnect();
        }
        if (peer != null) {
            peer.dispose();
        }
        pc.close();
    }

    /** Starting the servers joins the room, whose join brings the channels and then the offer. */
    private void start(String room) {
        HandlerThread rpcThread = new HandlerThread("rpc");
        rpcThread.start();
        main.registerService(new SessionService((request, callback) -> {
            handshake.set(request);
            callback.onResponse(HandshakeResponse.newBuilder().setVersion(request.getVersion()).setOsName("Android").build());
        }, rpcThread.getLooper()));
        main.connectHandler = () -> join(room);
        secondary.start();
        main.start();
    }

    private void join(String room) {
        IO.Options options = new IO.Options();
        options.path = "/api/signal/socket.io";
        options.forceNew = true;
        try {
            socket = IO.socket(BASE + "/initiator", options);
            JSONObject token = new JSONObject().put("authToken", AuthStateManager.getInstance(context).getState().getAccessToken());
            socket.on("signal", args -> signal((JSONObject) args[0]));
            socket.on(Socket.EVENT_CONNECT, args -> socket.emit("authenticate", token,
                    (Ack) ok -> socket.emit("joinRoom", messages.buildJoinRoomMessage(room), (Ack) joined -> offer())));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        socket.connect();
    }

    private void offer() {
        peer = PeerConnectionFactory.builder().createPeerConnectionFactory()
                .createPeerConnection(new PeerConnection.RTCConfiguration(new ArrayList<>()), this);
        attach("MainChannel", "main", main);
        attach("SecondaryChannel", "secondary", secondary);
        peer.createOffer(new Sdp() {
            @Override
            public void onCreateSuccess(SessionDescription sdp) {
                peer.setLocalDescription(new Sdp(), sdp);
                socket.emit("signal", messages.wrapSignalMessage(messages.buildOfferMessage(sdp)));
            }
        }, new MediaConstraints());
    }

    private void attach(String label, String protocol, ChannelRpcServer server) {
        DataChannel.Init init = new DataChannel.Init();
        init.protocol = protocol;
        ChannelRpcBinding binding = new ChannelRpcBinding();
        binding.setChannel(new PeerDataChannel(peer.createDataChannel(label, init), binding.createObserver()));
        server.attachChannel(binding);
    }

    private void signal(JSONObject signal) {
        try {
            JSONObject message = new JSONObject(signal.getString("message"));
            if (message.getString("type").equals("answer")) {
                peer.setRemoteDescription(new Sdp() {
                    @Override
                    public void onSetSuccess() {
                        answered.complete(null);
                    }
                }, new SessionDescription(SessionDescription.Type.ANSWER, message.getString("sdp")));
            } else {
                IceCandidate candidate = new IceCandidate(message.getString("id"), message.getInt("label"), message.getString("candidate"));
                answered.thenRun(() -> peer.addIceCandidate(candidate));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void pairsThenServesTheHandshakeOverTheDataChannel() throws Exception {
        String sid = StandIn.pair(context, pc.pairingCode());
        assertFalse(sid, sid.startsWith("error"));
        assertNotNull(StandIn.server.device(AuthStateManager.getInstance(context).getSessionId()));
        start(pc.openRoom());

        Response2 reply = pc.call("MainChannel", "session.Session.handshake", HandshakeRequest.newBuilder()
                .setVersion(ProtocolVersion.newBuilder().setMajor(2).setMinor(5).setFlavor("-london")).setOsName("Windows").build());
        assertTrue(reply.getOk());
        assertEquals("Android", HandshakeResponse.parseFrom(reply.getPayload()).getOsName());
        assertEquals("Windows", handshake.get().getOsName());
        Response2 alive = pc.call("MainChannel", "session.Session.isAlive", Empty.getDefaultInstance());
        assertTrue(IsAliveResponse.parseFrom(alive.getPayload()).getAlive());
    }

    @Test
    public void anUnknownCodeDoesNotPair() {
        assertTrue(StandIn.pair(context, "BCDFGHJK").startsWith("error"));
    }

    @Test
    public void stoppingTheServersTellsThePcWhyOnEachChannel() throws Exception {
        StandIn.pair(context, pc.pairingCode());
        start(pc.openRoom());
        assertNotNull(pc.channel("SecondaryChannel"));

        main.stop(Closed.Reason.UNPAIR);
        secondary.stop(Closed.Reason.UNPAIR);
        for (int i = 0; i < 2; i++) {
            assertEquals(Closed.Reason.UNPAIR, pc.closed.take().getClosed().getReason());
        }
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        socket.emit("signal", messages.wrapSignalMessage(messages.buildCandidateMessage(candidate)));
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState newState) { }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState newState) { }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) { }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState newState) { }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) { }

    @Override
    public void onAddStream(MediaStream stream) { }

    @Override
    public void onRemoveStream(MediaStream stream) { }

    @Override
    public void onDataChannel(DataChannel dataChannel) { }

    @Override
    public void onRenegotiationNeeded() { }

    private static class Sdp implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription sdp) { }

        @Override
        public void onSetSuccess() { }

        @Override
        public void onCreateFailure(String error) {
            throw new AssertionError(error);
        }

        @Override
        public void onSetFailure(String error) {
            throw new AssertionError(error);
        }
    }
}
