package analytics;

/**
 * What WebRtcSessionManager reports about its sessions.
 */
public interface SessionAnalytics {
    void reportConnected();

    void reportPeerConnectionClosed();

    /**
     * reason is the name of the SessionResult that refused the start.
     */
    void reportStartFailure(String reason);

    /**
     * Called on every stats update with the local and remote candidate types.
     */
    void reportConnectionType(String type, String details);
}
