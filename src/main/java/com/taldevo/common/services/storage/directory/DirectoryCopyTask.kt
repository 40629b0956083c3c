package com.taldevo.common.services.storage.directory

import android.content.Context
import android.os.Environment
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.io.File
import java.util.concurrent.Callable

/**
 * Moves what earlier versions kept in a folder named after the app at the top of the shared
 * storage into workPath: when that folder exists, a CopyLegacyWorker is queued for it.
 */
class DirectoryCopyTask(
    private val context: Context,
    private val appName: String,
    private val workPath: String
) : Callable<Boolean> {
    override fun call(): Boolean {
        val legacyDir = File(Environment.getExternalStorageDirectory(), appName)
        if (!legacyDir.exists() || legacyDir.absolutePath == File(workPath).absolutePath) {
            return false
        }
        val request = OneTimeWorkRequest.Builder(CopyLegacyWorker::class.java)
            .setInputData(
                Data.Builder()
                    .putString(CopyLegacyWorker.ROOT_DIR, workPath)
                    .putString(CopyLegacyWorker.LEGACY_DIR, legacyDir.absolutePath)
                    .build()
            )
            .build()
        WorkManager.getInstance(context).enqueue(request)
        return true
    }
}
