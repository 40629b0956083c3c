package com.taldevo.utils;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /**
     * Closes closeable, if not null, and ignores the IOException that closing may throw.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
