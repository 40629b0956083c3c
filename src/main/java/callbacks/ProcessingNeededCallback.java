package callbacks;

/**
 * Told when a download has chunks ready to be sent.
 */
public interface ProcessingNeededCallback {
    void call();
}
