package callbacks;

/**
 * Told when a download's source is open, with what the response to the PC carries.
 */
public interface DownloadDoneCallback {
    void onDone(String mimeType, String fileName, long fileSize);
}
