package com.taldevo.webphone.webrtc.apprtc;

import com.taldevo.webphone.webrtc.RoomInfo;

import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

/**
 * A signaling client: joins a room (or discovers published ones) and carries the session
 * descriptions and ICE candidates of one peer connection to the other side. Everything it learns
 * goes to its Events, tagged with the client that sent it.
 */
public interface AppRtcClient {

    /**
     * What to connect to: a room by its id, or, when discovering, the listeners of a target sid.
     */
    class RoomConnectionParameters {
        public final String roomId;
        public final boolean isDiscover;
        public final String discoverTarget;

        public RoomConnectionParameters(String roomId) {
            this.roomId = roomId;
            this.isDiscover = false;
            this.discoverTarget = null;
        }

        public RoomConnectionParameters(boolean isDiscover, String discoverTarget) {
            this.roomId = null;
            this.isDiscover = isDiscover;
            this.discoverTarget = discoverTarget;
        }
    }

    /**
     * What joining a room gives: the ICE servers, whether this side makes the offer, the other
     * side's id, and, for an answering side, an offer and candidates that came with the join.
     */
    class SignalingParameters {
        public final List<PeerConnection.IceServer> iceServers;
        public final boolean initiator;
        public final String clientId;
        public final SessionDescription offerSdp;
        public final List<IceCandidate> iceCandidates;

        public SignalingParameters(List<PeerConnection.IceServer> iceServers, boolean initiator, String clientId,
                                   String wssUrl, String wssPostUrl, SessionDescription offerSdp,
                                   List<IceCandidate> iceCandidates) {
            this.iceServers = iceServers;
            this.initiator = initiator;
            this.clientId = clientId;
            this.offerSdp = offerSdp;
            this.iceCandidates = iceCandidates;
        }
    }

    interface Events {
        void onConnectedToRoom(AppRtcClient client, SignalingParameters params);

        void onRoomPublished(AppRtcClient client, RoomInfo roomInfo);

        void onRemoteDescription(AppRtcClient client, SessionDescription sdp);

        void onRemoteIceCandidate(AppRtcClient client, IceCandidate candidate);

        void onRemoteIceCandidatesRemoved(AppRtcClient client, IceCandidate[] candidates);

        void onRemoteClientLeft(AppRtcClient client);

        void onChannelClose(AppRtcClient client);

        void onChannelError(AppRtcClient client, String description);
    }

    void connectToRoom(RoomConnectionParameters connectionParameters);

    void sendOfferSdp(SessionDescription sdp);

    void sendAnswerSdp(SessionDescription sdp);

    void sendLocalIceCandidate(IceCandidate candidate);

    void sendLocalIceCandidateRemovals(IceCandidate[] candidates);

    void requestRenegotiation();

    void requestTransceiver();

    void disconnect();
}
