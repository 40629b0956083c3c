/*
 * Decides whether a file of a given size fits in the directory that holds content of its type. The
 * type string goes through MimeTypeUtils to a content type and then to a storage type, from which
 * the DirectoryProvider supplies the directory. A missing directory is created before its usable
 * space is read and compared with the incoming size.
 */
package app.storage.validation;

import java.io.File;

import com.taldevo.common.services.storage.directory.DirectoryProvider;
import com.taldevo.log.Logger;
import com.taldevo.webphone.reporting.ErrorReporter;
import com.taldevo.webphone.shareFeed.utils.MimeTypeUtils;

public class DirectoryStorageCheck implements StorageCheck {
    public static final String TAG = "StorageCheck";
    private final DirectoryProvider directoryProvider;

    public DirectoryStorageCheck(DirectoryProvider directoryProvider) {
        this.directoryProvider = directoryProvider;
    }

    @Override
    public boolean hasEnoughSpace(long incomingFileSize, String type) {
        File directory = this.directoryProvider.getDirectoryFor(MimeTypeUtils.getStorageType(MimeTypeUtils.getContentType(type)));
        boolean dirCreated = true;
        if (!directory.exists()) {
            dirCreated = directory.mkdirs();
        }

        long usableSpace = directory.getUsableSpace();
        if (usableSpace == 0L) {
            // Space cannot be determined; report it and let the file through.
            String message = "canFileBeSaved check failed, because usableSpace = 0, getFreeSpace: " + directory.getFreeSpace() + ", dirCreated: " + dirCreated;
            Logger.log("StorageCheck", message);
            ErrorReporter.getInstance().captureMessage(message);
            return true;
        } else {
            // Strictly greater: 100 bytes usable with an incoming size of 100 gives false.
            return usableSpace > incomingFileSize;
        }
    }
}
