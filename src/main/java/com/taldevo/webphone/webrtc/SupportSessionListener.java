/*
 * Signaling hooks for support calls. initialize connects to the room at once, and isReady always
 * returns true. startChannels creates the peer connection, attaches the support data-channel
 * listener, starts the camera and adds an audio track. release only sends an end-call message, and
 * stopChannels does nothing.
 */
package com.taldevo.webphone.webrtc;

import com.taldevo.webphone.app.support.SupportDataChannelListener;
import com.taldevo.webphone.webrtc.apprtc.AppRtcClient;
import com.taldevo.webphone.webrtc.apprtc.PeerConnectionClient;

public class SupportSessionListener implements SignalingController {

    private SupportDataChannelListener supportListener;

    public SupportSessionListener(SupportDataChannelListener supportListener) {
        this.supportListener = supportListener;
    }

    @Override
    public void stopChannels(WebRtcSessionManager webRtcSessionController, RPC.RpcProto.Closed.Reason reason) {
        // do nothing
    }

    @Override
    public void startChannels(WebRtcSessionManager webRTCSessionController, PeerConnectionClient peerConnectionClient, AppRtcClient.SignalingParameters params) {
        peerConnectionClient.createPeerConnection(params);
        peerConnectionClient.setDataChannelListener(supportListener);
        webRTCSessionController.startCamera(true, null, null);
        webRTCSessionController.addAudioTrack();
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void initialize(WebRtcSessionManager controller, WebRtcSessionManager.RpcReadyCallback rpcReadyCallback) {
        controller.connectToRoom();
    }

    @Override
    public void release() {
        // This sends the end-call message through the support listener and releases nothing else.
        supportListener.sendEndCall();
    }
}
