package com.taldevo.webphone.file_browser

import model.FileItem

interface FileBrowserView {
    fun showFiles(directoryName: String, files: List<FileItem>)

    /**
     * Offers open, copy and delete for the file just picked.
     */
    fun showFileActions()

    fun close()
}
