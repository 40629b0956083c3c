/*
 * Produces a GIF preview for a video resource and returns its file URI, caching the result on
 * disk. getThumbnail builds the cache path from the resource id. Only on a cache miss does it
 * resolve the video's URI, convert it with GifConverter at the fixed DIMENSION, and write the
 * bytes through writeGif; a hit returns the existing file directly.
 */
package com.taldevo.common.services.storage.thumbnails

import android.content.Context
import android.net.Uri
import com.taldevo.common.services.gif.GifConverter
import com.taldevo.common.services.storage.errors.StorageErrorCode
import com.taldevo.common.services.storage.errors.StorageException
import com.taldevo.common.services.storage.files.UriResolver
import com.taldevo.common.services.storage.model.MediaType2
import com.taldevo.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class GifThumbnailGenerator(
    private val context: Context,
    private val storagePathProvider: UriResolver
) : ThumbnailProvider {
    companion object {
        private const val VIDEO_PREVIEW_DIR = "video_preview"
        private const val DIMENSION = 250
    }

    @Throws(StorageException::class)
    override fun getThumbnail(type: MediaType2?, resourceId: Int): Uri {
        val directory = getThumbnailDirectory(context, VIDEO_PREVIEW_DIR)
        // The cache key is only the resource id, so resource 42 becomes 42.gif in the preview
        // directory.
        val fileName = "$resourceId.gif"
        val file = File(directory, fileName)
        if (!file.exists()) {
            val originalFile = storagePathProvider.resolveUri(MediaType2.VIDEO, resourceId)
            writeGif(file, GifConverter(context, originalFile, DIMENSION))
        }
        val uri = FileUtils.toFileUri(file.absolutePath) ?: throw StorageException(StorageErrorCode.CantGenerateThumbnail)
        return uri
    }

    private fun writeGif(gifFile: File, gif: GifConverter) {
        try {
            FileOutputStream(gifFile).use { it.write(gif.data) }
        } catch (e: IOException) {
            e.printStackTrace()
            // Removes the partial file so the exists check in getThumbnail cannot later return a
            // truncated GIF as a finished thumbnail.
            gifFile.delete()
            throw StorageException(StorageErrorCode.CantGenerateThumbnail)
        }
    }
}
