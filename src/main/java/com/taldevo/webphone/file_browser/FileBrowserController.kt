/*
 * Lets the user browse directories starting from an initial path, and copy, delete or open a
 * selected file through a FileAction. A stack of paths holds the directory history: opening a
 * directory pushes its path, and going back pops one. Each reload lists the top directory, keeps
 * the File list so that view indexes map to files, and sends formatted items to the attached view
 * if one is set. The copy, delete and open actions use the index that openItem stored when it
 * selected a file.
 */
package com.taldevo.webphone.file_browser

import android.text.format.DateFormat
import com.taldevo.log.Logger
import com.taldevo.webphone.utils.file.FileAction
import com.taldevo.webphone.utils.units.DataSize
import model.FileItem
import java.io.File
import java.util.Calendar

class FileBrowserController(private val fileAction: FileAction, initialPath: String) : FileBrowserActions {

    companion object {
        const val TAG = "FileBrowserController"
    }

    /**
     * Stays -1 until openItem selects a file, so the selected-file actions must only run after
     * that.
     */
    private var currentFileIndex: Int = -1
    private var currentView: FileBrowserView? = null
    /**
     * The last entry is the directory shown on screen; goBack closes the view instead of popping
     * the last entry, so the stack is never empty.
     */
    private val pathStack = mutableListOf(initialPath)
    private var currentFiles: List<File> = emptyList()

    private fun createFileItem(file: File): FileItem {
        val fileSize = DataSize(file.length())
        var data = ""
        if (!file.isDirectory) {
            // Files under one megabyte show their size in KB, and larger ones in MB, both with two
            // decimals; directories get only the date.
            data = if (fileSize.toMegaBytes() < 1) {
                String.format("%.2f KB", fileSize.toKiloBytes())
            } else {
                String.format("%.2f MB", fileSize.toMegaBytes())
            }
        }
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = file.lastModified()
        data += DateFormat.format(" dd/MM/yyyy HH:mm", calendar).toString()

        return FileItem(
            file.absolutePath,
            file.name,
            data
        )
    }

    private fun logAction(action: String, index: Int) {
        Logger.log(TAG, "$action, index: $index, file: ${Logger.describe(currentFiles[index])}")
    }

    private fun loadFiles() {
        val currentDirectory = File(pathStack.last())
        val listFiles = currentDirectory.listFiles()
        // listFiles returns null when the path is not a readable directory, and this then shows an
        // empty list.
        currentFiles = listFiles?.toList() ?: emptyList()
        val items = currentFiles.map { createFileItem(it) }
        currentView?.showFiles(currentDirectory.name, items)
    }

    override fun start() {
        loadFiles()
    }

    override fun detachView() {
        currentView = null
    }

    override fun attachView(view: FileBrowserView) {
        currentView = view
    }

    override fun goBack() {
        Logger.log(TAG, "backButtonClicked, stack size: ${pathStack.size}")
        // With only the initial path left, there is nowhere to go back to, so the view is asked to
        // close.
        if (pathStack.size <= 1) {
            currentView?.close()
            return
        }

        pathStack.removeLast()
        loadFiles()
    }

    override fun copySelected() {
        logAction("copyClicked", currentFileIndex)
        fileAction.copy(currentFiles[currentFileIndex].absolutePath)
    }

    override fun deleteSelected() {
        logAction("deleteClicked", currentFileIndex)
        val success = fileAction.delete(currentFiles[currentFileIndex].absolutePath)
        if (success) {
            // Reloading keeps currentFiles in line with the disk, so later indexes don't point at
            // the deleted file.
            loadFiles()
        }
    }

    override fun openSelected() {
        logAction("openClicked", currentFileIndex)
        fileAction.open(currentFiles[currentFileIndex].absolutePath)
    }

    override fun openItem(index: Int) {
        logAction("openClicked", index)
        val file = currentFiles[index]
        // Selecting a file stores its index for the action buttons, while a directory is entered
        // and listed.
        if (!file.isDirectory) {
            currentView?.showFileActions()
            currentFileIndex = index
            return
        }
        pathStack.add(file.absolutePath)
        loadFiles()
    }
}
