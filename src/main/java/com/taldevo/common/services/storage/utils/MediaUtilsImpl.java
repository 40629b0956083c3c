package com.taldevo.common.services.storage.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Office and PDF documents, the types the share feed shows document icons for.
 */
public class MediaUtilsImpl implements DocumentExtensionsProvider {
    private static final Map<String, String> MIME_BY_EXTENSION = new LinkedHashMap<>();

    static {
        MIME_BY_EXTENSION.put("pdf", "application/pdf");
        MIME_BY_EXTENSION.put("doc", "application/msword");
        MIME_BY_EXTENSION.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        MIME_BY_EXTENSION.put("xls", "application/vnd.ms-excel");
        MIME_BY_EXTENSION.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        MIME_BY_EXTENSION.put("ppt", "application/vnd.ms-powerpoint");
        MIME_BY_EXTENSION.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
    }

    @Override
    public List<String> getExtensions() {
        return new ArrayList<>(MIME_BY_EXTENSION.keySet());
    }

    @Override
    public String getMimeType(String extension) {
        return MIME_BY_EXTENSION.get(extension);
    }
}
