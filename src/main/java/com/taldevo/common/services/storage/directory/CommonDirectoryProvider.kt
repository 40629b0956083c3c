package com.taldevo.common.services.storage.directory

import android.content.Context
import android.os.Environment
import com.taldevo.common.services.storage.model.MediaType2
import java.io.File

/**
 * Files kept in the shared storage where the gallery and file apps find them: a folder named
 * after the app in Pictures, Movies or Music for its media, in Download for the rest.
 */
class CommonDirectoryProvider(private val context: Context, private val appName: String) : DirectoryProvider {
    override fun getRootDirectory(): File = publicFolder(Environment.DIRECTORY_DOWNLOADS)

    override fun getDirectoryFor(mediaType: MediaType2): File = when (mediaType) {
        MediaType2.PHOTO -> publicFolder(Environment.DIRECTORY_PICTURES)
        MediaType2.VIDEO -> publicFolder(Environment.DIRECTORY_MOVIES)
        MediaType2.AUDIO -> publicFolder(Environment.DIRECTORY_MUSIC)
        else -> rootDirectory
    }

    private fun publicFolder(type: String): File = File(Environment.getExternalStoragePublicDirectory(type), appName)
}
