/*
 * Runs as a WorkManager job that moves the contents of a legacy directory into a root directory.
 * doWork reads both paths from the input data. copyContents then walks the legacy tree, copying
 * each file and deleting the original, and finally removes each emptied directory.
 */
package com.taldevo.common.services.storage.directory

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.taldevo.log.Logger
import com.taldevo.utils.FileUtils
import java.io.File

class CopyLegacyWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    companion object {
        private const val TAG = "CopyLegacyWorker"
        const val ROOT_DIR = "root_dir"
        const val LEGACY_DIR = "legacy_dir"
    }

    private fun copyContents(legacyDir: File, rootDir: File) {
        Logger.d(TAG, "copy from ${legacyDir.absolutePath} to ${rootDir.absolutePath}")
        // Each directory maps to rootDir plus only its own name, so nesting is flattened:
        // legacy/x/f.txt lands in rootDir/x/f.txt.
        val destinationDir = File(rootDir, legacyDir.name)
        Logger.d(TAG, "destination folder ${destinationDir.absolutePath}")
        legacyDir.listFiles()?.forEach { file ->
            Logger.d(TAG, "copy ${file.absolutePath} to ${rootDir.absolutePath}")
            if (file.isDirectory) {
                copyContents(file, rootDir)
            } else {
                FileUtils.copyFileToDir(file, destinationDir, true)
                file.delete()
            }
        }

        // File.delete removes a directory only when it is empty, so this silently fails if any
        // entry was left behind.
        legacyDir.delete()
    }

    override fun doWork(): Result {
        // Missing input paths fail the job.
        val rootDir = inputData.getString(ROOT_DIR) ?: return Result.failure()
        val legacyDir = inputData.getString(LEGACY_DIR) ?: return Result.failure()
        val rootDirFile = File(rootDir)
        val legacyFile = File(legacyDir)

        Logger.d(TAG, "legacy folder: ${legacyFile.absolutePath}")
        if (!legacyFile.exists()) {
            Logger.d(TAG, "legacy folder not found")
            // An absent legacy folder counts as success because there is nothing to move.
            return Result.success()
        }

        Logger.d(TAG, "new folder: ${rootDirFile.absolutePath}")
        copyContents(legacyFile, rootDirFile)

        return Result.success()
    }
}
