/*
 * Operations a signaling component offers a WebRtcSessionManager: initializing with an RPC-ready
 * callback, starting channels for a peer connection and signaling parameters, stopping them with a
 * close reason, releasing, and reporting readiness.
 */
package com.taldevo.webphone.webrtc;

import com.taldevo.webphone.webrtc.apprtc.AppRtcClient;
import com.taldevo.webphone.webrtc.apprtc.PeerConnectionClient;

public interface SignalingController {
    void initialize(WebRtcSessionManager webRTCSessionController, WebRtcSessionManager.RpcReadyCallback sessionManager);

    void startChannels(WebRtcSessionManager webRTCSessionController, PeerConnectionClient peerConnectionClient, AppRtcClient.SignalingParameters signalingParameters);

    void stopChannels(WebRtcSessionManager webRTCSessionController, RPC.RpcProto.Closed.Reason reason);

    void release();

    boolean isReady();
}
