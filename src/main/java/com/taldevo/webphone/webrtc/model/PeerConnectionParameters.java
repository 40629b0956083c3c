/*
 * Holds media and peer connection settings as a value object with getters, filled through the
 * nested Builder. The Builder owns one mutable instance that its setters change through
 * package-private static setters. build returns a field-by-field copy, so one builder can produce
 * several independent snapshots, and later builder calls leave earlier results untouched. The
 * 21-argument constructor sets every field directly, and the copy constructor duplicates an
 * existing instance. Fields a builder never sets keep Java defaults: false, 0 and null.
 */
package com.taldevo.webphone.webrtc.model;

/**
 * Peer connection parameters.
 */
public class PeerConnectionParameters {
    /**
     * Both MediaParameters presets set this true, including the one with zero video size.
     */
    private boolean videoCallEnabled;
    private boolean loopback;
    private boolean tracing;
    /**
     * Width and height are stored independently; the HD preset sets width 720 and height 1280.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * 30 in the HD preset and 0 in the disabled-video preset.
     */
    private int videoFps;
    /**
     * Both presets pass 0 here and for audioStartBitrate; what 0 means is up to whatever reads
     * these values.
     */
    private int videoMaxBitrate;
    /**
     * Codec names are free strings, not validated here; the presets use "VP8" and "OPUS".
     */
    private String videoCodec;
    /**
     * True in both presets, while videoFlexfecEnabled stays false.
     */
    private boolean videoCodecHwAcceleration;
    private boolean videoFlexfecEnabled;
    private int audioStartBitrate;
    private String audioCodec;
    /**
     * Every flag from here through enableRtcEventLog is false in both presets.
     */
    private boolean noAudioProcessing;
    private boolean aecDump;
    private boolean saveInputAudioToFile;
    private boolean useOpenSLES;
    private boolean disableBuiltInAEC;
    private boolean disableBuiltInAGC;
    private boolean disableBuiltInNS;
    private boolean disableWebRtcAgcAndHpf;
    private boolean enableRtcEventLog;

    /**
     * Leaves every field at its Java default; the Builder starts from such an instance.
     */
    public PeerConnectionParameters() {}

    /**
     * Copies all 21 fields one by one; a new field must be added here too, or build will silently
     * drop it.
     */
    public PeerConnectionParameters(final PeerConnectionParameters peerConnectionParameters) {
        this.videoCallEnabled = peerConnectionParameters.videoCallEnabled;
        this.loopback = peerConnectionParameters.loopback;
        this.tracing = peerConnectionParameters.tracing;
        this.videoWidth = peerConnectionParameters.videoWidth;
        this.videoHeight = peerConnectionParameters.videoHeight;
        this.videoFps = peerConnectionParameters.videoFps;
        this.videoMaxBitrate = peerConnectionParameters.videoMaxBitrate;
        this.videoCodec = peerConnectionParameters.videoCodec;
        this.videoCodecHwAcceleration = peerConnectionParameters.videoCodecHwAcceleration;
        this.videoFlexfecEnabled = peerConnectionParameters.videoFlexfecEnabled;
        this.audioStartBitrate = peerConnectionParameters.audioStartBitrate;
        this.audioCodec = peerConnectionParameters.audioCodec;
        this.noAudioProcessing = peerConnectionParameters.noAudioProcessing;
        this.aecDump = peerConnectionParameters.aecDump;
        this.saveInputAudioToFile = peerConnectionParameters.saveInputAudioToFile;
        this.useOpenSLES = peerConnectionParameters.useOpenSLES;
        this.disableBuiltInAEC = peerConnectionParameters.disableBuiltInAEC;
        this.disableBuiltInAGC = peerConnectionParameters.disableBuiltInAGC;
        this.disableBuiltInNS = peerConnectionParameters.disableBuiltInNS;
        this.disableWebRtcAgcAndHpf = peerConnectionParameters.disableWebRtcAgcAndHpf;
        this.enableRtcEventLog = peerConnectionParameters.enableRtcEventLog;
    }

    /**
     * Arguments follow the signature order, with videoCodecHwAcceleration before
     * videoFlexfecEnabled; the order of the assignments below does not matter.
     */
    public PeerConnectionParameters(
            final boolean videoCallEnabled, final boolean loopback, final boolean tracing,
            final int videoWidth, final int videoHeight, final int videoFps, final int videoMaxBitrate,
            final String videoCodec, final boolean videoCodecHwAcceleration, final boolean videoFlexfecEnabled,
            final int audioStartBitrate, final String audioCodec, final boolean noAudioProcessing,
            final boolean aecDump, final boolean saveInputAudioToFile, final boolean useOpenSLES,
            final boolean disableBuiltInAEC, final boolean disableBuiltInAGC,
            final boolean disableBuiltInNS, final boolean disableWebRtcAGCAndHPF, boolean enableRtcEventLog) {
        // Every argument is stored as given, with no range or null checks, so a null codec or a
        // negative size is kept.
        this.videoCallEnabled = videoCallEnabled;
        this.loopback = loopback;
        this.tracing = tracing;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoFps = videoFps;
        this.videoMaxBitrate = videoMaxBitrate;
        this.videoCodec = videoCodec;
        this.videoFlexfecEnabled = videoFlexfecEnabled;
        this.videoCodecHwAcceleration = videoCodecHwAcceleration;
        this.audioStartBitrate = audioStartBitrate;
        this.audioCodec = audioCodec;
        this.noAudioProcessing = noAudioProcessing;
        this.aecDump = aecDump;
        this.saveInputAudioToFile = saveInputAudioToFile;
        this.useOpenSLES = useOpenSLES;
        this.disableBuiltInAEC = disableBuiltInAEC;
        this.disableBuiltInAGC = disableBuiltInAGC;
        this.disableBuiltInNS = disableBuiltInNS;
        // The differently cased parameter name still maps to disableWebRtcAgcAndHpf.
        this.disableWebRtcAgcAndHpf = disableWebRtcAGCAndHPF;
        this.enableRtcEventLog = enableRtcEventLog;
    }

    /**
     * Getters return the stored value with no checks; a value that was never set reads as false, 0
     * or null.
     */
    public int getVideoMaxBitrate() {return videoMaxBitrate;}
    public int getVideoWidth() {return videoWidth;}
    public boolean getAecDump() {return aecDump;}
    public boolean getDisableBuiltInAEC() {return disableBuiltInAEC;}
    public boolean getDisableBuiltInAGC() {return disableBuiltInAGC;}
    public boolean getDisableBuiltInNS() {return disableBuiltInNS;}
    public boolean getDisableWebRtcAgcAndHpf() {return disableWebRtcAgcAndHpf;}
    public boolean getEnableRtcEventLog() {return enableRtcEventLog;}
    public boolean getLoopback() {return loopback;}
    public boolean getNoAudioProcessing() {return noAudioProcessing;}
    public boolean getSaveInputAudioToFile() {return saveInputAudioToFile;}
    public boolean getTracing() {return tracing;}
    public boolean getUseOpenSLES() {return useOpenSLES;}
    public boolean getVideoCallEnabled() {return videoCallEnabled;}
    public boolean getVideoCodecHwAcceleration() {return videoCodecHwAcceleration;}
    public boolean getVideoFlexfecEnabled() {return videoFlexfecEnabled;}
    public String getAudioCodec() {return audioCodec;}
    public int getAudioStartBitrate() {return audioStartBitrate;}
    public String getVideoCodec() {return videoCodec;}
    public int getVideoFps() {return videoFps;}
    public int getVideoHeight() {return videoHeight;}

    /**
     * These package-private static setters change the given instance in place; outside this
     * package only the Builder can change values.
     */
    static void setVideoHeight(final PeerConnectionParameters params, int videoHeight) {params.videoHeight = videoHeight;};
    static void setVideoMaxBitrate(final PeerConnectionParameters param, int videoMaxBitrate) {param.videoMaxBitrate = videoMaxBitrate;}
    static void setAudioStartBitrate(final PeerConnectionParameters param, int audioStartBitrate) {param.audioStartBitrate = audioStartBitrate;}
    static void setVideoFps(final PeerConnectionParameters param, int videoFps) {param.videoFps = videoFps;}
    static void setAecDump(final PeerConnectionParameters param, boolean aecDump) {param.aecDump = aecDump;}
    static void setDisableBuiltInAEC(final PeerConnectionParameters param, boolean disableBuiltInAEC) {param.disableBuiltInAEC = disableBuiltInAEC;}
    static void setDisableBuiltInAGC(final PeerConnectionParameters param, boolean disableBuiltInAGC) {param.disableBuiltInAGC = disableBuiltInAGC;}
    static void setDisableBuiltInNS(final PeerConnectionParameters param, boolean disableBuiltInNS) {param.disableBuiltInNS = disableBuiltInNS;}
    static void setDisableWebRtcAgcAndHpf(final PeerConnectionParameters param, boolean disableWebRtcAgcAndHpf) {param.disableWebRtcAgcAndHpf = disableWebRtcAgcAndHpf;}
    static void setEnableRtcEventLog(final PeerConnectionParameters param, boolean enableRtcEventLog) {param.enableRtcEventLog = enableRtcEventLog;}
    static void setLoopback(final PeerConnectionParameters param, boolean loopback) {param.loopback = loopback;}
    static void setNoAudioProcessing(final PeerConnectionParameters param, boolean noAudioProcessing) {param.noAudioProcessing = noAudioProcessing;}
    static void setSaveInputAudioToFile(final PeerConnectionParameters param, boolean saveInputAudioToFile) {param.saveInputAudioToFile = saveInputAudioToFile;}
    static void setTracing(final PeerConnectionParameters param, boolean tracing) {param.tracing = tracing;}
    static void setUseOpenSLES(final PeerConnectionParameters param, boolean useOpenSLES) {param.useOpenSLES = useOpenSLES;}
    static void setVideoCallEnabled(final PeerConnectionParameters param, boolean videoCallEnabled) {param.videoCallEnabled = videoCallEnabled;}
    static void setVideoCodecHwAcceleration(final PeerConnectionParameters param, boolean videoCodecHwAcceleration) {param.videoCodecHwAcceleration = videoCodecHwAcceleration;}
    static void setVideoFlexfecEnabled(final PeerConnectionParameters param, boolean videoFlexfecEnabled) {param.videoFlexfecEnabled = videoFlexfecEnabled;}
    static void setAudioCodec(final PeerConnectionParameters param, String audioCodec) {param.audioCodec = audioCodec;}
    static void setVideoCodec(final PeerConnectionParameters param, String videoCodec) {param.videoCodec = videoCodec;}
    static void setVideoWidth(final PeerConnectionParameters param, int videoWidth) { param.videoWidth = videoWidth; }

    /**
     * Each setter writes into the held instance and returns this, so calls chain as in
     * MediaParameters, and a later call for the same field overwrites the earlier value.
     */
    public static class Builder {
        /**
         * Shared by all setter calls and never returned directly; build copies it.
         */
        private PeerConnectionParameters parameters = new PeerConnectionParameters();

        public Builder() {}

        /**
         * Because a copy is returned, setVideoHeight(1280), build, setVideoHeight(0), build gives
         * two objects with heights 1280 and 0.
         */
        public PeerConnectionParameters build() {
            return new PeerConnectionParameters(parameters);
        }

        /**
         * Like every setter below, it forwards the held instance to the matching static setter and
         * accepts any value, including negatives.
         */
        public Builder setVideoHeight(int videoHeight) {
            PeerConnectionParameters.setVideoHeight(parameters, videoHeight);
            return this;
        }

        /**
         * Accepts any int; MediaParameters passes 0.
         */
        public Builder setVideoMaxBitrate(int videoMaxBitrate) {
            PeerConnectionParameters.setVideoMaxBitrate(parameters, videoMaxBitrate);
            return this;
        }

        public Builder setAudioStartBitrate(int audioStartBitrate) {
            PeerConnectionParameters.setAudioStartBitrate(parameters, audioStartBitrate);
            return this;
        }

        /**
         * The frame rate is stored with no link to the video size.
         */
        public Builder setVideoFps(int videoFps) {
            PeerConnectionParameters.setVideoFps(parameters, videoFps);
            return this;
        }

        public Builder setAecDump(boolean aecDump) {
            PeerConnectionParameters.setAecDump(parameters, aecDump);
            return this;
        }

        /**
         * The built-in AEC, AGC and NS flags are set independently, and each stays false unless
         * set.
         */
        public Builder setDisableBuiltInAEC(boolean disableBuiltInAEC) {
            PeerConnectionParameters.setDisableBuiltInAEC(parameters, disableBuiltInAEC);
            return this;
        }

        public Builder setDisableBuiltInAGC(boolean disableBuiltInAGC) {
            PeerConnectionParameters.setDisableBuiltInAGC(parameters, disableBuiltInAGC);
            return this;
        }

        public Builder setDisableBuiltInNS(boolean disableBuiltInNS) {
            PeerConnectionParameters.setDisableBuiltInNS(parameters, disableBuiltInNS);
            return this;
        }

        public Builder setDisableWebRtcAgcAndHpf(boolean disableWebRtcAgcAndHpf) {
            PeerConnectionParameters.setDisableWebRtcAgcAndHpf(parameters, disableWebRtcAgcAndHpf);
            return this;
        }

        public Builder setEnableRtcEventLog(boolean enableRtcEventLog) {
            PeerConnectionParameters.setEnableRtcEventLog(parameters, enableRtcEventLog);
            return this;
        }

        public Builder setLoopback(boolean loopback) {
            PeerConnectionParameters.setLoopback(parameters, loopback);
            return this;
        }

        public Builder setNoAudioProcessing(boolean noAudioProcessing) {
            PeerConnectionParameters.setNoAudioProcessing(parameters, noAudioProcessing);
            return this;
        }

        public Builder setSaveInputAudioToFile(boolean saveInputAudioToFile) {
            PeerConnectionParameters.setSaveInputAudioToFile(parameters, saveInputAudioToFile);
            return this;
        }

        public Builder setTracing(boolean tracing) {
            PeerConnectionParameters.setTracing(parameters, tracing);
            return this;
        }

        public Builder setUseOpenSLES(boolean useOpenSLES) {
            PeerConnectionParameters.setUseOpenSLES(parameters, useOpenSLES);
            return this;
        }

        /**
         * Nothing here ties an enabled video call to a non-zero size or frame rate.
         */
        public Builder setVideoCallEnabled(boolean videoCallEnabled) {
            PeerConnectionParameters.setVideoCallEnabled(parameters, videoCallEnabled);
            return this;
        }

        public Builder setVideoCodecHwAcceleration(boolean videoCodecHwAcceleration) {
            PeerConnectionParameters.setVideoCodecHwAcceleration(parameters, videoCodecHwAcceleration);
            return this;
        }

        public Builder setVideoFlexfecEnabled(boolean videoFlexfecEnabled) {
            PeerConnectionParameters.setVideoFlexfecEnabled(parameters, videoFlexfecEnabled);
            return this;
        }

        /**
         * Stored verbatim, so any casing or unknown codec name passes through to the reader.
         */
        public Builder setAudioCodec(String audioCodec) {
            PeerConnectionParameters.setAudioCodec(parameters, audioCodec);
            return this;
        }

        public Builder setVideoCodec(String videoCodec) {
            PeerConnectionParameters.setVideoCodec(parameters, videoCodec);
            return this;
        }

        /**
         * Sets the width only; the height needs its own call, as the HD preset does with 1280 and
         * 720.
         */
        public Builder setVideoWidth(int videoWidth) {
            PeerConnectionParameters.setVideoWidth(parameters, videoWidth);
            return this;
        }
    }
};
