package com.taldevo.common.services.storage.utils;

import java.util.List;

/**
 * The file extensions that count as documents, and the MIME type of each.
 */
public interface DocumentExtensionsProvider {
    List<String> getExtensions();

    String getMimeType(String extension);
}
