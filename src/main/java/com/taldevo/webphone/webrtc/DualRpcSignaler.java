/*
 * Implements SignalingController with two ChannelRpcServer instances, main and secondary, each
 * bound to its own data channel. initialize creates both servers, routes the main server's connect
 * handler to connectToRoom and hands both to the RpcReadyCallback. When that callback's listener
 * fires, both servers start on the session handler only if the main server is still current and
 * the session is CONNECTING. startChannels creates the peer connection, opens one data channel per
 * server and applies the room parameters once both are ready. stopChannels stops and clears both
 * servers.
 */
package com.taldevo.webphone.webrtc;

import com.taldevo.proto.rpc.AbsRpcServer;
import com.taldevo.webphone.webrtc.apprtc.AppRtcClient;
import com.taldevo.webphone.webrtc.apprtc.PeerConnectionClient;
import com.taldevo.webphone.webrtc.apprtc.PeerDataChannel;
import com.taldevo.webphone.webrtc.rpc.ChannelRpcBinding;
import com.taldevo.webphone.webrtc.rpc.ChannelRpcServer;

import java.util.concurrent.atomic.AtomicInteger;

public class DualRpcSignaler implements SignalingController {

    private static final String MAIN_PROTOCOL = "main";
    private static final String SECONDARY_PROTOCOL = "secondary";
    private ChannelRpcServer secondaryServer;
    private ChannelRpcServer mainServer;

    public void initialize(WebRtcSessionManager webRTCSessionController, WebRtcSessionManager.RpcReadyCallback sessionManager) {
        mainServer = new ChannelRpcServer();
        secondaryServer = new ChannelRpcServer();

        mainServer.connectHandler = webRTCSessionController::connectToRoom;

        // Captured so the deferred start can tell whether mainServer has since been replaced by
        // another initialize or cleared by stopChannels.
        AbsRpcServer server = mainServer;
        sessionManager.onRpcReady( server, secondaryServer, reason -> {
            webRTCSessionController.runOnHandler(() -> {
                startServerIfConnecting(server, webRTCSessionController);
            });
        });

    }

    private void startServerIfConnecting(AbsRpcServer serverToStart, WebRtcSessionManager webRTCSessionController) {
        // The secondary server is started before the main one.
        if (mainServer == serverToStart && webRTCSessionController.getState() == WebRtcSessionManager.SessionState.CONNECTING) {
            secondaryServer.start();
            mainServer.start();
        }
    }

    @Override
    public void release() {
    }


    public boolean isReady() {
        return false;
    }

    private void startChannel(WebRtcSessionManager webRTCSessionController, String label, String protocol, PeerConnectionClient peerConnectionClient, ChannelRpcServer server, Runnable done) {
        PeerConnectionClient.DataChannelParameters params = new PeerConnectionClient.DataChannelParameters(true, -1, -1, protocol, false, -1);
        ChannelRpcBinding binding = new ChannelRpcBinding();

        // The channel is skipped, but done still runs, so the countdown in startChannels can reach
        // zero.
        if (peerConnectionClient == null) {
            done.run();
            return;
        }

        peerConnectionClient.createDataChannelWithEvents(
                params, label, binding.createObserver(), channel -> {
                    onSignalingReady(webRTCSessionController, binding, server, done, channel);
                }
        );
    }

    private static void onSignalingReady(WebRtcSessionManager webRTCSessionController, ChannelRpcBinding binding, ChannelRpcServer server, Runnable done, PeerDataChannel channel) {
        // The data-channel event is moved onto the session handler so binding and server setup run
        // there.
        webRTCSessionController.runOnHandler(() -> onRpcReady(binding, channel, server, done));
    }

    private static void onRpcReady(ChannelRpcBinding binding, PeerDataChannel channel, ChannelRpcServer server, Runnable done) {
        // The channel is set on the binding before the server attaches it, and done runs last so
        // the countdown only sees fully attached channels.
        binding.setChannel(channel);
        server.attachChannel(binding);
        done.run();
    }

    public void startChannels(WebRtcSessionManager webRTCSessionController, PeerConnectionClient peerConnectionClient, AppRtcClient.SignalingParameters signalingParameters) {

        peerConnectionClient.createPeerConnection(signalingParameters);

        // Starts at 2, one per channel, and the second completion in either order applies the room
        // params; for example, main ready gives 1, then secondary ready gives 0 and triggers
        // applyRoomParams.
        AtomicInteger remaining = new AtomicInteger(2);
        final Runnable setup = () -> onChannelStarted(remaining, webRTCSessionController, signalingParameters);
        startChannel(webRTCSessionController, "MainChannel", MAIN_PROTOCOL, peerConnectionClient, mainServer, setup);
        startChannel(webRTCSessionController, "SecondaryChannel", SECONDARY_PROTOCOL, peerConnectionClient, secondaryServer, setup);
    }

    private static void onChannelStarted(AtomicInteger remaining, WebRtcSessionManager webRTCSessionController, AppRtcClient.SignalingParameters signalingParameters) {
        if (remaining.decrementAndGet() <= 0) {
            webRTCSessionController.applyRoomParams(signalingParameters);
        }
    }

    public void stopChannels(WebRtcSessionManager webRTCSessionController, RPC.RpcProto.Closed.Reason reason) {
        // Each server is nulled after stopping, so a repeated call does nothing; initialize must
        // run again before the servers are used.
        if (secondaryServer != null) {
            secondaryServer.stop(reason);
            secondaryServer = null;
        }
        if (mainServer != null) {
            mainServer.stop(reason);
            mainServer = null;
        }
    }
}
