package com.taldevo.webphone.services.transfer

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Files of a transfer in a directory of the app cache. setUri names the current file after the
 * uri's last segment; reset forgets it and empties the directory.
 */
class ContextFileCache(context: Context, directoryName: String) : TransferFileSource {
    private val directory = File(context.cacheDir, directoryName)
    private var uri: Uri? = null

    override fun setUri(uri: Uri?) {
        this.uri = uri
    }

    override fun getFile(): File = File(directory, uri?.lastPathSegment ?: "")

    override fun reset() {
        uri = null
        directory.listFiles()?.forEach { it.delete() }
    }

    /**
     * Creates the file; one by that name already in the cache is refused.
     */
    @Throws(FileAlreadyExistsException::class)
    override fun getFileForName(fileName: String): File {
        directory.mkdirs()
        val file = File(directory, fileName)
        if (!file.createNewFile()) {
            throw FileAlreadyExistsException(file)
        }
        return file
    }

    override fun hasFile(fileName: String?): Boolean = fileName != null && File(directory, fileName).exists()
}
