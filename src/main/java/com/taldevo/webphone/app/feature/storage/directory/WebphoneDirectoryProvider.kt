package com.taldevo.webphone.app.feature.storage.directory

import android.content.Context
import com.taldevo.common.services.storage.directory.DirectoryProvider
import com.taldevo.common.services.storage.model.MediaType2
import java.io.File

/**
 * Files kept in the app's own external storage, in a folder named after the app with one
 * sub-folder for each media type.
 */
class WebphoneDirectoryProvider(private val context: Context, private val appName: String) : DirectoryProvider {
    override fun getRootDirectory(): File = File(context.getExternalFilesDir(null) ?: context.filesDir, appName)

    override fun getDirectoryFor(mediaType: MediaType2): File = File(rootDirectory, mediaType.name.lowercase())
}
