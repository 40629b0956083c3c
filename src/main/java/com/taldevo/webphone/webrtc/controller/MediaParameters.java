/*
 * Provides two preset PeerConnectionParameters from one shared builder base: HD video at 30 fps,
 * or the same settings with width, height and fps set to zero.
 */
package com.taldevo.webphone.webrtc.controller;

import com.taldevo.webphone.webrtc.model.PeerConnectionParameters;

public class MediaParameters {
    /**
     * Common settings: VP8 with hardware acceleration, Opus audio, both bitrates 0, and every
     * tracing, dump, event log and processing override off.
     */
    private static PeerConnectionParameters.Builder createBaseParameters() {
        return new PeerConnectionParameters.Builder()
                .setVideoCallEnabled(true)
                .setTracing(false)
                .setLoopback(false)
                .setVideoMaxBitrate(0)
                .setAudioStartBitrate(0)
                .setVideoCodec("VP8")
                .setAudioCodec("OPUS")
                .setVideoCodecHwAcceleration(true)
                .setVideoFlexfecEnabled(false)
                .setNoAudioProcessing(false)
                .setAecDump(false)
                .setSaveInputAudioToFile(false)
                .setUseOpenSLES(false)
                .setDisableBuiltInAEC(false)
                .setDisableBuiltInAGC(false)
                .setDisableBuiltInNS(false)
                .setDisableWebRtcAgcAndHpf(false)
                .setEnableRtcEventLog(false);
    }

    public static PeerConnectionParameters createHdParameters() {
        return createBaseParameters()
                .setVideoHeight(1280)
                .setVideoWidth(720)
                .setVideoFps(30)
                .build();
    }

    public static PeerConnectionParameters createDisabledVideoParameters() {
        // Video calling stays enabled from the base; only size and frame rate are zeroed.
        return createBaseParameters()
                .setVideoHeight(0)
                .setVideoWidth(0)
                .setVideoFps(0)
                .build();
    }
}
