package com.taldevo.webphone.file_browser.view

import android.content.Context
import android.widget.ImageView
import app.image.ImageLoader
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.utils.FileUtils
import java.io.File

/**
 * Directories get the folder icon before any MIME lookup. Files that are not images or videos get
 * the generic file icon.
 */
class FileThumbnailBinder(private val context: Context, private val thumbnailLoader: ImageLoader) : FileImageLoader {
    companion object {
        const val MIME_IMAGE_PREFIX = "image"
        const val MIME_VIDEO_PREFIX = "video"
    }

    override fun loadImage(filePath: String, imgView: ImageView) {
        val file = File(filePath)
        if (file.isDirectory) {
            showFolderIcon(imgView)
            return
        }
        val uri = FileUtils.toFileUri(filePath)
        val mime = FileUtils.getMimeType(context, filePath)
        if (mime == null || mime.isEmpty()) {
            showFileIcon(imgView)
            return
        }
        // Only images and videos get a generated thumbnail
        if (mime.startsWith(MIME_IMAGE_PREFIX)
            || mime.startsWith(MIME_VIDEO_PREFIX)
        ) {
            thumbnailLoader.load(uri, imgView)
        } else {
            showFileIcon(imgView)
        }
    }

    private fun showFolderIcon(imgView: ImageView) {
        imgView.setImageResource(R.drawable.ic_folder)
    }

    private fun showFileIcon(imgView: ImageView) {
        imgView.setImageResource(R.drawable.ic_file)
    }
}
