/*
 * Builds the transfer file source as a ContextFileCache tied to the given context and the "upload"
 * directory name.
 */
package com.taldevo.webphone.services.transfer

import android.content.Context

object TransferCacheFactory {

    private const val UPLOAD_CACHE_DIR = "upload"

    fun createCache(context: Context): TransferFileSource {
        return ContextFileCache(
            context,
            UPLOAD_CACHE_DIR
        )
    }
}
