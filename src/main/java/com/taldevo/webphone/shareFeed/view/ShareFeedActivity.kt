package com.taldevo.webphone.shareFeed.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shareentry.ShareFeedEntry
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.session.SessionStateManagerImpl
import com.taldevo.webphone.shareFeed.ShareFeedFactory
import com.taldevo.webphone.shareFeed.logic.FeedController
import com.taldevo.webphone.shareFeed.logic.ShareFeedLogicFactory
import com.taldevo.webphone.shareFeed.logic.ShareItemActions
import com.taldevo.webphone.shareFeed.model.ShareItem
import com.taldevo.webphone.utils.file.FileActionDialog

/**
 * The share feed: what the phone and the PC sent each other, newest first. A file opens on tap;
 * its actions (open, copy, share, retry, remove) come up from its action, a text's from its menu.
 */
class ShareFeedActivity : AppCompatActivity(), FeedController.FeedView, FeedTextRender.OnTextExpandListener {
    private lateinit var controller: FeedController
    private lateinit var actions: ShareItemActions
    private lateinit var adapter: FeedViewHolders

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
        controller.attachView(this)
    }

    override fun onDestroy() {
        controller.detachView()
        super.onDestroy()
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
