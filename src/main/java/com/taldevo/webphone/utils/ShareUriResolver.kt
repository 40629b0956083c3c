/*
 * Turns the content URIs of an incoming share Intent into shareable URIs through FileUtils and one
 * fixed FileProvider authority. withIntent must be called first: it returns a new resolver holding
 * the intent, and getShareableUris on an instance without one fails on the lateinit field.
 */
package com.taldevo.webphone.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.taldevo.utils.FileUtils

class ShareUriResolver(
    private val context: Context
) {
    private lateinit var intent: Intent

    fun getShareableUris(): List<Uri> {
        val singleUri = intent.data?.let {
            FileUtils.getShareableUri(context, "com.taldevo.dell.mobileconnectng.fileprovider", it)
        }

        // A single data uri is used only when the clip data does not carry several items
        if (singleUri != null && (intent.clipData?.itemCount ?: 0) <= 1) {
            return listOf(singleUri)
        }

        // Reached when there is no data URI or the clip data holds several items; with no clip
        // data the result is empty.
        val clipData = intent.clipData ?: return emptyList()
        val count = clipData.itemCount
        val uris = mutableListOf<Uri>()

        for (index in 0 until count) {
            val uri = clipData.getItemAt(index)?.run {
                uri?.let { nonNullUri ->
                    FileUtils.getShareableUri(context, "com.taldevo.dell.mobileconnectng.fileprovider", nonNullUri)
                }
            }

            // Clip items with no URI are dropped, so the list can be shorter than itemCount.
            if (uri != null) {
                uris.add(uri)
            }
        }

        return uris
    }

    fun withIntent(intent: Intent): ShareUriResolver {
        return ShareUriResolver(context).also {
            it.intent = intent
        }
    }

}
