package analytics;

/**
 * What is reported about a WebRTC session: its start, its failure to start, its end, and the kind
 * of connection it runs over.
 */
public interface SessionAnalytics {
    void reportConnected();

    void reportPeerConnectionClosed();

    void reportStartFailure(String reason);

    void reportConnectionType(String type, String details);
}
