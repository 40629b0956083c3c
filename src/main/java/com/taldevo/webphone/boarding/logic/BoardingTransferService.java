package com.taldevo.webphone.boarding.logic;

import com.taldevo.common.services.analytics.AnalyticsReporter;
import com.taldevo.webphone.applicationServices.transfer.FileTransferReporter;
import com.taldevo.webphone.services.transfer.metrics.TransferMetrics;
import com.taldevo.webphone.shareFeed.data.SessionInfoSource;

import java.util.HashMap;
import java.util.Map;

import hardware.HardwareStatsProvider;

/**
 * Reports file transfers through the AnalyticsReporter. An upload's end carries the transfer's own
 * properties plus its MIME type. The session source and hardware stats that the factory hands in
 * are not part of these reports.
 */
public class BoardingTransferService implements FileTransferReporter {
    private final AnalyticsReporter reporter;

    public BoardingTransferService(AnalyticsReporter reporter, SessionInfoSource sessionInfoSource,
                                   HardwareStatsProvider hardwareStatsProvider) {
        this.reporter = reporter;
    }

    private void reportUploadEnded(String event, String mimeType, Map<String, String> properties) {
        Map<String, String> eventProperties = new HashMap<>(properties);
        eventProperties.put("mime_type", mimeType);
        reporter.reportWithProperties(event, eventProperties);
    }

    @Override
    public void reportUploadStarted() {
        reporter.report("upload_started");
    }

    @Override
    public void reportUploadCompleted(TransferMetrics.Snapshot metrics, String mimeType, Map<String, String> properties) {
        reportUploadEnded("upload_completed", mimeType, properties);
    }

    @Override
    public void reportUploadCanceled(TransferMetrics.Snapshot metrics, String mimeType, Map<String, String> properties) {
        reportUploadEnded("upload_canceled", mimeType, properties);
    }

    @Override
    public void reportUploadFailed(TransferMetrics.Snapshot metrics, String mimeType, Map<String, String> properties) {
        reportUploadEnded("upload_failed", mimeType, properties);
    }

    @Override
    public void reportDownloadEnded(boolean success) {
        Map<String, String> properties = new HashMap<>();
        properties.put("success", String.valueOf(success));
        reporter.reportWithProperties("download_ended", properties);
    }
}
