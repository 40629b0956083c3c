package com.taldevo.webphone.app.support.analytics;

import com.taldevo.common.services.analytics.AnalyticsReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports support call events. With flushEachEvent, each event is sent to the server at once
 * instead of waiting for the next batch.
 */
public class SupportAnalyticsImpl implements SupportTracker {
    private final AnalyticsReporter reporter;
    private final boolean flushEachEvent;

    public SupportAnalyticsImpl(AnalyticsReporter reporter, boolean flushEachEvent) {
        this.reporter = reporter;
        this.flushEachEvent = flushEachEvent;
    }

    private void report(String event) {
        reporter.report(event);
        if (flushEachEvent) {
            reporter.flush();
        }
    }

    // enabled is the state the control was switched to.
    private void reportToggle(String event, boolean enabled) {
        Map<String, String> properties = new HashMap<>();
        properties.put("enabled", String.valueOf(enabled));
        reporter.reportWithProperties(event, properties);
        if (flushEachEvent) {
            reporter.flush();
        }
    }

    @Override
    public void trackMirroringStarted() {
        report("support_mirroring_started");
    }

    @Override
    public void trackMirroringStopped() {
        report("support_mirroring_stopped");
    }

    @Override
    public void trackMirroringFailed() {
        report("support_mirroring_failed");
    }

    @Override
    public void trackVideoHidden() {
        report("support_video_hidden");
    }

    @Override
    public void trackCallStopped() {
        report("support_call_stopped");
    }

    @Override
    public void trackCameraSwitched() {
        report("support_camera_switched");
    }

    @Override
    public void trackLocalAudio(boolean enabled) {
        reportToggle("support_local_audio", enabled);
    }

    @Override
    public void trackRemoteAudio(boolean enabled) {
        reportToggle("support_remote_audio", enabled);
    }

    @Override
    public void trackLocalVideo(boolean enabled) {
        reportToggle("support_local_video", enabled);
    }
}
