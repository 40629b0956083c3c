/*
 * Maps a MIME type string to a drawable resource id by testing it against a small prefix table
 * filled once in the object's init block. "image/png" gets the image icon, and types matching no
 * prefix, such as "text/plain", keep the document icon.
 */
package com.taldevo.webphone.app.feature.remote_connect.utils

import com.taldevo.dell.mobileconnectng.R

object MimeIconMapper {
    private const val MIME_TYPE_IMAGE_PREFIX = "image"
    private const val MIME_TYPE_VIDEO_PREFIX = "video"
    private const val MIME_TYPE_APPLICATION_PREFIX = "application"

    private val RESOURCE_TYPE_MAP = HashMap<String, Int>()

    init {
        RESOURCE_TYPE_MAP[MIME_TYPE_IMAGE_PREFIX] = R.drawable.ic_london_mime_image
        RESOURCE_TYPE_MAP[MIME_TYPE_VIDEO_PREFIX] = R.drawable.ic_london_mime_video
        RESOURCE_TYPE_MAP[MIME_TYPE_APPLICATION_PREFIX] = R.drawable.ic_london_mime_doc
    }

    // Falls back to the document icon when no known prefix matches.
    fun iconForMimeType(mimeType: String): Int {
        var resource = R.drawable.ic_london_mime_doc
        for (mimeTypeWildcard in RESOURCE_TYPE_MAP.keys) {
            // The match is case-sensitive, so "IMAGE/PNG" falls back to the document icon; none of
            // the three prefixes starts another, so at most one key can match.
            if (mimeType.startsWith(mimeTypeWildcard)) {
                RESOURCE_TYPE_MAP[mimeTypeWildcard]?.let {
                    resource = it
                }
            }
        }
        return resource
    }
}
