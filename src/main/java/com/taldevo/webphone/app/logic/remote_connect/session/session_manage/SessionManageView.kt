/*
 * SessionManageView inflates the remote-connect session screen, routes its button taps and item
 * actions to a SessionController, and shows share feed entries in a two-column grid. createView
 * has to run before any other view method, because it assigns the lateinit view, adapter and
 * layoutManager; until then those calls throw. setController has to run before any click is
 * handled, since the controller field is lateinit too. updateItem, setSharingState and updateItems
 * post their work through launchOnMain, while setSharingHintVisible and showContact change views
 * directly on the calling thread.
 */
package com.taldevo.webphone.app.logic.remote_connect.session.session_manage

import android.animation.LayoutTransition
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contact.ContactInfo
import app.image.ImageLoaderFactory
import app.shareentry.ShareFeedEntry
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds
import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectController
import com.taldevo.webphone.shareFeed.model.ShareItem
import com.taldevo.webphone.shareFeed.view.FeedItemRenderer
import com.taldevo.webphone.shareFeed.view.FeedViewHolders
import com.taldevo.webphone.shareFeed.view.ShareFeedView
import com.taldevo.webphone.shareFeed.view.ShareItemBinder
import com.taldevo.webphone.utils.launchOnMain

class SessionManageView(private var inflater: LayoutInflater) : SessionManageViewApi {
    override fun getLayoutInflater(): LayoutInflater = inflater

    override fun setLayoutInflater(layoutInflater: LayoutInflater) {
        inflater = layoutInflater
    }

    /**
     * Filled only by setController; the casts there means it can hold nothing other than a
     * SessionController.
     */
    private lateinit var controller: SessionController
    private lateinit var view: View
    private lateinit var adapter: FeedViewHolders
    private lateinit var layoutManager: GridLayoutManager

    private fun onCloseClicked(view: View) {
        controller.close()
    }

    private fun onBackClicked(view: View) {
        controller.goBack()
    }

    private fun onRetryClicked(view: View) {
        controller.goBack()
    }

    private fun onShareClicked(view: View) {
        controller.shareFiles()
    }

    private fun onShareFilesClicked(view: View) {
        controller.shareFiles()
    }

    private fun onStopSharingClicked(view: View) {
        controller.stopSharing()
    }

    /**
     * The count goes into the title string's format argument, so a size of 3 produces the title
     * built with 3.
     */
    private fun updateTitle(size: Int) {
        val titleView = view.findViewById<AppCompatTextView>(WebphoneIds.ViewIds.sessionListTitle)
        titleView.text = view.context.getString(R.string.london_session_list_title, size)
    }

    override fun createView(parent: ViewGroup): View {
        view = layoutInflater.inflate(R.layout.remote_connect_session_manage, parent, false)
        view.findViewById<ImageView>(WebphoneIds.ViewIds.closeButton).setOnClickListener {
            onCloseClicked(it)
        }

        val thumbnailLoader = ImageLoaderFactory.create(view.context)
        // Only onItemAction reaches the controller, which handles the tapped ShareItem; the other
        // callbacks do nothing.
        val itemListener = object : FeedItemRenderer.FeedItemListener {
            override fun onItemAction(context: Context, item: ShareItem) {
                controller.handleShareItem(item)
            }

            override fun onItemChanged(item: ShareItem?) {}
            override fun onItemClick(item: ShareItem) {}

            override fun onItemViewClick(context: Context, item: ShareItem, view: View) {}
        }
        val renderer = ShareFeedView(thumbnailLoader, itemListener)
        // The adapter starts with an empty list and gets its entries later through updateItems;
        // the two anonymous binders passed here bind nothing.
        adapter = FeedViewHolders(
            view.context,
            emptyList(),
            renderer,
            object : FeedItemRenderer() {
                override fun bindItem(item: ShareItem, position: Int, holder: RecyclerView.ViewHolder) {
                }
            },
            object : ShareItemBinder {
                override fun bind(source: ShareItem, position: Int, holder: RecyclerView.ViewHolder) {
                }
            }
        )
        // Two spans, vertical scrolling, not reversed, so entries fill left to right, row by row.
        layoutManager = GridLayoutManager(view.context, 2, RecyclerView.VERTICAL, false)
        view.findViewById<RecyclerView>(WebphoneIds.ViewIds.feedList).apply {
            // Tells the RecyclerView that changes to its items do not change its own size, so it
            // can skip remeasuring itself on item updates.
            setHasFixedSize(true)
            // The this@ qualifier is needed because inside apply a bare adapter or layoutManager
            // would name the RecyclerView's own property.
            adapter = this@SessionManageView.adapter
            layoutManager = this@SessionManageView.layoutManager
        }
        view.findViewById<ImageView>(WebphoneIds.ViewIds.idleShareImage).setOnClickListener {
            onBackClicked(it)
        }
        view.findViewById<ImageView>(WebphoneIds.ViewIds.activeShareImage).setOnClickListener {
            onRetryClicked(it)
        }
        view.findViewById<AppCompatTextView>(WebphoneIds.ViewIds.sessionListTitle).setOnClickListener {
            onShareClicked(it)
        }
        view.findViewById<AppCompatTextView>(WebphoneIds.ViewIds.sharingHint)
            .setOnClickListener { onShareFilesClicked(it) }
        view.findViewById<ImageView>(WebphoneIds.ViewIds.stopSharingButton).setOnClickListener {
            onStopSharingClicked(it)
        }

        // Enabling CHANGING animates the container's size changes, for example when the sharing
        // hint is shown or hidden.
        view.findViewById<LinearLayout>(WebphoneIds.ViewIds.contentContainer).layoutTransition.enableTransitionType(
            LayoutTransition.CHANGING
        )
        return view
    }

    override fun updateItem(index: Int) {
        // Redraws only the single entry at index, which must be a valid adapter position.
        launchOnMain { adapter.notifyItemChanged(index) }
    }

    override fun setSharingHintVisible(isVisible: Boolean) {
        view.findViewById<AppCompatTextView>(WebphoneIds.ViewIds.sharingHint).isVisible =
            isVisible
    }

    /**
     * A controller that is not a SessionController makes this cast throw ClassCastException.
     */
    override fun setController(controller: RemoteConnectController) {
        this.controller = controller as SessionController
    }

    /**
     * The idle image uses isInvisible and keeps its space, while the active image and progress bar
     * use isVisible and drop out of the layout, so the layout stays put when sharing starts.
     */
    override fun setSharingState(isSharing: Boolean, progress: Int) {
        launchOnMain {
            view.findViewById<ImageView>(WebphoneIds.ViewIds.idleShareImage).isInvisible =
                isSharing
            view.findViewById<ImageView>(WebphoneIds.ViewIds.activeShareImage).isVisible =
                isSharing
            view.findViewById<ProgressBar>(WebphoneIds.ViewIds.sharingProgress).isVisible =
                isSharing
            view.findViewById<AppCompatTextView>(WebphoneIds.ViewIds.shareStatusText).setText(
                if (isSharing) {
                    R.string.london_remote_sharing
                } else {
                    R.string.london_remote_share_files
                }
            )
            // Progress is written only while sharing; when sharing stops the bar is hidden and
            // keeps its last value until the next update.
            if (isSharing) {
                view.findViewById<ProgressBar>(WebphoneIds.ViewIds.sharingProgress).progress = progress
            }
        }
    }

    /**
     * The title and the empty-list image follow realSize, not the length of feedViews, so the
     * count shown can differ from the number of entries drawn. A realSize of 0 shows the empty
     * image and 5 hides it, and every update scrolls back to the first entry.
     */
    override fun updateItems(feedViews: List<ShareFeedEntry>, realSize: Int) {
        launchOnMain {
            adapter.setItems(feedViews)
            layoutManager.scrollToPosition(0)
            updateTitle(realSize)
            view.findViewById<ImageView>(WebphoneIds.ViewIds.emptyListImage)
                .isInvisible = realSize != 0
        }
    }

    /**
     * Hides the no-contact layout and shows the contact layout. Glide loads the image with a
     * circle crop and shows the default contact drawable if loading fails. Passing the application
     * context ties the load to the application rather than to a screen.
     */
    override fun showContact(contactInfo: ContactInfo) {
        view.findViewById<LinearLayout>(WebphoneIds.ViewIds.noContactLayout).visibility =
            View.GONE
        view.findViewById<ConstraintLayout>(WebphoneIds.ViewIds.contactLayout).visibility =
            View.VISIBLE
        Glide.with(view.context.applicationContext)
            .load(contactInfo.image)
            .transform(CircleCrop())
            .error(R.drawable.ic_default_contact)
            .into(view.findViewById<ImageView>(WebphoneIds.ViewIds.contactImage))
        view.findViewById<AppCompatTextView>(WebphoneIds.ViewIds.contactName).text =
            contactInfo.displayName
    }
}
