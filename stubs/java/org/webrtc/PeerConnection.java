/*
 * Stand-in for the WebRTC library (org.webrtc): the app calls members that no published build has
 * (a vendor-patched fork) and the native library cannot load on a JVM. Only the members the app
 * calls are here.
 *
 * Peer connections in one process really connect: offers and answers are SDP text with ICE
 * credentials, each connection gathers one host candidate whose port names it in this process,
 * and once both sides hold each other's descriptions and one holds the other's candidate, ICE and
 * the peer connection go CONNECTED. Data channels then open in pairs and carry bytes in order.
 * There is no DTLS or SCTP underneath: the bytes go from one end's thread to the other's. Media
 * (tracks, capturers, renderers, codecs) are plain stand-ins that carry nothing.
 * Observers run on each connection's own thread, as the library's signaling thread.
 */
package org.webrtc;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PeerConnection {
    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum KeyType { RSA, ECDSA }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        public IceServer(String uri, String username, String password) {
            this.urls = Collections.singletonList(uri);
            this.username = username;
            this.password = password;
        }

        @Override
        public String toString() {
            return urls + " [" + username + ":" + password + "]";
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;
        public boolean enableDtlsSrtp = true;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onConnectionChange(PeerConnectionState newState) {
        }

        default void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
        }

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }
    }

    /** The process's "network": each connection's host candidate port names it here. */
    private static final Map<Integer, PeerConnection> NETWORK = new ConcurrentHashMap<>();
    private static final AtomicInteger PORTS = new AtomicInteger(50000);
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern UFRAG = Pattern.compile("(?m)^a=ice-ufrag:(\\S+)");
    private static final Pattern MID = Pattern.compile("(?m)^a=mid:(\\S+)");

    private final Observer observer;
    private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "webrtc-signaling");
        t.setDaemon(true);
        return t;
    });
    private final int port = PORTS.incrementAndGet();
    private final String ufrag = token(4);
    private final String password = token(12);
    private final long sessionId = Math.abs(RANDOM.nextLong());
    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private final List<DataChannel> channels = new ArrayList<>();
    private final Set<Integer> remotePorts = new HashSet<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private String remoteUfrag;
    private SignalingState signalingState = SignalingState.STABLE;
    private int version;
    private int mids;
    private String applicationMid;
    private boolean gathered;
    private boolean renegotiationWaiting;
    private int changes;
    private int described;
    private int operations;
    private boolean closed;
    private PeerConnection remote;
    private long bytesSent;
    private long bytesReceived;

    PeerConnection(Observer observer) {
        this.observer = observer;
        NETWORK.put(port, this);
    }

    private static String token(int bytes) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            s.append(Integer.toHexString(0x100 | RANDOM.nextInt(256)).substring(1));
        }
        return s.toString();
    }

    /** Runs on this connection's thread, unless the connection was disposed, even meanwhile. */
    void post(Runnable task) {
        try {
            thread.execute(task);
        } catch (RejectedExecutionException disposed) {
            // dispose shut the thread down on another thread: the task is dropped
        }
    }

    synchronized void countBytes(long sent, long received) {
        bytesSent += sent;
        bytesReceived += received;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        operation(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, describe(null))));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        operation(() -> {
            SessionDescription offer;
            synchronized (this) {
                offer = signalingState == SignalingState.HAVE_REMOTE_OFFER ? remoteDescription : null;
            }
            if (offer == null) {
                sdpObserver.onCreateFailure("CreateAnswer called without a remote offer");
            } else {
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, describe(offer)));
            }
        });
    }

    /**
     * The offer's sections are one per transceiver, then the data channels' section once a
     * channel exists; an answer takes the offer's sections in the offer's order.
     */
    private synchronized String describe(SessionDescription offer) {
        List<String> sections = new ArrayList<>();
        if (offer == null) {
            described = changes;
            for (RtpTransceiver transceiver : transceivers) {
                if (transceiver.mid == null) {
                    transceiver.mid = Integer.toString(mids++);
                }
                sections.add(transceiver.kind + " " + transceiver.mid);
            }
            if (!channels.isEmpty()) {
                applicationMid = applicationMid != null ? applicationMid : Integer.toString(mids++);
                sections.add("application " + applicationMid);
            }
        } else {
            for (String section : offer.description.split("(?m)^(?=m=)")) {
                Matcher mid = MID.matcher(section);
                if (section.startsWith("m=") && mid.find()) {
                    sections.add(section.substring(2, section.indexOf(' ')) + " " + mid.group(1));
                }
            }
        }
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + sessionId + " " + (++version) + " IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        sdp.append("a=group:BUNDLE");
        for (String section : sections) {
            sdp.append(' ').append(section.split(" ")[1]);
        }
        sdp.append("\r\n");
        for (String section : sections) {
            String kind = section.split(" ")[0];
            String mid = section.split(" ")[1];
            if (kind.equals("application")) {
                sdp.append("m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\n");
            } else {
                sdp.append("m=").append(kind).append(kind.equals("audio") ? " 9 UDP/TLS/RTP/SAVPF 111 103\r\n" : " 9 UDP/TLS/RTP/SAVPF 96 98 102\r\n");
            }
            sdp.append("c=IN IP4 0.0.0.0\r\na=ice-ufrag:").append(ufrag).append("\r\na=ice-pwd:").append(password)
                    .append("\r\na=setup:").append(offer == null ? "actpass" : "active").append("\r\na=mid:").append(mid).append("\r\n");
            if (kind.equals("application")) {
                sdp.append("a=sctp-port:5000\r\na=max-message-size:262144\r\n");
                continue;
            }
            RtpTransceiver transceiver = transceiver(mid);
            MediaStreamTrack track = transceiver == null ? null : transceiver.sender.track();
            sdp.append(track == null ? "a=recvonly\r\n" : "a=sendrecv\r\na=msid:" + transceiver.streamId + " " + track.id() + "\r\n");
            sdp.append(kind.equals("audio") ? "a=rtpmap:111 opus/48000/2\r\na=rtpmap:103 ISAC/16000\r\n"
                    : "a=rtpmap:96 VP8/90000\r\na=rtpmap:98 VP9/90000\r\na=rtpmap:102 H264/90000\r\n");
        }
        return sdp.toString();
    }

    private RtpTransceiver transceiver(String mid) {
        for (RtpTransceiver transceiver : transceivers) {
            if (mid.equals(transceiver.mid)) {
                return transceiver;
            }
        }
        return null;
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        operation(() -> {
            String error = apply(sdp, true);
            if (error != null) {
                sdpObserver.onSetFailure(error);
                return;
            }
            sdpObserver.onSetSuccess();
            gather();
            connect();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        operation(() -> {
            String error = apply(sdp, false);
            if (error != null) {
                sdpObserver.onSetFailure(error);
                return;
            }
            sdpObserver.onSetSuccess();
            connect();
        });
    }

    /** Moves the signaling state as an offer or an answer from either side does. */
    private String apply(SessionDescription sdp, boolean local) {
        SignalingState next;
        synchronized (this) {
            if (closed) {
                return "the peer connection is closed";
            }
            boolean offer = sdp.type == SessionDescription.Type.OFFER;
            SignalingState waiting = local ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.HAVE_LOCAL_OFFER;
            if (offer ? signalingState == waiting : signalingState != waiting) {
                return "Called in wrong state: " + signalingState;
            }
            if (local) {
                localDescription = sdp;
            } else {
                Matcher m = UFRAG.matcher(sdp.description);
                if (!m.find()) {
                    return "no ice-ufrag in the session description";
                }
                remoteDescription = sdp;
                remoteUfrag = m.group(1);
            }
            next = offer ? (local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER) : SignalingState.STABLE;
            signalingState = next;
        }
        observer.onSignalingChange(next);
        return null;
    }

    /** Creating or setting a description: one operation of the chain, in order on this connection's thread. */
    private void operation(Runnable task) {
        synchronized (this) {
            operations++;
        }
        post(() -> {
            task.run();
            boolean check;
            synchronized (this) {
                check = --operations == 0 && renegotiationWaiting;
            }
            if (check) {
                checkRenegotiation();
            }
        });
    }

    private void renegotiationNeeded() {
        synchronized (this) {
            changes++;
        }
        checkRenegotiation();
    }

    /**
     * As the library: renegotiation is asked for within the call that changed the connection if
     * no operation is pending and signaling is STABLE, else once both hold, and only if the last
     * offer made does not hold the tracks and channels yet.
     */
    private void checkRenegotiation() {
        synchronized (this) {
            renegotiationWaiting = operations > 0 || signalingState != SignalingState.STABLE;
            if (renegotiationWaiting || described == changes) {
                return;
            }
        }
        observer.onRenegotiationNeeded();
    }

    private void gather() {
        String mid;
        synchronized (this) {
            if (gathered) {
                return;
            }
            gathered = true;
            Matcher m = MID.matcher(localDescription.description);
            mid = m.find() ? m.group(1) : "0";
        }
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        observer.onIceCandidate(new IceCandidate(mid, 0,
                "candidate:1 1 udp 2122260223 127.0.0.1 " + port + " typ host generation 0 ufrag " + ufrag));
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        String[] parts = candidate.sdp.split(" ");
        synchronized (this) {
            if (remoteDescription == null || parts.length < 6) {
                return false;
            }
            remotePorts.add(Integer.parseInt(parts[5]));
        }
        post(this::connect);
        return true;
    }

    public boolean removeIceCandidates(IceCandidate[] candidates) {
        synchronized (this) {
            for (IceCandidate candidate : candidates) {
                String[] parts = candidate.sdp.split(" ");
                if (parts.length >= 6) {
                    remotePorts.remove(Integer.parseInt(parts[5]));
                }
            }
        }
        return true;
    }

    /**
     * Connectivity check: a candidate names a connection whose credentials both sides hold. Only
     * one side needs the other's candidate, as with a peer-reflexive candidate.
     */
    private void connect() {
        PeerConnection peer = null;
        synchronized (NETWORK) {
            synchronized (this) {
                if (remote == null && !closed && localDescription != null && remoteDescription != null) {
                    for (int p : remotePorts) {
                        PeerConnection candidate = NETWORK.get(p);
                        if (candidate != null && candidate != this && candidate.matches(ufrag, remoteUfrag)) {
                            peer = candidate;
                            remote = peer;
                            peer.remote = this;
                            break;
                        }
                    }
                }
            }
        }
        if (peer != null) {
            PeerConnection other = peer;
            connected(other);
            other.post(() -> other.connected(this));
        }
        openChannels();
    }

    private synchronized boolean matches(String theirUfrag, String myUfrag) {
        return remote == null && !closed && localDescription != null && theirUfrag.equals(remoteUfrag) && ufrag.equals(myUfrag);
    }

    private void connected(PeerConnection peer) {
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        observer.onConnectionChange(PeerConnectionState.CONNECTING);
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        observer.onSelectedCandidatePairChanged(new CandidatePairChangeEvent(
                new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 " + port + " typ host"),
                new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 " + peer.port + " typ host"),
                0, "selected"));
        observer.onConnectionChange(PeerConnectionState.CONNECTED);
        peer.post(peer::openChannels);
    }

    /** Once both descriptions carry the data channels' section, each unopened channel opens. */
    private void openChannels() {
        List<DataChannel> opening = new ArrayList<>();
        PeerConnection peer;
        synchronized (this) {
            peer = remote;
            if (peer == null || closed || !localDescription.description.contains("m=application")
                    || !remoteDescription.description.contains("m=application")) {
                return;
            }
            for (DataChannel channel : channels) {
                if (channel.remote == null && channel.state() == DataChannel.State.CONNECTING) {
                    opening.add(channel);
                }
            }
        }
        for (DataChannel channel : opening) {
            if (channel.init.negotiated) {
                synchronized (NETWORK) {
                    DataChannel other = channel.remote == null ? peer.negotiated(channel.init.id) : null;
                    if (other != null) {
                        channel.open(other);
                        other.open(channel);
                    }
                }
            } else {
                // Both ends are open before the peer is told of its end, so that nothing either
                // end sends is dropped: it waits in the other end until that end's observer reads it.
                DataChannel other = new DataChannel(peer, channel.label(), channel.init);
                other.open(channel);
                channel.open(other);
                peer.addChannel(other);
                peer.post(() -> peer.observer.onDataChannel(other));
            }
        }
    }

    private synchronized DataChannel negotiated(int id) {
        for (DataChannel channel : channels) {
            if (channel.init.negotiated && channel.init.id == id && channel.remote == null) {
                return channel;
            }
        }
        return null;
    }

    private synchronized void addChannel(DataChannel channel) {
        channels.add(channel);
    }

    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        DataChannel channel = new DataChannel(this, label, init);
        boolean first;
        synchronized (this) {
            first = channels.isEmpty();
            channels.add(channel);
        }
        if (first) {
            renegotiationNeeded();
        }
        post(this::openChannels);
        return channel;
    }

    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        RtpTransceiver transceiver = new RtpTransceiver(track.kind(), new RtpSender(track), streamIds.isEmpty() ? "-" : streamIds.get(0));
        synchronized (this) {
            transceivers.add(transceiver);
        }
        renegotiationNeeded();
        return transceiver.sender;
    }

    public boolean removeTrack(RtpSender sender) {
        sender.setTrack(null, false);
        renegotiationNeeded();
        return true;
    }

    public synchronized List<RtpSender> getSenders() {
        List<RtpSender> senders = new ArrayList<>();
        for (RtpTransceiver transceiver : transceivers) {
            senders.add(transceiver.sender);
        }
        return senders;
    }

    public synchronized List<RtpTransceiver> getTransceivers() {
        return new ArrayList<>(transceivers);
    }

    public synchronized SessionDescription getLocalDescription() {
        return localDescription;
    }

    public synchronized SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    /** The legacy report of the selected candidate pair, while connected. */
    public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        post(() -> {
            List<StatsReport> reports = new ArrayList<>();
            synchronized (this) {
                if (remote != null) {
                    double now = System.currentTimeMillis();
                    reports.add(new StatsReport("Channel-0-1", "googComponent", now,
                            new StatsReport.Value[]{new StatsReport.Value("selectedCandidatePairId", "Conn-0")}));
                    reports.add(new StatsReport("Conn-0", "googCandidatePair", now, new StatsReport.Value[]{
                            new StatsReport.Value("googLocalCandidateType", "local"),
                            new StatsReport.Value("googRemoteCandidateType", "local"),
                            new StatsReport.Value("bytesSent", Long.toString(bytesSent)),
                            new StatsReport.Value("bytesReceived", Long.toString(bytesReceived))}));
                }
            }
            statsObserver.onComplete(reports.toArray(new StatsReport[0]));
        });
        return true;
    }

    public boolean startRtcEventLog(int fileDescriptor, int maxSizeBytes) {
        return false;
    }

    public void stopRtcEventLog() {
    }

    /** Closes the channels; the peer loses its channels and, as on a consent timeout, ICE. */
    public void close() {
        PeerConnection peer;
        List<DataChannel> open;
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
            peer = remote;
            remote = null;
            open = new ArrayList<>(channels);
            signalingState = SignalingState.CLOSED;
        }
        NETWORK.remove(port);
        for (DataChannel channel : open) {
            channel.close();
        }
        if (peer != null) {
            peer.post(peer::lost);
        }
        post(() -> {
            observer.onSignalingChange(SignalingState.CLOSED);
            observer.onIceConnectionChange(IceConnectionState.CLOSED);
            observer.onConnectionChange(PeerConnectionState.CLOSED);
        });
    }

    private void lost() {
        synchronized (this) {
            if (closed) {
                return;
            }
            remote = null;
        }
        observer.onIceConnectionChange(IceConnectionState.DISCONNECTED);
        observer.onConnectionChange(PeerConnectionState.DISCONNECTED);
    }

    public void dispose() {
        close();
        thread.shutdown();
    }
}
