package com.taldevo.webphone.permissions

import com.taldevo.common.services.storage.files.PendingUriChecker
import com.taldevo.log.Logger
import com.taldevo.webphone.services.transfer.delete.DeleteFileInfo
import com.taldevo.webphone.services.transfer.delete.FileUriResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Asks the user before the PC's files are deleted, then deletes them one by one through the
 * storage, which may ask again for each file; the screen closes when all are done.
 */
class DeleteFilePresenter(
    private val view: View,
    private val uriResolver: FileUriResolver,
    private val storage: PendingUriChecker,
    private val files: List<DeleteFileInfo>?
) {
    interface View {
        fun showDialog()

        fun finish()
    }

    fun start() {
        view.showDialog()
    }

    fun deleteFiles() {
        CoroutineScope(Dispatchers.Main).launch {
            files.orEmpty().forEach {
                val deleted = storage.isPending(uriResolver.resolveUri(it.mediaType, it.fileId))
                Logger.debug(TAG, "file ${it.fileId} deleted: $deleted")
            }
            view.finish()
        }
    }

    companion object {
        private const val TAG = "DeleteFilePresenter"
    }
}
