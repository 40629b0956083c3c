/*
 * Checked IOException subtype for image loading failures; each of its four constructors passes
 * message and cause straight to IOException.
 */
package app.error;

import java.io.IOException;

public class ImageLoadException extends IOException {
    public ImageLoadException() {
    }

    public ImageLoadException(final String message) {
        super(message);
    }

    public ImageLoadException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public ImageLoadException(final Throwable cause) {
        super(cause);
    }
}
