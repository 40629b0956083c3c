package com.taldevo.diagnostics.device.managers.storage

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import com.taldevo.diagnostics.device.ByteSize
import com.taldevo.diagnostics.device.DevicePermission
import com.taldevo.diagnostics.device.StorageAccessException
import com.taldevo.diagnostics.device.managers.permissions.PermissionChecker

/**
 * Folders of a storage volume through the storage access framework: the user grants a volume's
 * tree once (getAccessIntent, then persistAccess with the granted uri), and its folders are read
 * through the documents provider from then on.
 */
class ScopedStorageManager(
    private val context: Context,
    private val permissionsValidator: PermissionChecker
) : StorageManager2 {

    /** The tree uri of the volume's root, as the external storage provider names it. */
    private fun treeUri(storageType: StorageType2): Uri? {
        val volume = (context.getSystemService(Context.STORAGE_SERVICE) as StorageManager).storageVolumes
            .firstOrNull { StorageVolumeUtils.getVolumeType(it) == storageType } ?: return null
        val volumeId = StorageVolumeUtils.getVolumeId(volume) ?: return null
        return DocumentsContract.buildTreeDocumentUri(EXTERNAL_STORAGE_AUTHORITY, "$volumeId:")
    }

    override fun hasAccess(storageType: StorageType2): Boolean {
        permissionsValidator.requestPermission(DevicePermission.GET_FOLDERS_INFO)
        return treeUri(storageType)?.let { isAccessible(it.toString()) } ?: false
    }

    override fun getAccessIntent(storageType: StorageType2): Intent? {
        permissionsValidator.requestPermission(DevicePermission.GET_FOLDERS_INFO)
        val uri = treeUri(storageType) ?: return null
        return Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
    }

    override fun getFoldersInfo(storageType: StorageType2, sortType: SortType, sortOrder: SortOrder): List<FolderInfo> {
        val tree = treeUri(storageType)
        if (tree == null || !hasAccess(storageType)) {
            throw StorageAccessException("No access to the $storageType storage")
        }
        val list = mutableListOf<FolderInfo>()
        children(tree, DocumentsContract.getTreeDocumentId(tree)) { id, name, mime, modified, _ ->
            if (mime == Document.MIME_TYPE_DIR) {
                list.add(FolderInfo(name, id, ByteSize(treeSize(tree, id)), modified))
            }
        }
        FolderScanner.sort(list, sortType, sortOrder)
        return list
    }

    /** The bytes of every file under the document. */
    private fun treeSize(tree: Uri, documentId: String): Long {
        var total = 0L
        children(tree, documentId) { id, _, mime, _, size ->
            total += if (mime == Document.MIME_TYPE_DIR) treeSize(tree, id) else size
        }
        return total
    }

    private fun children(tree: Uri, documentId: String, each: (String, String, String, Long, Long) -> Unit) {
        val columns = arrayOf(
            Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME, Document.COLUMN_MIME_TYPE,
            Document.COLUMN_LAST_MODIFIED, Document.COLUMN_SIZE,
        )
        context.contentResolver.query(
            DocumentsContract.buildChildDocumentsUriUsingTree(tree, documentId), columns, null, null, null,
        )?.use {
            while (it.moveToNext()) {
                each(it.getString(0), it.getString(1), it.getString(2), it.getLong(3), it.getLong(4))
            }
        }
    }

    override fun isAccessible(uri: String): Boolean {
        permissionsValidator.requestPermission(DevicePermission.GET_FOLDERS_INFO)
        return context.contentResolver.persistedUriPermissions.any { it.uri.toString() == uri && it.isReadPermission }
    }

    override fun persistAccess(uri: Uri) {
        permissionsValidator.requestPermission(DevicePermission.GET_FOLDERS_INFO)
        context.contentResolver.takePersistableUriPermission(
            uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
        )
    }

    companion object {
        private const val EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents"
    }
}
