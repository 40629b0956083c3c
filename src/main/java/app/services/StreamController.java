package app.services;

/**
 * The session's screen stream, as the mirroring video controller drives it. Results come back
 * through StatusListener: ok, or false with a description.
 */
public interface StreamController {
    interface StatusListener {
        void onStatusChanged(boolean ok, String description);
    }

    interface VoidCallback {
        void onComplete();
    }

    /**
     * Passes the two values on as the peer connection's playout delay limits.
     */
    void setSize(int sizeWidth, int sizeHeight);

    void setDimensions(int width, int height, int fps);

    void startRecording(int sizeWidth, int sizeHeight, int fps, StatusListener callback);

    /**
     * Stops the recording and reports the result to callback.
     */
    void addStatusListener(StatusListener callback);

    /**
     * Sets the callbacks for a capture permission that is required, maybe required or rejected.
     */
    void attachControllers(VoidCallback onRequired, VoidCallback onMaybeRequired, VoidCallback onRejected);

    /**
     * Drops a pending capture permission request.
     */
    void release2();
}
