package callbacks;

/**
 * Told when a download cannot be created, with the reason.
 */
public interface DownloadFailedCallback {
    void onFailed(String error);
}
