package com.taldevo.webphone.shareFeed.view

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shareentry.ShareFeedEntry
import camera.CameraPhotoHandler
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.applicationServices.transfer.TransferFactory
import com.taldevo.webphone.permissions.PermissionUtils
import com.taldevo.webphone.session.SessionStateManagerImpl
import com.taldevo.webphone.shareFeed.ShareFeedFactory
import com.taldevo.webphone.shareFeed.logic.FeedController
import com.taldevo.webphone.shareFeed.logic.ShareFeedLogicFactory
import com.taldevo.webphone.shareFeed.logic.ShareItemActions
import com.taldevo.webphone.shareFeed.logic.menu.AttachMenu
import com.taldevo.webphone.shareFeed.logic.menu.CameraAttachMenu
import com.taldevo.webphone.shareFeed.logic.note.ComposeNoteView
import com.taldevo.webphone.shareFeed.model.ShareItem
import com.taldevo.webphone.shareFeed.model.alert.AlertFactory
import com.taldevo.webphone.shareFeed.model.alert.AlertManager
import com.taldevo.webphone.shareFeed.view.note.NoteMenuController
import com.taldevo.webphone.utils.file.FileActionDialog

/**
 * The share feed: what the phone and the PC sent each other, newest first. A file opens on tap;
 * its actions (open, copy, share, retry, remove) come up from its action, a text's from its menu.
 * Below the feed the user writes a note, or picks a file or takes a photo, for the PC; the alerts
 * of the feed show in the banner above it while the screen exists.
 */
class ShareFeedActivity : AppCompatActivity(), FeedController.FeedView, FeedTextRender.OnTextExpandListener, ComposeNoteView {
    companion object {
        private const val REQUEST_CAMERA_PERMISSION = 102
    }

    private lateinit var controller: FeedController
    private lateinit var actions: ShareItemActions
    private lateinit var adapter: FeedViewHolders
    private lateinit var photoHandler: CameraPhotoHandler
    private lateinit var attachMenu: AttachMenu
    private lateinit var noteMenu: NoteMenuController
    private lateinit var noteInput: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_feed)
        controller = ShareFeedLogicFactory().create(this, SessionStateManagerImpl.getInstance())
        actions = ShareFeedFactory.createFeedLogic(this)
        adapter = ShareFeedFactory.createFeedView(this, controller, this)
        findViewById<RecyclerView>(R.id.feedList).apply {
            layoutManager = LinearLayoutManager(this@ShareFeedActivity)
            adapter = this@ShareFeedActivity.adapter
        }
        photoHandler = CameraPhotoHandler()
        attachMenu = CameraAttachMenu(photoHandler, this)
        noteMenu = NoteMenuController(actions, this)
        noteInput = findViewById(R.id.noteInput)
        findViewById<View>(R.id.btnSendNote).setOnClickListener { composedNote()?.let { controller.submit(listOf(it)); setNote(null) } }
        findViewById<View>(R.id.btnNoteMenu).setOnClickListener { composedNote()?.let { noteMenu.showMenu(this, it, noteInput) } }
        findViewById<View>(R.id.btnAttachFile).setOnClickListener { attachMenu.attachFile() }
        findViewById<View>(R.id.btnTakePhoto).setOnClickListener {
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                attachMenu.takePhoto()
            } else {
                requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
            }
        }
        val errorView = ErrorView(findViewById(R.id.errorView))
        AlertManager.getInstance().setListener { errorView.showAlert(AlertFactory.create(it), true) }
        controller.attachView(this)
    }

    override fun onDestroy() {
        AlertManager.getInstance().clearListener()
        controller.detachView()
        super.onDestroy()
    }

    /**
     * The note being written, as the phone's text item; with nothing written, null and an alert.
     */
    private fun composedNote(): ShareItem? {
        val text = noteInput.text.toString()
        if (text.isEmpty()) {
            AlertManager.getInstance().notifyListener(AlertFactory.AlertType.NO_TEXT_INPUT_ALERT)
            return null
        }
        return ShareItem(ShareItem.ShareItemType.TEXT, ShareItem.ShareItemSource.PHONE, text)
    }

    override fun setNote(note: ShareItem?) {
        noteInput.setText(note?.content)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (PermissionUtils.allGranted(this, permissions, grantResults)) {
                attachMenu.takePhoto()
            } else {
                AlertManager.getInstance().notifyListener(AlertFactory.AlertType.CAMERA_PERMISSION_NOT_GRANTED)
            }
        }
    }

    /**
     * A picked file or a taken photo goes to the PC as the phone's item.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = when (requestCode) {
            CameraAttachMenu.REQUEST_ATTACH_FILE -> data?.data
            CameraAttachMenu.REQUEST_TAKE_PHOTO -> photoHandler.photoUri
            else -> null
        }
        if (resultCode == RESULT_OK && uri != null) {
            val factory = ShareFeedFactory.createUriResolver(TransferFactory.createUriResolver(this))
            controller.submit(listOf(factory.createShareItemForUri(this, uri)))
        }
    }

    override fun showEntries(entries: List<ShareFeedEntry>) {
        runOnUiThread {
            adapter.setItems(entries)
            findViewById<TextView>(R.id.feedEmptyText).visibility = if (entries.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun showItemActions(item: ShareItem) {
        FileActionDialog().showFileActionDialog(this, open = item.isIdle, copy = item.isIdle, share = item.isIdle,
            retry = item.hasRetryableError(), onFileAction = object : FileActionDialog.FileActionListener {
                override fun onOpen() = controller.openItem(item)
                override fun onCopy() = actions.copyLink(this@ShareFeedActivity, item)
                override fun onShare() = actions.share(this@ShareFeedActivity, item)
                override fun onRetry() = controller.retry(item)
                override fun onRemove() = actions.delete(item)
            })
    }

    override fun openFile(item: ShareItem) {
        actions.openFile(item)
    }

    override fun expand(view: View, item: ShareItem) {
        (view as TextView).maxLines = Int.MAX_VALUE
    }
}
