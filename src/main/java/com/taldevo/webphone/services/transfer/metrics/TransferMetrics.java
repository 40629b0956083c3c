package com.taldevo.webphone.services.transfer.metrics;

/**
 * Progress and timing of one transfer, from its start time to its completion.
 */
public class TransferMetrics {
    private final long startTime;
    private long position;
    private long size;
    private long lastTime;
    private int lastPercent = -1;
    private boolean finished;
    private boolean successful;

    public TransferMetrics(long startTime) {
        this.startTime = startTime;
        this.lastTime = startTime;
    }

    /**
     * Returns true when the whole-percent progress changed, e.g. 250 then 260 of 1000 bytes gives
     * true once; a size of 0 counts as 0%.
     */
    public boolean updateProgress(long position, long size, long now) {
        this.position = position;
        this.size = size;
        this.lastTime = now;
        int percent = size > 0 ? (int) (position * 100 / size) : 0;
        if (percent == lastPercent) {
            return false;
        }
        lastPercent = percent;
        return true;
    }

    public void complete(long position, long size, long now, boolean successful) {
        this.position = position;
        this.size = size;
        this.lastTime = now;
        this.finished = true;
        this.successful = successful;
    }

    public Snapshot getSnapshot() {
        return new Snapshot(position, size, lastTime - startTime, finished, successful);
    }

    /**
     * The values at the time it was taken.
     */
    public static class Snapshot {
        public final long bytesTransferred;
        public final long totalBytes;
        public final long elapsedMillis;
        public final boolean finished;
        public final boolean successful;

        Snapshot(long bytesTransferred, long totalBytes, long elapsedMillis, boolean finished, boolean successful) {
            this.bytesTransferred = bytesTransferred;
            this.totalBytes = totalBytes;
            this.elapsedMillis = elapsedMillis;
            this.finished = finished;
            this.successful = successful;
        }
    }
}
