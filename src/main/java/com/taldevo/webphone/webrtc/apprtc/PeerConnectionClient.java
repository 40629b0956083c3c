/*
 * Wraps one WebRTC PeerConnectionFactory and one PeerConnection for a call that carries local
 * audio, per-peer video capture tracks and data channels, and it drives offer/answer negotiation
 * with SDP rewriting. Most public methods post their work to a single static executor thread, and
 * the PCObserver and SDPObserver callbacks hop back onto that thread, so connection state, the
 * capture maps and the candidate queue are changed there in posting order. The expected call order
 * is construction (which queues WebRTC initialization), then createPeerConnectionFactory2, then
 * createPeerConnection, then offers or answers, candidates and tracks, and finally close. Created
 * SDP is rewritten for codec preference and SCTP lines before it is set locally; remote SDP gets
 * codec preference and an Opus bitrate before it is applied. Errors from SDP, ICE, DTLS and the
 * audio device module all pass through postError, which reports to PeerConnectionEvents only while
 * closed is false and then sets closed.
 */
package com.taldevo.webphone.webrtc.apprtc;

import android.content.Context;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.taldevo.log.Logger;
import com.taldevo.webphone.webrtc.model.PeerConnectionParameters;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.CandidatePairChangeEvent;
import org.webrtc.DataChannel;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.HardwareVideoEncoder;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.RtpParameters;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpSender;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Peer connection client implementation.
 *
 * Public methods are routed to a single executor thread.
 */
public class PeerConnectionClient {
    /**
     * Compared with MediaStreamTrack.kind() in findVideoSenders to pick the video senders out of
     * all senders.
     */
    public static final String VIDEO_KIND = "video";
    /**
     * Used both as the stream id the audio track is added under and as the id of the audio track
     * itself.
     */
    public static final String LOCAL_STREAM_ID = "ARDAMSv1";
    private static final String TAG = "PCRTCClient";
    /**
     * Codec names matched against the configured video codec in getSdpVideoCodecName and placed
     * into the rtpmap patterns of preferCodec and applyBitrateToSdp; both H.264 profile names map
     * to plain H264 there.
     */
    private static final String VP8_CODEC = "VP8";
    private static final String VP9_CODEC = "VP9";
    private static final String H264_CODEC = "H264";
    private static final String H264_BASELINE_PROFILE = "H264 Baseline";
    private static final String H264_HIGH_PROFILE = "H264 High";
    /**
     * Opus is the only codec whose bitrate is written into remote SDP; ISAC is moved to the front
     * only when it is the configured audio codec.
     */
    private static final String OPUS_CODEC = "opus";
    private static final String ISAC_CODEC = "ISAC";
    /**
     * Appended to a video codec's fmtp line by applyBitrateToSdp with the value left in kbps,
     * unconverted.
     */
    private static final String START_BITRATE_PARAM = "x-google-start-bitrate";
    /**
     * buildFieldTrials appends these strings directly one after another, so each one ends with a
     * slash.
     */
    private static final String FLEXFEC_FIELD_TRIAL = "WebRTC-FlexFEC-03-Advertised/Enabled/WebRTC-FlexFEC-03/Enabled/";
    private static final String INTEL_VP8_FIELD_TRIAL = "WebRTC-IntelVP8/Enabled/";
    private static final String MIN_RESAMPLING_FIELD_TRIAL = "WebRTC-Audio-MinimizeResamplingOnMobile/Enabled/";
    /**
     * Appended to the audio codec's fmtp line in bits per second, so an audio start bitrate of 32
     * kbps becomes maxaveragebitrate=32000.
     */
    private static final String MAX_AVERAGE_BITRATE_PARAM = "maxaveragebitrate";
    /**
     * Constraint keys added as mandatory "false" values in createMediaConstraints when the
     * parameters turn audio processing off.
     */
    private static final String ECHO_CANCELLATION_CONSTRAINT = "googEchoCancellation";
    private static final String AUTO_GAIN_CONTROL_CONSTRAINT = "googAutoGainControl";
    private static final String HIGHPASS_FILTER_CONSTRAINT = "googHighpassFilter";
    private static final String NOISE_SUPPRESSION_CONSTRAINT = "googNoiseSuppression";
    private static final String DTLS_SRTP_KEY_AGREEMENT_CONSTRAINT = "DtlsSrtpKeyAgreement";
    /**
     * Fallback capture size and rate, used by the initial captureFormat and wherever the
     * parameters give a zero width, height or fps.
     */
    public static final int DEFAULT_VIDEO_WIDTH = 1280;
    public static final int DEFAULT_VIDEO_HEIGHT = 720;
    public static final int DEFAULT_VIDEO_FPS = 30;
    /**
     * Pixel threshold for isLargeCapture: 1280 × 720 = 921600, so a 1280x720 capture counts as
     * large and 960x540 (518400 pixels) does not.
     */
    public static final int MAX_VIDEO_PIXELS = 1280 * 720;
    /**
     * Multiplier from kbps to bps for the bitrate limits written into SDP and into RtpParameters,
     * e.g. 500 kbps becomes 500000.
     */
    private static final int BPS_IN_KBPS = 1000;
    private static final String EVENT_LOG_DIR = "rtc_event_log";
    private static final boolean ENABLE_DEFAULT = true;
    /**
     * One static single-thread executor shared by every instance; tasks run one at a time in
     * submission order, which is what keeps the fields below consistent when they are touched only
     * from queued tasks.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * SCTP MTU values written into a=sctp-mtu lines by preferSctpMtu: 16384 when sctpMtuSupplier
     * returns true, 1200 when it returns false.
     */
    private static int PREFERRED_SCTP_MTU = 16 * 1024;
    private static int DEFAULT_SCTP_MTU = 1200;
    /**
     * Starts from ENABLE_DEFAULT, so buildFieldTrials appends the IncludeWifiDirect trial.
     */
    private static boolean WIFI_DIRECT_ENABLED = ENABLE_DEFAULT;
    /**
     * Read in buildFieldTrials, which runs in the constructor, and again in
     * SDPObserver.onCreateSuccess for every created SDP, so it must be set before construction for
     * the field trial part to apply.
     */
    private static boolean SCREENCAST_OPTIMIZATIONS_ENABLED = false;
    private final PeerConnectionParameters peerConnectionParameters;
    private final PeerConnectionEvents events;
    /**
     * Single observer instances reused for every PeerConnection callback and every SDP create or
     * set call; both move their real work onto EXECUTOR.
     */
    private final PCObserver pcObserver = new PCObserver();
    private final SDPObserver sdpObserver = new SDPObserver();
    /**
     * One Timer drives stats polling; once close or enableStatsTimer(false) cancels it, it cannot
     * schedule anything again.
     */
    private final Timer statsTimer = new Timer();
    private final EglBase eglBase;
    private final Context appContext;
    /**
     * Desired enabled state of the local audio track, applied when the track is created and by
     * setAudioEnabledInternal.
     */
    private boolean audioEnabled = true;
    /**
     * Built on the executor by initPeerConnectionFactory, then disposed and set to null in
     * closeInternal.
     */
    private PeerConnectionFactory factory;
    @Nullable
    private PeerConnection peerConnection;
    @Nullable
    private AudioSource audioSource;
    @Nullable
    private RtcEventLog rtcEventLog;
    @Nullable
    private AudioTrack localAudioTrack;
    private DataChannelListener dataChannelListener;
    private boolean closed;
    private AppRtcClient.SignalingParameters signalingParameters;
    private MediaConstraints audioConstraints;
    private MediaConstraints sdpConstraints;
    /**
     * Remote candidates that arrive before the remote description is in place. A non-null list
     * means "queue"; drainRemoteCandidates adds them all and sets it to null, so later candidates
     * go straight to the connection.
     */
    @Nullable
    private List<IceCandidate> queuedRemoteCandidates;
    private boolean isInitiator;
    /**
     * The last SDP produced and rewritten in onCreateSuccess; handleSetSuccess reports this value,
     * and a non-null value when another SDP is created marks a repeated negotiation.
     */
    @Nullable
    private SessionDescription localSdp;
    /**
     * Set when a track is added with addTrack or an SDP is created again, and cleared once the
     * resulting local description has been reported; it gates handleRenegotiation and the
     * answerer's reporting in handleSetSuccess.
     */
    private boolean renegotiationNeeded = false;
    @Nullable
    private AudioFileRecorder audioRecorder;
    /**
     * The single video track of the remote MediaStream, set in handleAddStream; until it is set,
     * setRemoteRenderer only pools renderers.
     */
    @Nullable
    private VideoTrack remoteVideoTrack;
    /**
     * Called once for each a=sctp-mtu line being rewritten: true selects PREFERRED_SCTP_MTU, false
     * selects DEFAULT_SCTP_MTU, and an exception leaves the line as it was.
     */
    private Callable<Boolean> sctpMtuSupplier;
    /**
     * Capture size and rate used for a peer when videoFormats has no entry for it; reset to the
     * defaults in createPeerConnection and replaced from the parameters in createMediaConstraints
     * when video is enabled.
     */
    private PeerConnectionClient.VideoCaptureFormat captureFormat;
    /**
     * True only when the configured audio codec equals ISAC; then both local and remote SDP have
     * ISAC payloads moved to the front of the audio m-line.
     */
    private boolean preferIsac;
    /**
     * Renderer pools whose entries carry an attached flag, so that a pooled renderer is handed out
     * to a track only once when tracks appear after renderers are registered.
     */
    private List<RendererHolder> remoteSinks;
    private List<RendererHolder> localSinks;
    /**
     * Per-peer maps keyed by peerId and created in createPeerConnection. The track built for a
     * peer also gets peerId as its track id, which is how findVideoSenders files each sender in
     * videoSenders under the same peerId.
     */
    private Map<String, VideoCapturer> videoCapturers;
    private Map<String, VideoSource> videoSources;
    private Map<String, VideoTrack> remoteVideoTracks;
    private Map<String, RtpSender> videoSenders;
    private Map<String, VideoCaptureFormat> videoFormats;
    /**
     * When true, removing a peer's video also removes its sender from the connection and from
     * videoSenders; otherwise the sender stays with a null track, and a later addVideoTrack for
     * that peer puts a new track into it.
     */
    private boolean hardRemoveVideoTrack;
    /**
     * Renderer currently attached for each peerId by setLocalRenderer, kept so that a later call
     * can detach and release it.
     */
    private Map<String, SurfaceViewRenderer> remoteRenderers;
    private Map<String, SurfaceTextureHelper> surfaceTextureHelpers;

    /**
     * Stores the collaborators and queues global WebRTC initialization as this client's first
     * executor task, with field trials computed now from the parameters and the static flags. No
     * factory is created here: createPeerConnectionFactory2 must follow, and its task runs after
     * initialization because the executor keeps order.
     */
    public PeerConnectionClient(final Context appContext, final EglBase eglBase,
                                final PeerConnectionParameters peerConnectionParameters, PeerConnectionEvents events,
                                Callable<Boolean> sctpMtuSupplier, boolean hardRemoveVideoTrack) {
        this.eglBase = eglBase;
        this.appContext = appContext;
        this.events = events;
        this.sctpMtuSupplier = sctpMtuSupplier;
        this.peerConnectionParameters = peerConnectionParameters;
        Logger.i("PCRTCClient",
                "Preferred video codec: " + PeerConnectionClient.getSdpVideoCodecName(peerConnectionParameters));
        final String fieldTrials = PeerConnectionClient.buildFieldTrials(peerConnectionParameters);
        PeerConnectionClient.EXECUTOR.execute(() -> initializeFactory(fieldTrials, appContext));
        this.hardRemoveVideoTrack = hardRemoveVideoTrack;
        // The renderer pools exist from construction, so renderers can be set before
        // createPeerConnection. They and the maps that the renderer setters read are safe for
        // the caller's thread and the executor at once.
        remoteSinks = new CopyOnWriteArrayList<>();
        localSinks = new CopyOnWriteArrayList<>();
    }

    /**
     * Initialize WebRTC factory.
     */
    private static void initializeFactory(final String fieldTrials, Context app) {
        Logger.i(PeerConnectionClient.TAG, "Initialize WebRTC. Field trials: " + fieldTrials);
        // Global initialization with the field-trial string and the internal tracer enabled; it
        // runs once for each constructed client, on the executor, before any factory is built.
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(app)
                .setFieldTrials(fieldTrials)
                .setEnableInternalTracer(true)
                .createInitializationOptions());
    }

    /**
     * Enables the screencast optimizations field trial and the SCTP adjustments of the local SDP.
     */
    public static void setScreencastOptimizations(boolean enabled) {
        // The flag is static, so it affects every client. A client that is already constructed
        // keeps its field trials, and only its later SDP rewriting picks up the change.
        PeerConnectionClient.SCREENCAST_OPTIMIZATIONS_ENABLED = enabled;
    }

    /**
     * Video counts as enabled only when the parameters ask for it and at least one capturer is
     * registered. The map is null before createPeerConnection and after closeInternal, so this is
     * false at those times.
     */
    private boolean isVideoCallEnabled() {
        return peerConnectionParameters.getVideoCallEnabled() && videoCapturers != null && !videoCapturers.isEmpty();
    }

    /**
     * Join all items in an iterable with the given delimiter between elements and optionally a
     * trailing delimiter.
     */
    private static String joinWithDelimiter(final Iterable<? extends CharSequence> items,
                                            final String delimiter, final boolean trailing) {
        final Iterator<? extends CharSequence> itemIter = items.iterator();
        // An empty iterable gives an empty string, even when trailing is set.
        if (!itemIter.hasNext()) {
            return "";
        }
        final StringBuilder sb = new StringBuilder(itemIter.next());
        while (itemIter.hasNext()) {
            sb.append(delimiter).append(itemIter.next());
        }
        // Example: [a, b] with " " gives "a b", or "a b " with trailing; preferCodec uses the
        // trailing form so the rebuilt SDP ends with CRLF.
        if (trailing) {
            sb.append(delimiter);
        }
        return sb.toString();
    }

    /**
     * Dropped when there is no connection or after an error. While the queue exists, from
     * openPeerConnection until the remote description is set and drained, candidates are held back
     * instead of being applied.
     */
    private void addIceCandidateInternal(final IceCandidate candidate) {
        if (this.peerConnection != null && !this.closed) {
            if (this.queuedRemoteCandidates != null) {
                this.queuedRemoteCandidates.add(candidate);
            } else {
                this.peerConnection.addIceCandidate(candidate);
            }
        }
    }

    /**
     * Reports true before any local audio track exists, which matches the default of audioEnabled,
     * and the track's live state afterwards.
     */
    public boolean isAudioEnabled() {
        if (this.localAudioTrack == null) {
            return true;
        }
        return this.localAudioTrack.enabled();
    }

    /**
     * isVideoCallEnabled is checked first, so captureFormat is read only once video is on; the
     * test uses the shared captureFormat, not the per-peer formats.
     */
    public boolean isLargeCapture() {
        return isVideoCallEnabled()
                && (this.captureFormat.width * this.captureFormat.height) >= PeerConnectionClient.MAX_VIDEO_PIXELS;
    }

    /**
     * Queues addVideoTrackInternal2. The sink may be null, in which case createVideoTrackInternal
     * binds the first unattached renderer from the pool filled by setLocalRenderer.
     */
    public void addVideoTrack(String peerId, VideoCapturer videoCapturer,
                              final VideoSink sink,
                              VideoCaptureFormat videoParameters) {
        EXECUTOR.execute(() -> addVideoTrackOnExecutor(peerId, videoCapturer, sink, videoParameters));
    }

    /**
     * Queues a change to the peer's source and capturer; the task does nothing when video is off
     * or after an error.
     */
    public void changeCaptureFormat(String id, final int width, final int height, final int framerate) {
        EXECUTOR.execute(() -> changeCaptureFormatOnExecutor(id, width, height, framerate));
    }

    /**
     * Reads remoteVideoTracks on the caller's thread, which is why that map is a
     * ConcurrentHashMap. Before createPeerConnection the map is null and this reports true; an
     * unknown peerId reports false.
     */
    public boolean isVideoEnabled(String peerId) {
        if (this.remoteVideoTracks == null)
            return true;
        if (!this.remoteVideoTracks.containsKey(peerId))
            return false;
        VideoTrack track = this.remoteVideoTracks.get(peerId);
        if (track == null) {
            return false;
        }
        return track.enabled();
    }

    /**
     * Only queues closeInternal: tasks queued earlier still run first, and tasks queued afterwards
     * find the released fields.
     */
    public void close() {
        EXECUTOR.execute(this::closeInternal);
    }

    /**
     * Queued behind any earlier createPeerConnection task, so a candidate submitted after
     * createPeerConnection finds the connection open and is queued or applied.
     */
    public void addRemoteIceCandidate(final IceCandidate candidate) {
        EXECUTOR.execute(() -> addIceCandidateInternal(candidate));
    }

    /**
     * Queued; the removal task first flushes any remote candidates still waiting, so the removal
     * applies to candidates that were actually added.
     */
    public void removeIceCandidates(final IceCandidate[] candidates) {
        EXECUTOR.execute(() -> removeIceCandidatesInternal(candidates));
    }

    /**
     * Queues creation of an answer; call it after setRemoteDescription so the remote offer is in
     * place when the task runs.
     */
    public void createAnswer() {
        EXECUTOR.execute(this::createAnswerInternal);
    }

    public void removeVideoTrack(String id) {
        EXECUTOR.execute(() -> removeVideoTrackOnExecutor(id));
    }

    private void removeVideoTrackOnExecutor(String id) {
        removeVideoTrackInternal2(id);
    }

    private void addVideoTrackOnExecutor(String peerId, VideoCapturer videoCapturer, VideoSink sink, VideoCaptureFormat videoParameters) {
        addVideoTrackInternal2(peerId, videoCapturer, sink, videoParameters);
    }

    private void changeCaptureFormatOnExecutor(String id, final int width, final int height, final int framerate) {
        changeCaptureFormatInternal(id, width, height, framerate);
    }

    /**
     * Creates the channel on the executor and passes a PeerDataChannel wrapper to the callback on
     * that thread; the callback receives null when no connection exists.
     */
    public void createDataChannelWithEvents(DataChannelParameters parameters, String dataChannelName, PeerDataChannel.DataChannelEvents peerDataChannelEvents, DataChannelCallback dataChannelCallback) {
        EXECUTOR.execute(() -> createDataChannelOnExecutor(dataChannelCallback, parameters, dataChannelName, peerDataChannelEvents));
    }

    private void createDataChannelOnExecutor(DataChannelCallback dataChannelCallback, PeerConnectionClient.DataChannelParameters parameters, String dataChannelName, PeerDataChannel.DataChannelEvents peerDataChannelEvents) {
        PeerDataChannel newDataChannel = newDataChannel(parameters, dataChannelName, peerDataChannelEvents);
        dataChannelCallback.onDataChannelCreated(newDataChannel);
    }

    /**
     * Marks this side as the answerer before asking WebRTC; the result comes back through
     * SDPObserver.onCreateSuccess, and handleSetSuccess uses isInitiator to take the answerer
     * path.
     */
    private void createAnswerInternal() {
        if (this.peerConnection != null && !this.closed) {
            Logger.i(PeerConnectionClient.TAG, "PC create ANSWER");
            this.isInitiator = false;
            this.peerConnection.createAnswer(this.sdpObserver, this.sdpConstraints);
        }
    }

    private void removeIceCandidatesInternal(final IceCandidate[] candidates) {
        if (this.peerConnection != null && !this.closed) {
            drainRemoteCandidates();
            this.peerConnection.removeIceCandidates(candidates);
        }
    }

    public void createOffer() {
        EXECUTOR.execute(this::createOfferInternal);
    }

    /**
     * Marks this side as the initiator, so handleSetSuccess reports the local offer after it is
     * set and flushes candidates after the answer is set; it also lets onRenegotiationNeeded
     * trigger further offers.
     */
    private void createOfferInternal() {
        if (this.peerConnection != null && !this.closed) {
            Logger.i(PeerConnectionClient.TAG, "PC create OFFER");
            this.isInitiator = true;
            this.peerConnection.createOffer(this.sdpObserver, this.sdpConstraints);
        }
    }

    public void setRemoteDescription(final SessionDescription sdp) {
        EXECUTOR.execute(() -> setRemoteDescriptionInternal(sdp));
    }

    /**
     * Rewrites the remote SDP before applying it: ISAC first on the audio m-line when preferred,
     * the configured video codec first on the video m-line when video is on, and an Opus
     * maxaveragebitrate when an audio start bitrate is set. The type stays the same and only the
     * text changes; completion comes back through SDPObserver.onSetSuccess.
     */
    private void setRemoteDescriptionInternal(SessionDescription sdp) {
        if (this.peerConnection != null && !this.closed) {
            String sdpDescription = sdp.description;
            if (this.preferIsac) {
                sdpDescription = preferCodec(sdpDescription,
                        PeerConnectionClient.ISAC_CODEC, true);
            }
            if (isVideoCallEnabled()) {
                sdpDescription = preferCodec(sdpDescription,
                        PeerConnectionClient.getSdpVideoCodecName(this.peerConnectionParameters), false);
            }
            // Zero or negative leaves the Opus fmtp line untouched; a value of 32 adds
            // maxaveragebitrate=32000.
            if (this.peerConnectionParameters.getAudioStartBitrate() > 0) {
                sdpDescription = PeerConnectionClient.applyBitrateToSdp(PeerConnectionClient.OPUS_CODEC, false, sdpDescription, this.peerConnectionParameters.getAudioStartBitrate());
            }
            Logger.i(PeerConnectionClient.TAG, "Set remote SDP.");
            SessionDescription sdpRemote = new SessionDescription(sdp.type, sdpDescription);
            this.peerConnection.setRemoteDescription(this.sdpObserver, sdpRemote);
        }
    }

    /**
     * The state is stored even when no track exists yet, so createAudioTrack applies it later.
     */
    private void setAudioEnabledInternal(final boolean enable) {
        this.audioEnabled = enable;
        if (this.localAudioTrack != null) {
            this.localAudioTrack.setEnabled(this.audioEnabled);
        }
    }

    /**
     * closed is set only after the event is raised, so the first error is reported and most queued
     * operations then check closed and do nothing.
     */
    private void reportErrorInternal(final String errorMessage) {
        if (!this.closed) {
            this.events.onPeerConnectionError(errorMessage);
            this.closed = true;
        }
    }

    /**
     * Tears down a peer's video in order: detach the sender's track, stop and then dispose the
     * capturer, then dispose the source, the track and the texture helper, removing each map
     * entry. Each entry is looked up on its own, so a partly built peer is cleaned up as far as it
     * got. It must run after createPeerConnection has created the maps.
     */
    private void removeVideoTrackInternal2(String peerId) {
        if (this.peerConnection == null) {
            return;
        }
        Logger.i(PeerConnectionClient.TAG, "removeVideoTrackInternal()");
        RtpSender sender = this.videoSenders.get(peerId);
        if (sender != null) {
            if (this.hardRemoveVideoTrack) {
                this.peerConnection.removeTrack(sender);
                this.videoSenders.remove(peerId);
            }
            Logger.i(PeerConnectionClient.TAG, "removeVideoTrackInternal() local sender is popluated, just nullify its track");
            // With takeOwnership false the sender lets go of the track without disposing it; the
            // track is disposed further down through remoteVideoTracks.
            sender.setTrack(null, false);
        }
        VideoCapturer videoCapturer = this.videoCapturers.get(peerId);
        if (videoCapturer != null) {
            Logger.i(PeerConnectionClient.TAG, "removeVideoTrackInternal() stopping and disposing capture.");
            // stopCapture runs before dispose. Its InterruptedException is wrapped and rethrown,
            // which ends the task before the source, track and helper of this peer are released.
            try {
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            videoCapturer.dispose();
            this.videoCapturers.remove(peerId);
        }
        VideoSource videoSource = this.videoSources.get(peerId);
        if (videoSource != null) {
            Logger.i(PeerConnectionClient.TAG, "removeVideoTrackInternal() disposing video source");
            videoSource.dispose();
            this.videoSources.remove(peerId);
        }
        VideoTrack remoteVideoTrack = this.remoteVideoTracks.get(peerId);
        if (remoteVideoTrack != null) {
            Logger.i(PeerConnectionClient.TAG, "removeVideoTrackInternal() disposing video track");
            remoteVideoTrack.dispose();

            this.remoteVideoTracks.remove(peerId);
        }
        SurfaceTextureHelper textureHelper = this.surfaceTextureHelpers.get(peerId);
        if (textureHelper != null) {
            Logger.i(PeerConnectionClient.TAG, "removeVideoTrackInternal() disposing texture helper.");
            textureHelper.dispose();
            this.surfaceTextureHelpers.remove(peerId);
        }
    }

    /**
     * Logs at once on the calling thread, which may be a WebRTC or audio thread, and leaves the
     * state change to the executor so closed is only written there.
     */
    private void postError(final String errorMessage) {
        Logger.e(PeerConnectionClient.TAG, "Peerconnection error: " + errorMessage);
        PeerConnectionClient.EXECUTOR.execute(() -> reportErrorInternal(errorMessage));
    }

    /**
     * Same as createDataChannelWithEvents but passes the raw DataChannel, or null without a
     * connection, to the consumer on the executor thread.
     */
    public void createDataChannelWithConsumer(DataChannelParameters parameters, String dcname, Consumer<DataChannel> v) {
        EXECUTOR.execute(() -> createDataChannelForConsumer(v, parameters, dcname));

    }

    private void createDataChannelForConsumer(Consumer<DataChannel> v, PeerConnectionClient.DataChannelParameters parameters, String dcname) {
        DataChannel newDataChannel = createDataChannelInternal(parameters, dcname);
        v.accept(newDataChannel);
    }

    /**
     * Struct holding the frame size and framerate of a video capturer.
     */
    static public class VideoCaptureFormat {
        /**
         * Mutable holder read by the capture code; its private fields are still reachable from the
         * enclosing PeerConnectionClient.
         */
        private int width;
        private int height;
        private int framerate;

        public VideoCaptureFormat(int width, int height, int framerate) {
            this.width = width;
            this.height = height;
            this.framerate = framerate;
        }
    }

    /**
     * Struct holding the parameters of a PeerDataChannel.
     */
    static public class DataChannelParameters {
        /**
         * Copied field by field into DataChannel.Init by newDataChannel and
         * createDataChannelInternal, with dataChannelId becoming Init.id.
         */
        public final boolean ordered;
        public final int maxRetransmitTimeMs;
        public final int maxRetransmits;
        public final String protocol;
        /**
         * With negotiated set, WebRTC does not announce the channel in-band, so the remote side
         * has to create a matching channel with the same dataChannelId.
         */
        public final boolean negotiated;
        public final int dataChannelId;

        public DataChannelParameters(boolean ordered, int maxRetransmitTimeMs, int maxRetransmits,
                                     String protocol, boolean negotiated, int id) {
            this.ordered = ordered;
            this.maxRetransmitTimeMs = maxRetransmitTimeMs;
            this.maxRetransmits = maxRetransmits;
            this.protocol = protocol;
            this.negotiated = negotiated;
            this.dataChannelId = id;
        }
    }

    /**
     * Listener for data channels opened by the remote peer.
     */
    public interface DataChannelListener {

        /**
         * Called from PCObserver.onDataChannel on the thread that delivers WebRTC callbacks, not
         * on the executor.
         */
        public void onDataChannel2(DataChannel dc);
    }

    /**
     * Peer connection events.
     */
    public interface PeerConnectionEvents {
        /**
         * Callback fired once local SDP is created and set.
         */
        void onLocalDescription(final SessionDescription sdp);

        /**
         * Raised by handleConnectionState when the PeerConnectionState becomes DISCONNECTED;
         * onConnected is the CONNECTED counterpart.
         */
        void onDisconnected();

        /**
         * Raised by reportErrorInternal on the executor, only while closed is still false.
         */
        void onPeerConnectionError(final String description);

        void onConnected();

        /**
         * Callback fired once peer connection is closed.
         */
        void onPeerConnectionClosed();

        /**
         * Callback fired once a local ICE candidate is generated.
         */
        void onIceCandidate(final IceCandidate candidate);

        /**
         * Callback fired once local ICE candidates are removed.
         */
        void onIceCandidatesRemoved(final IceCandidate[] candidates);

        /**
         * Callback fired once connection is established (ICE
         * connection state is CONNECTED).
         */
        void onIceConnected();

        /**
         * Callback fired once connection is closed (ICE
         * connection state is DISCONNECTED).
         */
        void onIceDisconnected();

        /**
         * Callback fired once connection statistics is ready.
         */
        void onStatsReady(final StatsReport[] reports);

    }

    /**
     * Releases everything in dependency order: stop the AEC dump, the stats timer and the event
     * log, dispose the connection before the sources and capturers that feed it, release the
     * renderers, and dispose the factory last because the other objects were created from it. The
     * capture maps become null, so isVideoCallEnabled turns false, while the renderer lists are
     * only cleared. It then raises onPeerConnectionClosed and shuts down the internal tracer.
     */
    private void closeInternal() {
        if (this.factory != null && this.peerConnectionParameters.getAecDump()) {
            this.factory.stopAecDump();
        }
        Logger.i(PeerConnectionClient.TAG, "Closing peer connection.");
        // Cancelling makes this Timer unusable, so a later enableStatsTimer(true) fails to
        // schedule and only logs.
        this.statsTimer.cancel();
        if (this.rtcEventLog != null) {
            this.rtcEventLog.stop();
            this.rtcEventLog = null;
        }
        if (this.peerConnection != null) {
            this.peerConnection.dispose();
            this.peerConnection = null;
        }
        Logger.i(PeerConnectionClient.TAG, "Closing audio source.");
        if (this.audioSource != null) {
            this.audioSource.dispose();
            this.audioSource = null;
        }
        Logger.i(PeerConnectionClient.TAG, "Stopping capture.");
        if (videoCapturers != null) {
            for (VideoCapturer videoCapturer1 : videoCapturers.values()) {
                // An interruption here is rethrown unchecked and ends closeInternal before the
                // sources, renderers and factory are released and before the closed event.
                try {
                    videoCapturer1.stopCapture();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                videoCapturer1.dispose();
            }
            videoCapturers = null;
        }
        Logger.i(PeerConnectionClient.TAG, "Closing video source.");
        if (videoSources != null) {
            for (VideoSource videoSource1 : videoSources.values()) {
                videoSource1.dispose();
            }
            videoSources = null;
        }
        Logger.i(PeerConnectionClient.TAG, "Closing surfaceTexture helper.");
        if (surfaceTextureHelpers != null) {
            for (SurfaceTextureHelper surfaceTextureHelper : surfaceTextureHelpers.values()) {
                if (surfaceTextureHelper != null) {
                    surfaceTextureHelper.dispose();
                }
            }
            surfaceTextureHelpers = null;
        }
        if (this.audioRecorder != null) {
            Logger.i(PeerConnectionClient.TAG, "Closing audio file for recorded input audio.");
            this.audioRecorder.close();
            this.audioRecorder = null;
        }
        // Renderers from both pools are released here; a later setLocalRenderer or
        // setRemoteRenderer call initialises them again.
        for (RendererHolder r : remoteSinks) {
            r.renderer.release();
        }
        remoteSinks.clear();
        for (RendererHolder r : localSinks) {
            r.renderer.release();
        }
        localSinks.clear();
        videoFormats = null;
        Logger.i(PeerConnectionClient.TAG, "Closing peer connection factory.");
        if (this.factory != null) {
            this.factory.dispose();
            this.factory = null;
        }
        Logger.i(PeerConnectionClient.TAG, "Closing peer connection done.");
        // Raised on the executor after the connection, media objects and factory are gone.
        this.events.onPeerConnectionClosed();
        PeerConnectionFactory.stopInternalTracingCapture();
        PeerConnectionFactory.shutdownInternalTracer();
    }

    /**
     * Needs an open connection and the audioConstraints from createMediaConstraints. It creates a
     * fresh source and a track under LOCAL_STREAM_ID, resets audioEnabled to true, and flags
     * renegotiation so the next onRenegotiationNeeded on the offering side produces an offer.
     */
    private void addAudioTrackInternal() {
        this.audioEnabled = true;
        this.peerConnection.addTrack(this.createAudioTrack(), Collections.singletonList(LOCAL_STREAM_ID));
        this.renegotiationNeeded = true;
    }

    public void addAudioTrack() {
        EXECUTOR.execute(this::addAudioTrackInternal);
    }

    /**
     * Registers the capturer and requested format for peerId, replacing any earlier video for that
     * peer. It then either adds a new track to the connection or, when a sender for the peer
     * already exists, puts the new track into that sender. Only the addTrack path flags
     * renegotiation; reusing a sender changes the media without a new offer.
     */
    private void addVideoTrackInternal2(String peerId, VideoCapturer videoCapturer, VideoSink sink, VideoCaptureFormat videoParameters) {
        if (this.peerConnection == null) {
            return;
        }
        Logger.i(PeerConnectionClient.TAG, "addVideoTrackInternal()");
        // An existing capturer means the peer already has video; it is torn down completely first,
        // so its capturer, source and helper are not overwritten in the maps while still running.
        if (videoCapturers.containsKey(peerId)) {
            removeVideoTrackInternal2(peerId);
        }
        videoCapturers.put(peerId, videoCapturer);
        // Stored before createVideoTrackInternal, which looks the format up by peerId and falls
        // back to captureFormat when it is null.
        videoFormats.put(peerId, videoParameters);
        RtpSender videoSender = null;
        if (this.videoSenders.containsKey(peerId)) {
            videoSender = this.videoSenders.get(peerId);
        }
        if (videoSender == null) {
            Logger.i(PeerConnectionClient.TAG, "addVideoTrackInternal() lazy starting, adding a video track");
            // The stream id and the track id both equal peerId, which lets findVideoSenders file
            // the new sender under the same key.
            List<String> streamIds = Collections.singletonList(peerId);
            this.peerConnection.addTrack(this.createVideoTrackInternal(peerId, videoCapturer, sink), streamIds);
            Logger.i(PeerConnectionClient.TAG, "addVideoTrackInternal() finding sender");
            // Rescans every sender of the connection and records the video ones by track id, which
            // picks up the sender just created under peerId.
            findVideoSenders();
            this.renegotiationNeeded = true;
        } else {
            Logger.i(PeerConnectionClient.TAG, "addVideoTrackInternal() mirroring was lazy started already, just repopulating track.");
            videoSender.setTrack(this.createVideoTrackInternal(peerId, videoCapturer, sink), false);

        }
    }

    /**
     * HardwareVideoEncoder.setPlayoutDelay is called statically, so the delay is set on that class
     * rather than on this connection.
     */
    private static void applyPlayoutDelay(int minPlayoutDelayInMs, int maxPlayoutDelayInMs) {
        Logger.i(PeerConnectionClient.TAG, "setting playout delay ms, min=" + minPlayoutDelayInMs + " max=" + maxPlayoutDelayInMs);
        HardwareVideoEncoder.setPlayoutDelay(minPlayoutDelayInMs, maxPlayoutDelayInMs);
    }

    public void switchCamera() {
        EXECUTOR.execute(this::switchDefaultCamera);
    }

    /**
     * A null peerId makes switchCameraInternal use the one-argument switchCamera on every camera
     * capturer.
     */
    private void switchDefaultCamera() {
        switchCameraInternal(null);
    }

    /**
     * Splits on CRLF, replaces each whole line matching a=sctp-mtu:<digits>, and joins again with
     * CRLF after every line. Example: a=sctp-mtu:1200 becomes a=sctp-mtu:16384 when the supplier
     * returns true. Arrays.asList is backed by the array, so ListIterator.set works even though
     * the list cannot grow.
     */
    private String preferSctpMtu(String sdpDescription) {
        // Rewrites the a=sctp-mtu line depending on whether IP fragmentation is supported.
        String[] lines = sdpDescription.split("\r\n");
        if (lines.length == 0) {
            return sdpDescription;
        }
        List<String> linesList = Arrays.asList(lines);
        // matches() requires the whole line to fit the pattern, so a line with anything after the
        // digits is left alone.
        Pattern sctpMtuPattern = Pattern.compile("^a=sctp-mtu:(\\d+)");

        ListIterator<String> iterator = linesList.listIterator();
        Matcher matcher;
        while (iterator.hasNext()) {
            String line = iterator.next();
            matcher = sctpMtuPattern.matcher(line);
            if (matcher.matches()) {
                try {
                    // The supplier is asked once for each matching line; if it throws, that line
                    // keeps its original value.
                    if (sctpMtuSupplier.call()) {
                        Logger.w(PeerConnectionClient.TAG, "setting preferred mtu");
                        iterator.set("a=sctp-mtu:" + PREFERRED_SCTP_MTU);
                    } else {
                        Logger.w(PeerConnectionClient.TAG, "setting default mtu");
                        iterator.set("a=sctp-mtu:" + DEFAULT_SCTP_MTU);
                    }
                } catch (Exception e) {
                    Logger.w(PeerConnectionClient.TAG, "failed setting preferred mtu");
                }
            }
        }

        StringBuilder newSdpBuffer = new StringBuilder();
        for (String line : linesList) {
            newSdpBuffer.append(line).append("\r\n");
        }
        return newSdpBuffer.toString();
    }

    /**
     * Works like preferSctpMtu but without a supplier: every whole line a=sctp-opt-ver:<n> becomes
     * a=sctp-opt-ver:1, and the text is rejoined with CRLF after each line, so the result ends in
     * CRLF.
     */
    private String preferSctpOptVer(String sdpDescription) {
        // Forces the a=sctp-opt-ver line to version 1.
        String[] lines = sdpDescription.split("\r\n");
        if (lines.length == 0) {
            return sdpDescription;
        }
        List<String> linesList = Arrays.asList(lines);
        Pattern sctpMtuPattern = Pattern.compile("^a=sctp-opt-ver:(\\d+)");

        ListIterator<String> iterator = linesList.listIterator();
        Matcher matcher;
        while (iterator.hasNext()) {
            String line = iterator.next();
            matcher = sctpMtuPattern.matcher(line);
            if (matcher.matches()) {
                Logger.w(PeerConnectionClient.TAG, "setting sctp opt ver to 1");
                iterator.set("a=sctp-opt-ver:1");
            }
        }

        StringBuilder newSdpBuffer = new StringBuilder();
        for (String line : linesList) {
            newSdpBuffer.append(line).append("\r\n");
        }
        return newSdpBuffer.toString();
    }

    /**
     * Runs right after openPeerConnection. It is skipped without a context or connection, or when
     * the parameters disable it; otherwise it starts logging into a new file in the app's private
     * rtc_event_log directory.
     */
    private void createRtcEventLog() {
        if (this.appContext == null || this.peerConnection == null) {
            return;
        }
        if (!this.peerConnectionParameters.getEnableRtcEventLog()) {
            Logger.i(PeerConnectionClient.TAG, "RtcEventLog is disabled.");
            return;
        }
        this.rtcEventLog = new RtcEventLog(this.peerConnection);
        this.rtcEventLog.start(this.createEventLogFile());
    }

    /**
     * Adapts the source's output format first, then asks the capturer to capture at the same size
     * and rate, e.g. 640, 360, 15 sets both to 640x360 at 15 fps. A missing source stops before
     * the capturer is touched.
     */
    private void changeCaptureFormatInternal(String id, final int width, final int height,
                                             final int framerate) {
        if (!isVideoCallEnabled() || this.closed) {
            Logger.e(PeerConnectionClient.TAG, "Failed to change capture format. Video: " + isVideoCallEnabled() + ". Error : " + this.closed);
            return;
        }
        Logger.i(PeerConnectionClient.TAG, "changeCaptureFormat: " + width + "x" + height + "@" + framerate);
        VideoSource vs = this.videoSources.get(id);
        if (vs == null) {
            Logger.e(PeerConnectionClient.TAG, "videoSource is null");
            return;
        }
        vs.adaptOutputFormat(width, height, framerate);
        VideoCapturer videoCapturer = this.videoCapturers.get(id);
        if (videoCapturer == null) {
            Logger.e(PeerConnectionClient.TAG, "videoCapturer is null");
            return;
        }
        videoCapturer.changeCaptureFormat(width, height, framerate);
    }

    /**
     * Returns the m-line with the given payload types first, in the given order, followed by the
     * remaining payloads in their original order; null when the line has no payload list. Example:
     * [98] on "m=video 9 UDP/TLS/RTP/SAVPF 96 97 98 99" gives "m=video 9 UDP/TLS/RTP/SAVPF 98 96
     * 97 99".
     */
    @Nullable
    private static String reorderMediaLine(List<String> payloadsToMove, String mLine) {
        // Split line in order to separate the description and the codec payloads
        final List<String> origLineParts = Arrays.asList(mLine.split(" "));
        if (origLineParts.size() <= 3) {
            Logger.e(PeerConnectionClient.TAG, "Wrong SDP media description format: " + mLine);
            return null;
        }

        // The first three parts are the media type, port and protocol, the rest are the codec payloads.
        final List<String> lineElements = origLineParts.subList(0, 3);  //m=video 9 UDP/TLS/RTP/SAVPF
        final List<String> fullPayloadElements = new ArrayList<>(origLineParts.subList(3, origLineParts.size()));
        // removeAll drops every copy of the moved payloads, so none of them appears twice once
        // they are put in front.
        fullPayloadElements.removeAll(payloadsToMove);

        // The codec payloads are reordered
        List<String> newOrder = new ArrayList<>();
        newOrder.addAll(lineElements);
        newOrder.addAll(payloadsToMove);
        newOrder.addAll(fullPayloadElements);

        return PeerConnectionClient.joinWithDelimiter(newOrder, " ", false);
    }

    /**
     * Finds the first m=audio or m=video line, collects every payload type whose rtpmap names the
     * codec anywhere in the SDP, and moves those to the front of that m-line. It returns the input
     * unchanged when there is no such m-line, no matching rtpmap or a malformed m-line; otherwise
     * the rebuilt text ends with CRLF.
     */
    private static String preferCodec(String sdpDescription, String codec, boolean isAudio) {
        final String[] lines = sdpDescription.split("\r\n");
        final int mLineIndex = PeerConnectionClient.findMediaLineIndex(isAudio, lines);
        if (mLineIndex == -1) {
            Logger.w(PeerConnectionClient.TAG, "No mediaDescription line, so can't prefer " + codec);
            return sdpDescription;
        }
        // A list with all the payload types with name |codec|, stored as strings.
        final List<String> codecPayloadTypes = new ArrayList<>();
        // a=rtpmap:<payload type> <encoding name>/<clock rate>
        // [/<encoding parameters>]
        final Pattern codecPattern = Pattern.compile("^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$");
        // Names match case-sensitively and must be followed by a slash: "a=rtpmap:96 VP8/90000"
        // yields 96, while "a=rtpmap:100 VP8X/90000" does not match VP8.
        for (String line : lines) {
            Matcher codecMatcher = codecPattern.matcher(line);
            if (codecMatcher.matches()) {
                codecPayloadTypes.add(codecMatcher.group(1));
            }
        }
        if (codecPayloadTypes.isEmpty()) {
            Logger.w(PeerConnectionClient.TAG, "No payload types with name " + codec);
            return sdpDescription;
        }
        // Move the preferred payload types to the front of the m-line.
        final String newMLine = reorderMediaLine(codecPayloadTypes, lines[mLineIndex]);
        if (newMLine == null) {
            return sdpDescription;
        }
        Logger.i(PeerConnectionClient.TAG, "Change media description from: " + lines[mLineIndex] + " to " + newMLine);
        lines[mLineIndex] = newMLine;
        return PeerConnectionClient.joinWithDelimiter(Arrays.asList(lines), "\r\n", true);
    }

    /**
     * Adds the bitrate parameter to the fmtp line of the codec, or adds a new fmtp line after
     * its rtpmap line if there is none.
     */
    private static String applyBitrateToSdp(String codec, boolean isVideoCodec, String sdpDescription, int bitrateKbps) {
        // Example with Opus at payload 111 and 32 kbps: "a=fmtp:111 minptime=10;useinbandfec=1"
        // gets "; maxaveragebitrate=32000" appended; with no matching fmtp line, "a=fmtp:111
        // maxaveragebitrate=32000" is inserted right after the rtpmap line. Only the first
        // matching rtpmap line is used.
        String[] lines = sdpDescription.split("\r\n");
        int rtpmapLineIndex = -1;
        boolean sdpFormatUpdated = false;
        String codecRtpMap = null;
        Pattern codecPattern = Pattern.compile("^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$");
        for (int i = 0; i < lines.length; i++) {
            Matcher codecMatcher = codecPattern.matcher(lines[i]);
            if (codecMatcher.matches()) {
                codecRtpMap = codecMatcher.group(1);
                rtpmapLineIndex = i;
                break;
            }
        }
        if (codecRtpMap == null) {
            Logger.w(PeerConnectionClient.TAG, "No rtpmap for " + codec + " codec");
            return sdpDescription;
        }
        Logger.i(PeerConnectionClient.TAG, "Found " + codec + " rtpmap " + codecRtpMap + " at " + lines[rtpmapLineIndex]);
        // The fmtp line must carry a name=number pair right after the payload type to match;
        // otherwise it is treated as absent and a new fmtp line is inserted below the rtpmap.
        Pattern fmtpPattern = Pattern.compile("^a=fmtp:" + codecRtpMap + " \\w+=\\d+.*[\r]?$");
        for (int i = 0; i < lines.length; i++) {
            if (fmtpPattern.matcher(lines[i]).matches()) {
                Logger.i(PeerConnectionClient.TAG, "Found " + codec + " " + lines[i]);
                if (isVideoCodec) {
                    lines[i] += "; " + PeerConnectionClient.START_BITRATE_PARAM + "=" + bitrateKbps;
                } else {
                    lines[i] += "; " + PeerConnectionClient.MAX_AVERAGE_BITRATE_PARAM + "=" + (bitrateKbps * PeerConnectionClient.BPS_IN_KBPS);
                }
                Logger.i(PeerConnectionClient.TAG, "Update remote SDP line: " + lines[i]);
                sdpFormatUpdated = true;
                break;
            }
        }
        // The output is rebuilt with CRLF after every line, so it ends with CRLF whether or not
        // the input did.
        StringBuilder newSdpDescription = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            newSdpDescription.append(lines[i]).append("\r\n");
            if (!sdpFormatUpdated && i == rtpmapLineIndex) {
                String bitrateSet;
                if (isVideoCodec) {
                    bitrateSet = "a=fmtp:" + codecRtpMap + " " + PeerConnectionClient.START_BITRATE_PARAM + "=" + bitrateKbps;
                } else {
                    bitrateSet = "a=fmtp:" + codecRtpMap + " " + PeerConnectionClient.MAX_AVERAGE_BITRATE_PARAM + "="
                            + (bitrateKbps * PeerConnectionClient.BPS_IN_KBPS);
                }
                Logger.i(PeerConnectionClient.TAG, "Add remote SDP line: " + bitrateSet);
                newSdpDescription.append(bitrateSet).append("\r\n");
            }
        }
        return newSdpDescription.toString();
    }

    /**
     * Maps the configured codec name to the name used in rtpmap lines: both H.264 profiles give
     * H264, and any name not listed falls back to VP8.
     */
    private static String getSdpVideoCodecName(PeerConnectionParameters parameters) {
        switch (parameters.getVideoCodec()) {
            case VP8_CODEC:
                return PeerConnectionClient.VP8_CODEC;
            case VP9_CODEC:
                return PeerConnectionClient.VP9_CODEC;
            case H264_HIGH_PROFILE:
            case H264_BASELINE_PROFILE:
                return PeerConnectionClient.H264_CODEC;
            default:
                return PeerConnectionClient.VP8_CODEC;
        }
    }

    /**
     * Checks factory on the caller's thread; the factory itself is built later by a queued task,
     * which runs after the initialization task queued by the constructor.
     */
    public void createPeerConnectionFactory2(final PeerConnectionFactory.Options options) {
        if (this.factory != null) {
            throw new IllegalStateException("PeerConnectionFactory has already been constructed");
        }
        PeerConnectionClient.EXECUTOR.execute(() -> createFactoryOnExecutor(options));
    }

    private void createFactoryOnExecutor(PeerConnectionFactory.Options options) {
        this.initPeerConnectionFactory(options);
    }

    /**
     * Allocates the per-peer maps and the default capture format on the caller's thread before
     * queuing, so caller-thread readers such as isVideoEnabled and setLocalRenderer see them at
     * once; the two maps those readers touch are concurrent. The factory task must already be
     * queued, or openPeerConnection finds no factory and only logs.
     */
    public void createPeerConnection(final AppRtcClient.SignalingParameters signalingParameters) {
        if (this.peerConnectionParameters == null) {
            Logger.e(PeerConnectionClient.TAG, "Creating peer connection without initializing factory.");
            return;
        }
        this.videoCapturers = new HashMap<>();
        this.videoSources = new HashMap<>();
        this.surfaceTextureHelpers = new HashMap<>();
        this.videoFormats = new HashMap<>();
        this.remoteVideoTracks = new ConcurrentHashMap<>();
        this.videoSenders = new HashMap<>();
        this.remoteRenderers = new ConcurrentHashMap<>();
        this.captureFormat = new VideoCaptureFormat(
                DEFAULT_VIDEO_WIDTH,
                DEFAULT_VIDEO_HEIGHT,
                DEFAULT_VIDEO_FPS
        );
        this.signalingParameters = signalingParameters;
        PeerConnectionClient.EXECUTOR.execute(this::createPeerConnectionInternal);
    }

    /**
     * Builds the constraints and capture format, opens the connection, then starts the event log,
     * which needs the connection. Any exception is reported through postError and then rethrown on
     * the executor thread.
     */
    private void createPeerConnectionInternal() {
        try {
            this.createMediaConstraints();
            this.openPeerConnection();
            this.createRtcEventLog();
        } catch (Exception e) {
            postError("Failed to create peer connection: " + e.getMessage());
            throw e;
        }
    }

    /**
     * Creates the connection with Unified Plan, max bundle, required RTCP mux, ECDSA certificates,
     * continual gathering and no TCP candidates; DTLS-SRTP is off only in loopback mode. It also
     * resets the negotiation flags, installs a fresh candidate queue, sets WebRTC's log level, and
     * optionally starts the AEC dump and microphone recording.
     */
    private void openPeerConnection() {
        if (this.factory == null || this.closed) {
            Logger.e(PeerConnectionClient.TAG, "Peerconnection factory is not created");
            return;
        }
        Logger.i(PeerConnectionClient.TAG, "Create peer connection.");
        // A fresh empty queue makes remote candidates wait until drainRemoteCandidates runs after
        // the remote description has been set.
        this.queuedRemoteCandidates = new ArrayList<>();
        PeerConnection.RTCConfiguration rtcConfig =
                new PeerConnection.RTCConfiguration(this.signalingParameters.iceServers);
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        rtcConfig.keyType = PeerConnection.KeyType.ECDSA;
        rtcConfig.enableDtlsSrtp = !this.peerConnectionParameters.getLoopback();
        rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
        this.peerConnection = this.factory.createPeerConnection(rtcConfig, this.pcObserver);
        this.isInitiator = false;
        this.renegotiationNeeded = false;
        // WebRTC log level can be overridden through a system setting holding a severity ordinal.
        Logging.Severity defaultSeverity = Logging.Severity.LS_WARNING;
        // A missing setting, a negative value or a value past the last Severity ordinal all give
        // LS_WARNING.
        int logLevel = Settings.System.getInt(this.appContext.getContentResolver(), "taldevo_rtc_loglevel",
                defaultSeverity.ordinal());
        Logging.enableLogToDebugOutput(logLevel >= 0 && logLevel < Logging.Severity.values().length
                ? Logging.Severity.values()[logLevel] : defaultSeverity);
        if (this.peerConnectionParameters.getAecDump()) {
            try {
                ParcelFileDescriptor aecDumpFileDescriptor = ParcelFileDescriptor.open(
                        new File(Environment.getExternalStorageDirectory().getPath() + File.separator
                                + "Download/audio.aecdump"),
                        ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE
                                | ParcelFileDescriptor.MODE_TRUNCATE);
                // detachFd hands the raw descriptor to the factory, so the ParcelFileDescriptor no
                // longer owns it; -1 is passed as the size limit.
                this.factory.startAecDump(aecDumpFileDescriptor.detachFd(), -1);
            } catch (IOException e) {
                Logger.e(PeerConnectionClient.TAG, "Can not open aecdump file", e);
            }
        }
        // The recorder exists only if initPeerConnectionFactory created it; a start that returns
        // false is not logged.
        if (this.audioRecorder != null && this.audioRecorder.start()) {
            Logger.i(PeerConnectionClient.TAG, "Recording input audio to file is activated");
        }
        Logger.i(PeerConnectionClient.TAG, "Peer connection created.");
    }

    /**
     * Runs on the executor after global initialization. It resets closed, starts tracing and sets
     * preferIsac from the parameters, and prepares the optional audio recorder before the audio
     * device module so the module receives it as its samples callback. It then builds the factory
     * with either hardware or software codec factories.
     */
    private void initPeerConnectionFactory(final PeerConnectionFactory.Options options) {
        this.closed = false;
        if (this.peerConnectionParameters.getTracing()) {
            PeerConnectionFactory.startInternalTracingCapture(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "webrtc-trace.txt");

        }
        // A null audio codec means no ISAC preference.
        this.preferIsac = this.peerConnectionParameters.getAudioCodec() != null && this.peerConnectionParameters.getAudioCodec().equals(PeerConnectionClient.ISAC_CODEC);
        if (this.peerConnectionParameters.getSaveInputAudioToFile()) {
            if (!this.peerConnectionParameters.getUseOpenSLES()) {
                Logger.i(PeerConnectionClient.TAG, "Enable recording of microphone input audio to file");
                this.audioRecorder = new AudioFileRecorder(PeerConnectionClient.EXECUTOR);
            } else {
                Logger.e(PeerConnectionClient.TAG, "Recording of input audio is not supported for OpenSL ES");
            }
        }
        // Must follow the recorder setup above, because the module is built with audioRecorder as
        // its samples-ready callback.
        final AudioDeviceModule adm = this.createAudioDeviceModule2();
        if (options != null) {
            Logger.i(PeerConnectionClient.TAG, "Factory networkIgnoreMask option: " + options.networkIgnoreMask);
        }

        final VideoEncoderFactory encoderFactory;
        final VideoDecoderFactory decoderFactory;

        if (this.peerConnectionParameters.getVideoCodecHwAcceleration()) {
            boolean enableH264HighProfile = PeerConnectionClient.H264_HIGH_PROFILE.equals(this.peerConnectionParameters.getVideoCodec());
            // Hardware path: the codecs are created on the shared EGL context, and H.264 High
            // profile is turned on only when the configured codec is exactly "H264 High".
            encoderFactory = new DefaultVideoEncoderFactory(
                    this.eglBase.getEglBaseContext(),
                    true,
                    enableH264HighProfile,
                    false,
                    true
            );
            decoderFactory = new DefaultVideoDecoderFactory(this.eglBase.getEglBaseContext());
        } else {
            encoderFactory = new SoftwareVideoEncoderFactory();
            decoderFactory = new SoftwareVideoDecoderFactory();
        }

        this.factory = PeerConnectionFactory.builder()
                .setOptions(options)
                .setAudioDeviceModule(adm)
                .setVideoEncoderFactory(encoderFactory)
                .setVideoDecoderFactory(decoderFactory)
                .createPeerConnectionFactory();
        Logger.i(PeerConnectionClient.TAG, "Peer connection factory created.");
        // The module has been handed to the factory, so the local reference is released once the
        // factory is built.
        adm.release();
    }

    /**
     * Places the file in the app-private rtc_event_log directory, which Context.getDir creates
     * when needed, with the current time in the file name.
     */
    private File createEventLogFile() {
        String outputFileName = "event_log_" +
                new SimpleDateFormat("yyyyMMdd_hhmm_ss", Locale.getDefault()).format(new Date()) +
                ".log";
        return new File(this.appContext.getDir(PeerConnectionClient.EVENT_LOG_DIR, Context.MODE_PRIVATE), outputFileName);
    }

    /**
     * Creates a new audio source with the current audioConstraints and a track on it, replacing
     * both fields, and applies audioEnabled so that a mute requested earlier still holds.
     */
    @Nullable
    private AudioTrack createAudioTrack() {
        this.audioSource = factory.createAudioSource(this.audioConstraints);
        localAudioTrack = factory.createAudioTrack(LOCAL_STREAM_ID, audioSource);
        localAudioTrack.setEnabled(this.audioEnabled);
        return localAudioTrack;
    }

    /**
     * Builds one peer's capture pipeline: a texture helper named after peerId, a source, the
     * capturer initialized on both and started, and a track whose id is peerId. Without a sink
     * argument, the first unattached renderer from the local pool is bound. The helper is stored
     * before capture starts, and the track and source are stored under peerId for later teardown.
     */
    private VideoTrack createVideoTrackInternal(String peerId, VideoCapturer capturer, VideoSink sink) {
        if (this.factory == null) {
            throw new RuntimeException("Peerconnection factory is not created");
        }
        // A per-peer format wins; without one the shared captureFormat is used, which is 1280x720
        // at 30 fps by default.
        VideoCaptureFormat videoParameters = videoFormats.containsKey(peerId) ? videoFormats.get(peerId) : null;
        if (videoParameters == null) {
            videoParameters = this.captureFormat;
        }

        SurfaceTextureHelper surfaceTextureHelper;
        // Screencast capturers get a helper that is given the target framerate, and the source
        // below is also created in screencast mode.
        if (capturer.isScreencast()) {
            surfaceTextureHelper = SurfaceTextureHelper.create(peerId, this.eglBase.getEglBaseContext(), true, videoParameters.framerate);
        } else {
            surfaceTextureHelper = SurfaceTextureHelper.create(peerId, this.eglBase.getEglBaseContext());
        };
        surfaceTextureHelpers.put(peerId, surfaceTextureHelper);
        VideoSource newVideoSource = this.factory.createVideoSource(capturer.isScreencast());
        // initialize has to come before startCapture; frames then flow from the helper into the
        // source through its capturer observer.
        capturer.initialize(surfaceTextureHelper, this.appContext, newVideoSource.getCapturerObserver());
        capturer.startCapture(videoParameters.width, videoParameters.height, videoParameters.framerate);
        VideoTrack newVideoTrack = this.factory.createVideoTrack(peerId, newVideoSource);
        newVideoTrack.setEnabled(true);

        RendererHolder renderholder = null;
        // A pooled renderer is marked attached so the next track picks the next free one; with no
        // free renderer the track starts without a sink.
        if (sink==null && localSinks.size() > 0) {
            for (RendererHolder holder : localSinks) {
                if (!holder.attached) {
                    renderholder = holder;
                    break;
                }
            }
            if (renderholder != null) {
                sink = renderholder.renderer;
                renderholder.attached = true;
            }
        }
        if (sink != null) {
            newVideoTrack.addSink(sink);
        }
        this.remoteVideoTracks.put(peerId, newVideoTrack);
        this.videoSources.put(peerId, newVideoSource);
        return newVideoTrack;
    }

    /**
     * An IllegalStateException from init, such as one for a renderer that is already initialized,
     * is printed and ignored.
     */
    private void initRenderer(final SurfaceViewRenderer sink, final RendererCommon.RendererEvents rendererEvents) {
        try {
            sink.init(this.eglBase.getEglBaseContext(), rendererEvents);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans every sender of the connection and records those carrying a video track under the
     * track's id; senders without a track are skipped, and existing entries with the same id are
     * overwritten.
     */
    private void findVideoSenders() {
        Logger.i(PeerConnectionClient.TAG, "findVideoSender");
        for (RtpSender sender : this.peerConnection.getSenders()) {
            if (sender.track() != null) {
                String trackType = sender.track().kind();
                Logger.i(PeerConnectionClient.TAG, " -- findVideoSender Found video sender " + trackType + " " + sender.id() + " " + sender.track().id());
                if (trackType.equals(PeerConnectionClient.VIDEO_KIND)) {
                    this.videoSenders.put(sender.track().id(), sender);
                }
            }
        }
    }

    // Returns the first remote VideoTrack.
    @Nullable
    private VideoTrack findRemoteVideoTrack() {
        for (RtpTransceiver transceiver : this.peerConnection.getTransceivers()) {
            MediaStreamTrack track = transceiver.getReceiver().track();
            if (track instanceof VideoTrack) {
                return (VideoTrack) track;
            }
        }
        return null;
    }

    /**
     * Copies the parameters into DataChannel.Init and wraps the result together with the events.
     * It returns null without a connection and throws when WebRTC returns no channel, which ends
     * the executor task.
     */
    private PeerDataChannel newDataChannel(DataChannelParameters parameters, String peerDataChannelName, PeerDataChannel.DataChannelEvents peerDataChannelEvents) {
        if (this.peerConnection == null) {
            return null;
        }
        DataChannel.Init init = new DataChannel.Init();
        init.ordered = parameters.ordered;
        init.negotiated = parameters.negotiated;
        init.maxRetransmits = parameters.maxRetransmits;
        init.maxRetransmitTimeMs = parameters.maxRetransmitTimeMs;
        init.id = parameters.dataChannelId;
        init.protocol = parameters.protocol;
        final DataChannel dataChannel = this.peerConnection.createDataChannel(peerDataChannelName, init);
        if (dataChannel == null) {
            Logger.e(PeerConnectionClient.TAG, "fatal ! data channel is null");
            throw new RuntimeException("fatal ! data channel is null");
        }
        return new PeerDataChannel(dataChannel, peerDataChannelEvents);
    }

    /**
     * Same construction as newDataChannel, but returns the raw DataChannel for
     * createDataChannelWithConsumer.
     */
    @Nullable
    private DataChannel createDataChannelInternal(final DataChannelParameters parameters, String peerDataChannelName) {
        if (this.peerConnection == null) {
            return null;
        }
        DataChannel.Init init = new DataChannel.Init();
        init.ordered = parameters.ordered;
        init.negotiated = parameters.negotiated;
        init.maxRetransmits = parameters.maxRetransmits;
        init.maxRetransmitTimeMs = parameters.maxRetransmitTimeMs;
        init.id = parameters.dataChannelId;
        init.protocol = parameters.protocol;
        final DataChannel dataChannel = this.peerConnection.createDataChannel(peerDataChannelName, init);
        if (dataChannel == null) {
            Logger.e(PeerConnectionClient.TAG, "fatal ! data channel is null");
            throw new RuntimeException("fatal ! data channel is null");
        }
        return dataChannel;
    }

    /**
     * Sets captureFormat from the parameters when video is on, with zero values replaced by the
     * defaults. The audio constraints switch off echo cancellation, gain control, the high-pass
     * filter and noise suppression when processing is disabled, and the SDP constraints always ask
     * to receive audio but ask for video only when isVideoCallEnabled is true at that moment.
     */
    private void createMediaConstraints() {
        if (this.isVideoCallEnabled()) {
            int videoWidth = this.peerConnectionParameters.getVideoWidth();
            int videoHeight = this.peerConnectionParameters.getVideoHeight();
            int videoFps = this.peerConnectionParameters.getVideoFps();
            if (videoWidth == 0 || videoHeight == 0) {
                videoWidth = PeerConnectionClient.DEFAULT_VIDEO_WIDTH;
                videoHeight = PeerConnectionClient.DEFAULT_VIDEO_HEIGHT;
            }
            videoFps = videoFps == 0 ? PeerConnectionClient.DEFAULT_VIDEO_FPS : videoFps;
            this.captureFormat = new VideoCaptureFormat(videoWidth, videoHeight, videoFps);
            Logging.d(PeerConnectionClient.TAG, "Capturing format: " + videoWidth + "x" + videoHeight + "@" + videoFps);
        }

        // Create audio constraints.
        this.audioConstraints = new MediaConstraints();
        if (this.peerConnectionParameters.getNoAudioProcessing()) {
            Logger.i(PeerConnectionClient.TAG, "Disabling audio processing");
            this.audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(PeerConnectionClient.ECHO_CANCELLATION_CONSTRAINT, "false"));
            this.audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(PeerConnectionClient.AUTO_GAIN_CONTROL_CONSTRAINT, "false"));
            this.audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(PeerConnectionClient.HIGHPASS_FILTER_CONSTRAINT, "false"));
            this.audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(PeerConnectionClient.NOISE_SUPPRESSION_CONSTRAINT, "false"));
        }
        // Create SDP constraints.
        this.sdpConstraints = new MediaConstraints();
        this.sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        this.sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", Boolean.toString(this.isVideoCallEnabled())));

    }

    /**
     * Applies every queued candidate in arrival order and then sets the queue to null, which
     * switches addIceCandidateInternal to direct adds; a second call does nothing.
     */
    private void drainRemoteCandidates() {
        if (this.queuedRemoteCandidates != null) {
            Logger.i(PeerConnectionClient.TAG, "Add " + this.queuedRemoteCandidates.size() + " remote candidates");
            for (IceCandidate candidate : this.queuedRemoteCandidates) {
                this.peerConnection.addIceCandidate(candidate);
            }
            this.queuedRemoteCandidates = null;
        }
    }

    /**
     * Returns the line number containing "m=audio|video", or -1 if no such line exists.
     */
    private static int findMediaLineIndex(boolean isAudio, String[] sdpLines) {
        // The trailing space requires the media type to be a whole token; only the first matching
        // index is returned, so with two video sections only the first one is rewritten.
        String mediaDescription = isAudio ? "m=audio " : "m=video ";
        for (int i = 0; i < sdpLines.length; ++i) {
            if (sdpLines[i].startsWith(mediaDescription)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Concatenates trials in a fixed order. With FlexFEC on, AGC/HPF disabled and screencast off,
     * the result is the FlexFEC trials, the Intel VP8 trial, the resampling trial,
     * IncludeWifiDirect and the frame-dropper entry.
     */
    private static String buildFieldTrials(PeerConnectionParameters peerConnectionParameters) {
        String fieldTrials = "";
        if (peerConnectionParameters.getVideoFlexfecEnabled()) {
            fieldTrials += PeerConnectionClient.FLEXFEC_FIELD_TRIAL;
            Logger.i(PeerConnectionClient.TAG, "Enable FlexFEC field trial.");
        }
        fieldTrials += PeerConnectionClient.INTEL_VP8_FIELD_TRIAL;
        if (peerConnectionParameters.getDisableWebRtcAgcAndHpf()) {
            fieldTrials += PeerConnectionClient.MIN_RESAMPLING_FIELD_TRIAL;
            Logger.i(PeerConnectionClient.TAG, "Disable WebRTC AGC field trial.");
        }
        if (PeerConnectionClient.SCREENCAST_OPTIMIZATIONS_ENABLED) {
            fieldTrials += "ScrTpOptimizations/Enabled/";
        }
        if (PeerConnectionClient.WIFI_DIRECT_ENABLED) {
            fieldTrials += "IncludeWifiDirect/Enabled/";
        }
        // Always disable the frame dropper.
        fieldTrials += "WebRTC-FrameDropper/Disabled/";
        return fieldTrials;
    }

    /**
     * Builds a Java audio device module with the optional recorder as samples callback, and
     * hardware echo cancellation and noise suppression on unless the parameters disable them.
     * Every init, start and runtime error of recording or playout goes to postError, so the first
     * such error is reported as the client's error; start and stop events are only logged.
     */
    AudioDeviceModule createAudioDeviceModule2() {
        if (!this.peerConnectionParameters.getUseOpenSLES()) {
            Logger.w(PeerConnectionClient.TAG, "External OpenSLES ADM not implemented yet.");
        }
        // Set audio record error callbacks.
        JavaAudioDeviceModule.AudioRecordErrorCallback audioRecordErrorCallback =
                new JavaAudioDeviceModule.AudioRecordErrorCallback() {
                    @Override
                    public void onWebRtcAudioRecordInitError(String errorMessage) {
                        Logger.e(TAG, "onWebRtcAudioRecordInitError: " + errorMessage);
                        PeerConnectionClient.this.postError(errorMessage);
                    }

                    @Override
                    public void onWebRtcAudioRecordStartError(
                            JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String errorMessage) {
                        Logger.e(TAG, "onWebRtcAudioRecordStartError: " + errorCode + ". " + errorMessage);
                        PeerConnectionClient.this.postError(errorMessage);
                    }

                    @Override
                    public void onWebRtcAudioRecordError(String errorMessage) {
                        Logger.e(TAG, "onWebRtcAudioRecordError: " + errorMessage);
                        PeerConnectionClient.this.postError(errorMessage);
                    }
                };
        // Set audio track error callbacks.
        JavaAudioDeviceModule.AudioTrackErrorCallback audioTrackErrorCallback =
                new JavaAudioDeviceModule.AudioTrackErrorCallback() {
                    @Override
                    public void onWebRtcAudioTrackInitError(String errorMessage) {
                        Logger.e(TAG, "onWebRtcAudioTrackInitError: " + errorMessage);
                        PeerConnectionClient.this.postError(errorMessage);
                    }

                    @Override
                    public void onWebRtcAudioTrackStartError(
                            JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String errorMessage) {
                        Logger.e(TAG, "onWebRtcAudioTrackStartError: " + errorCode + ". " + errorMessage);
                        PeerConnectionClient.this.postError(errorMessage);
                    }

                    @Override
                    public void onWebRtcAudioTrackError(String errorMessage) {
                        Logger.e(TAG, "onWebRtcAudioTrackError: " + errorMessage);
                        PeerConnectionClient.this.postError(errorMessage);
                    }
                };
        // Set audio record state callbacks.
        JavaAudioDeviceModule.AudioRecordStateCallback audioRecordStateCallback =
                new JavaAudioDeviceModule.AudioRecordStateCallback() {
                    @Override
                    public void onWebRtcAudioRecordStart() {
                        Logger.d(TAG, "Audio recording starts");
                    }

                    @Override
                    public void onWebRtcAudioRecordStop() {
                        Logger.d(TAG, "Audio recording stops");
                    }
                };
        // Set audio track state callbacks.
        JavaAudioDeviceModule.AudioTrackStateCallback audioTrackStateCallback =
                new JavaAudioDeviceModule.AudioTrackStateCallback() {
                    @Override
                    public void onWebRtcAudioTrackStart() {
                        Logger.d(TAG, "Audio playout starts");
                    }

                    @Override
                    public void onWebRtcAudioTrackStop() {
                        Logger.d(TAG, "Audio playout stops");
                    }
                };
        // audioRecorder is null here when input recording is off or OpenSL ES was chosen.
        return JavaAudioDeviceModule.builder(appContext)
                .setSamplesReadyCallback(audioRecorder)
                .setUseHardwareAcousticEchoCanceler(!this.peerConnectionParameters.getDisableBuiltInAEC())
                .setUseHardwareNoiseSuppressor(!this.peerConnectionParameters.getDisableBuiltInNS())
                .setAudioRecordErrorCallback(audioRecordErrorCallback)
                .setAudioTrackErrorCallback(audioTrackErrorCallback)
                .setAudioRecordStateCallback(audioRecordStateCallback)
                .setAudioTrackStateCallback(audioTrackStateCallback)
                .createAudioDeviceModule();
    }

    public void setAudioEnabled(final boolean enable) {
        EXECUTOR.execute(() -> setAudioEnabledInternal(enable));
    }

    /**
     * Stored directly, not through the executor; PCObserver.onDataChannel reads it on WebRTC's
     * callback thread.
     */
    public void setDataChannelListener(DataChannelListener listOfDatachannels) {
        this.dataChannelListener = listOfDatachannels;
    }

    public void setVideoEnabled(final String id, final boolean enable) {
        EXECUTOR.execute(() -> setVideoEnabledInternal(id, enable));
    }

    /**
     * Toggles the track stored under id in remoteVideoTracks, which holds the tracks built by
     * createVideoTrackInternal; unknown ids and calls made before createPeerConnection are
     * ignored.
     */
    private void setVideoEnabledInternal(final String id, final boolean enable) {
        VideoTrack track = remoteVideoTracks != null ? remoteVideoTracks.get(id) : null;
        if (track != null)
            track.setEnabled(enable);
    }

    public void setVideoMaxBitrate(@Nullable final Integer maxBitrateKbps) {
        EXECUTOR.execute(() -> setVideoMaxBitrateInternal(maxBitrateKbps));
    }

    /**
     * Queued so it runs in order with the other executor work, even though it touches no client
     * state.
     */
    public void setPlayoutDelay(final int minPlayoutDelay, final int maxPlayoutDelay) {
        EXECUTOR.execute(() -> applyPlayoutDelay(minPlayoutDelay, maxPlayoutDelay));
    }

    /**
     * Applies the same limit to every encoding of each video sender: 500 kbps gives maxBitrateBps
     * 500000, and null removes the limit. The loop returns as soon as a sender has no encodings
     * yet, or once the connection is gone or closed.
     */
    private void setVideoMaxBitrateInternal(@Nullable final Integer maxBitrateKbps) {
        for (RtpSender localVideoSender : this.videoSenders.values()) {
            if (this.peerConnection == null || localVideoSender == null || this.closed) {
                return;
            }
            Logger.i(PeerConnectionClient.TAG, "Requested max video bitrate: " + maxBitrateKbps);

            RtpParameters parameters = localVideoSender.getParameters();
            if (parameters.encodings.size() == 0) {
                Logger.w(PeerConnectionClient.TAG, "RtpParameters are not ready.");
                return;
            }
            for (RtpParameters.Encoding encoding : parameters.encodings) {
                // Null value means no limit.
                encoding.maxBitrateBps = maxBitrateKbps == null ? null : maxBitrateKbps * PeerConnectionClient.BPS_IN_KBPS;
            }
            if (!localVideoSender.setParameters(parameters)) {
                Logger.e(PeerConnectionClient.TAG, "RtpSender.setParameters failed.");
            }
            Logger.i(PeerConnectionClient.TAG, "Configured max video bitrate to: " + maxBitrateKbps);
        }
    }

    /**
     * Switches every camera capturer registered for any peer and skips capturers that are not
     * CameraVideoCapturer. With a peerId the two-argument switchCamera is used, otherwise the
     * one-argument form, and in both cases no completion handler is given.
     */
    private void switchCameraInternal(String peerId) {
        for (VideoCapturer videoCapturer : this.videoCapturers.values()) {
            if (!(videoCapturer instanceof CameraVideoCapturer)) {
                Logger.i(PeerConnectionClient.TAG, "Will not switch camera, video caputurer is not a camera");
                continue;
            }
            if (!this.isVideoCallEnabled() || this.closed) {
                Logger.e(PeerConnectionClient.TAG, "Failed to switch camera. Video: " + this.isVideoCallEnabled() + ". Error : " + this.closed);
                return;
            }
            Logger.i(PeerConnectionClient.TAG, "Switch camera");
            CameraVideoCapturer cameraVideoCapturer = (CameraVideoCapturer) videoCapturer;
            if (peerId != null) {
                cameraVideoCapturer.switchCamera(null, peerId);
            } else {
                cameraVideoCapturer.switchCamera(null);
            }
        }
    }

    /**
     * Schedules a poll every interval milliseconds, starting at once; each tick only posts
     * collectStats, so getStats runs on the executor. Disabling cancels the timer for good;
     * scheduling on a cancelled timer or with a non-positive interval throws, and that is caught
     * and logged.
     */
    public void enableStatsTimer(boolean enable, int interval) {
        if (enable) {
            try {
                this.statsTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        PeerConnectionClient.EXECUTOR.execute(() -> collectStats());
                    }
                }, 0, interval);
            } catch (Exception e) {
                Logger.e(TAG, "Can not schedule statistics timer", e);
            }
        } else {
            this.statsTimer.cancel();
        }
    }

    /**
     * The legacy getStats with a null track collects reports for the whole connection;
     * onStatsReady is then raised on the thread WebRTC uses for the observer, not on the executor.
     */
    private void collectStats() {
        if (this.peerConnection == null || this.closed) {
            return;
        }
        if (!this.peerConnection.getStats(new StatsObserver() {
            @Override
            public void onComplete(final StatsReport[] reports) {
                PeerConnectionClient.this.events.onStatsReady(reports);
            }
        }, null)) {
            Logger.e(PeerConnectionClient.TAG, "getStats() returns false!");
        }
    }

    /**
     * Runs on the caller's thread. Before any video track exists, the renderer is initialised and
     * pooled once in localSinks for createVideoTrackInternal to bind. After that it replaces the
     * renderer bound to peerId: the same renderer is kept as it is, while a different one is
     * initialised, the old one is detached from the peer's track and released, and the new one is
     * attached.
     */
    public void setLocalRenderer(String peerId, SurfaceViewRenderer sink, RendererCommon.RendererEvents events) {
        if (this.remoteVideoTracks == null || this.remoteVideoTracks.isEmpty()) {
            RendererHolder holder = new RendererHolder(sink);
            // RendererHolder equality compares renderers, so registering the same view twice adds
            // it only once.
            if (!localSinks.contains(holder)) {
                this.initRenderer(sink, events);
                localSinks.add(new RendererHolder(sink));
            }
            return;
        }
        // The entry is removed up front and put back on each path that keeps a renderer; with a
        // null sink the entry stays removed and nothing else changes.
        SurfaceViewRenderer lastRenderer = remoteRenderers.containsKey(peerId) ? remoteRenderers.remove(peerId) : null;
        if (sink != null && sink.equals(lastRenderer)) {
            remoteRenderers.put(peerId, sink);
            return;
        }
        if (sink != null && !sink.equals(lastRenderer)) {
            this.initRenderer(sink, events);
            // When the peer has no track, the new renderer is initialised but not stored.
            if (this.remoteVideoTracks.containsKey(peerId)) {
                VideoTrack videoTrack = this.remoteVideoTracks.get(peerId);
                if (videoTrack != null) {
                    if (lastRenderer != null) {
                        videoTrack.removeSink(lastRenderer);
                        lastRenderer.release();
                    }
                    videoTrack.addSink(sink);
                    remoteRenderers.put(peerId, sink);
                }
            }
        }
    }

    /**
     * Same pattern for the remote stream's single video track, using slot 0 of remoteSinks and
     * running on the caller's thread. Before the track arrives, renderers are pooled; after it
     * arrives, slot 0 is swapped, and the old renderer is detached and released unless it is the
     * same view.
     */
    public void setRemoteRenderer(SurfaceViewRenderer sink, RendererCommon.RendererEvents events) {
        if (this.remoteVideoTrack == null) {
            RendererHolder holder = new RendererHolder(sink);
            if (!remoteSinks.contains(holder)) {
                this.initRenderer(sink, events);
                remoteSinks.add(new RendererHolder(sink));
            }
            return;
        }
        RendererHolder holder = remoteSinks.size() > 0 ? remoteSinks.remove(0) : null;
        if (holder != null) {
            if (sink.equals(holder.renderer)) {
                remoteSinks.add(0, holder);
                return;
            } else {
                this.remoteVideoTrack.removeSink(holder.renderer);
                holder.renderer.release();
            }
        }
        this.initRenderer(sink, events);
        remoteSinks.add(0, new RendererHolder(sink));
        this.remoteVideoTrack.addSink(remoteSinks.get(0).renderer);
        remoteSinks.get(0).attached = true;
    }

    /**
     * Receives the wrapper built by newDataChannel on the executor thread; the value is null when
     * no connection existed.
     */
    @FunctionalInterface
    public interface DataChannelCallback {
        void onDataChannelCreated(PeerDataChannel dc);
    }

    /**
     * Pairs a renderer with whether it has been bound to a track; equality is by renderer, which
     * the pools' contains checks rely on.
     */
    private static class RendererHolder {
        private SurfaceViewRenderer renderer;
        private boolean attached;

        private RendererHolder(SurfaceViewRenderer sink) {
            this.renderer = sink;
            this.attached = false;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj == this) {
                return true;
            } else if (obj instanceof PeerConnectionClient.RendererHolder) {
                return ((RendererHolder) obj).renderer.equals(this.renderer);
            } else {
                return false;
            }
        }
    }

    // Implementation detail: observe ICE & stream changes and react accordingly.
    private class PCObserver implements PeerConnection.Observer {
        /**
         * WebRTC calls these on its own thread. Handlers that read or change client state or raise
         * events are posted to the executor, while onDataChannel calls the listener directly.
         */
        @Override
        public void onIceCandidate(final IceCandidate candidate) {
            PeerConnectionClient.EXECUTOR.execute(() -> handleIceCandidate(candidate));
        }

        @Override
        public void onDataChannel(final DataChannel dc) {
            if (dataChannelListener != null) {
                dataChannelListener.onDataChannel2(dc);
            }
        }

        @Override
        public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
            PeerConnectionClient.EXECUTOR.execute(() -> handleIceCandidatesRemoved(candidates));
        }

        @Override
        public void onSignalingChange(
                PeerConnection.SignalingState newState) {
            Logger.i(PeerConnectionClient.TAG, "SignalingState: " + newState);
        }

        @Override
        public void onIceConnectionChange(
                final PeerConnection.IceConnectionState newState) {
            PeerConnectionClient.EXECUTOR.execute(() -> handleIceConnectionState(newState));
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
            Logger.i(PeerConnectionClient.TAG, "IceConnectionReceiving changed to " + receiving);
        }

        @Override
        public void onIceGatheringChange(
                PeerConnection.IceGatheringState newState) {
            Logger.i(PeerConnectionClient.TAG, "IceGatheringState: " + newState);
        }

        @Override
        public void onConnectionChange(
                final PeerConnection.PeerConnectionState newState) {
            PeerConnectionClient.EXECUTOR.execute(() -> handleConnectionState(newState));
        }

        @Override
        public void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
            Logger.i(PeerConnectionClient.TAG, "Selected candidate pair changed because: " + event);
        }

        @Override
        public void onAddStream(final MediaStream stream) {
            PeerConnectionClient.EXECUTOR.execute(() -> handleAddStream(stream));
        }

        @Override
        public void onRemoveStream(
                final MediaStream stream) {
        }

        @Override
        public void onAddTrack(final RtpReceiver receiver, final MediaStream[] mediaStreams) {
        }

        @Override
        public void onRenegotiationNeeded() {
            // Only the offering side reacts; for an answerer the event is ignored here.
            if (!PeerConnectionClient.this.isInitiator) {
                return;
            }
            PeerConnectionClient.EXECUTOR.execute(this::handleRenegotiation);
        }

        /**
         * Runs on the executor and continues only when a track change or repeated SDP set
         * renegotiationNeeded; createOffer then queues another task, so the offer is made after
         * this one ends.
         */
        private void handleRenegotiation() {
            Logger.i(PeerConnectionClient.TAG, "onRenegotiationNeeded");
            if (!PeerConnectionClient.this.renegotiationNeeded) {
                return;
            }
            PeerConnectionClient.this.createOffer();
        }

        private void handleIceCandidate(final IceCandidate candidate) {
            PeerConnectionClient.this.events.onIceCandidate(candidate);
        }

        private void handleIceCandidatesRemoved(final IceCandidate[] candidates) {
            PeerConnectionClient.this.events.onIceCandidatesRemoved(candidates);
        }

        /**
         * FAILED is reported as an error, which also sets closed; other states are only logged.
         */
        private void handleConnectionState(PeerConnection.PeerConnectionState newState) {
            Logger.i(PeerConnectionClient.TAG, "PeerConnectionState: " + newState);
            if (newState == PeerConnection.PeerConnectionState.CONNECTED) {
                PeerConnectionClient.this.events.onConnected();
            } else if (newState == PeerConnection.PeerConnectionState.DISCONNECTED) {
                PeerConnectionClient.this.events.onDisconnected();
            } else if (newState == PeerConnection.PeerConnectionState.FAILED) {
                postError("DTLS connection failed.");
            }
        }

        private void handleIceConnectionState(PeerConnection.IceConnectionState newState) {
            Logger.i(PeerConnectionClient.TAG, "IceConnectionState: " + newState);
            if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                PeerConnectionClient.this.events.onIceConnected();
            } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                PeerConnectionClient.this.events.onIceDisconnected();
            } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                postError("ICE connection failed.");
            }
        }

        /**
         * Takes the one video track of a remote stream, enables it and binds the first unattached
         * pooled remote renderer. A stream with more than one audio or video track is reported as
         * an error, and a stream without video changes nothing.
         */
        private void handleAddStream(final MediaStream stream) {
            if (PeerConnectionClient.this.peerConnection == null || PeerConnectionClient.this.closed) {
                return;
            }
            if (stream.audioTracks.size() > 1 || stream.videoTracks.size() > 1) {
                postError("Weird-looking stream: " + stream);
                return;
            }
            if (stream.videoTracks.size() == 1) {
                PeerConnectionClient.this.remoteVideoTrack = stream.videoTracks.get(0);
                PeerConnectionClient.this.remoteVideoTrack.setEnabled(true);
                for (RendererHolder renderer : PeerConnectionClient.this.remoteSinks) {
                    if (!renderer.attached) {
                        PeerConnectionClient.this.remoteVideoTrack.addSink(renderer.renderer);
                        renderer.attached = true;
                        break;
                    }
                }
            }
        }
    }

    // Implementation detail: handle offer creation/signaling and answer setting,
    // as well as adding remote ICE candidates once the answer SDP is set.
    private class SDPObserver implements SdpObserver {
        /**
         * Rewrites the created SDP for codec order the same way as remote SDP, plus the SCTP MTU
         * and opt-ver lines when screencast optimizations are on, stores it as localSdp and queues
         * setting it locally. A second creation while renegotiationNeeded is false sets the flag,
         * which lets handleSetSuccess report the new description.
         */
        @Override
        public void onCreateSuccess(final SessionDescription origSdp) {
            Logger.i(PeerConnectionClient.TAG, "signal onCreateSuccess");
            if (localSdp != null && !renegotiationNeeded) {
                renegotiationNeeded = true;
            }
            String sdpDescription = origSdp.description;
            if (preferIsac) {
                sdpDescription = preferCodec(sdpDescription,
                        PeerConnectionClient.ISAC_CODEC, true);
            }
            if (PeerConnectionClient.this.isVideoCallEnabled()) {
                sdpDescription = preferCodec(sdpDescription,
                        PeerConnectionClient.getSdpVideoCodecName(PeerConnectionClient.this.peerConnectionParameters), false);
            }
            if (SCREENCAST_OPTIMIZATIONS_ENABLED) {
                sdpDescription = preferSctpMtu(sdpDescription);
                sdpDescription = preferSctpOptVer(sdpDescription);
            }

            final SessionDescription sdp = new SessionDescription(
                    origSdp.type, sdpDescription);
            localSdp = sdp;
            PeerConnectionClient.EXECUTOR.execute(() -> setLocalDescriptionOnExecutor(sdp));
        }

        /**
         * Fires for both local and remote sets; handleSetSuccess tells them apart using
         * isInitiator, the descriptions already set and renegotiationNeeded.
         */
        @Override
        public void onSetSuccess() {
            Logger.i(PeerConnectionClient.TAG, "signal onSetSuccess " + renegotiationNeeded);
            PeerConnectionClient.EXECUTOR.execute(this::handleSetSuccess);
        }

        /**
         * Skipped when the connection is gone or closed was set between creation and this task.
         */
        private void setLocalDescriptionOnExecutor(SessionDescription sdp) {
            if (peerConnection != null && !closed) {
                Logger.i(PeerConnectionClient.TAG, "Set local SDP from " + sdp.type);
                peerConnection.setLocalDescription(sdpObserver, sdp);
            }
        }

        /**
         * For the initiator, a set that finds no remote description yet, or one during
         * renegotiation, is the local offer and gets reported; otherwise the answer has just been
         * applied and the queued remote candidates are flushed. For the answerer, a set that finds
         * a local description while renegotiationNeeded is set is the local answer, which is
         * reported before candidates are flushed and the flag cleared; anything else is the remote
         * offer and is only logged.
         */
        private void handleSetSuccess() {
            if (peerConnection == null || closed) {
                return;
            }
            if (isInitiator) {
                // For offering peer connection we first create offer and set
                // local SDP, then after receiving answer set remote SDP.
                if (peerConnection.getRemoteDescription() == null || renegotiationNeeded) {
                    Logger.i(PeerConnectionClient.TAG, "Local SDP set succesfully");
                    events.onLocalDescription(localSdp);
                    if (renegotiationNeeded) {
                        renegotiationNeeded = false;
                    }
                } else {
                    // We've just set remote description, so drain remote
                    // and send local ICE candidates.
                    Logger.i(PeerConnectionClient.TAG, "Remote SDP set succesfully");
                    drainRemoteCandidates();
                }
            } else {
                // For answering peer connection we set remote SDP and then
                // create answer and set local SDP.
                if (peerConnection.getLocalDescription() != null && renegotiationNeeded) {
                    Logger.i(PeerConnectionClient.TAG, "Local SDP set succesfully");
                    PeerConnectionClient.this.events.onLocalDescription(localSdp);
                    drainRemoteCandidates();
                    renegotiationNeeded = false;
                } else {
                    Logger.i(PeerConnectionClient.TAG, "Remote SDP set succesfully");
                }
            }
        }

        /**
         * Creation and set failures both become the client's error through postError, which sets
         * closed.
         */
        @Override
        public void onCreateFailure(final String error) {
            PeerConnectionClient.this.postError("createSDP error: " + error);
        }

        @Override
        public void onSetFailure(final String error) {
            PeerConnectionClient.this.postError("setSDP error: " + error);
        }
    }
}
