package com.taldevo.webphone.shareFeed.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.shareentry.ShareFeedEntry
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.utils.EllipsizeTextView

/**
 * The feed's rows: a text row for a text entry and a file row for any other. Each row gets its
 * title (who sent it to whom) from titleRender, then its content from textRender or fileRender.
 */
class FeedViewHolders(
    context: Context,
    private var entries: List<ShareFeedEntry>,
    private val fileRender: FeedItemRenderer,
    private val textRender: FeedItemRenderer,
    private val titleRender: ShareItemBinder
) : FeedAdapter() {
    companion object {
        private const val TYPE_TEXT = 0
        private const val TYPE_FILE = 1
    }

    private val inflater = LayoutInflater.from(context)

    fun setItems(items: List<ShareFeedEntry>) {
        entries = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = entries.size

    override fun getItemViewType(position: Int) = if (entries[position].isText) TYPE_TEXT else TYPE_FILE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_TEXT) TextViewHolder(inflater.inflate(R.layout.feed_item_text, parent, false))
        else FileViewHolder(inflater.inflate(R.layout.feed_item_file, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entry = entries[position]
        titleRender.bind(entry.shareItem, position, holder)
        (if (entry.isText) textRender else fileRender).bindItem(entry.shareItem, position, holder)
    }

    open class TitleViewHolder(view: View) : ItemViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.feedSourceIcon)
        val sourceName: TextView = view.findViewById(R.id.feedSourceName)
        val nameLabel: TextView = view.findViewById(R.id.feedNameLabel)
        val nameText: TextView = view.findViewById(R.id.feedNameText)
        val itemContainer: View = view.findViewById(R.id.feedItemContainer)
    }

    class TextViewHolder(view: View) : TitleViewHolder(view) {
        val txtContent: EllipsizeTextView = view.findViewById(R.id.feedTextContent)
        val readMore: TextView = view.findViewById(R.id.feedReadMore)
    }

    class FileViewHolder(view: View) : TitleViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.feedThumbnail)
        val fileName: TextView = view.findViewById(R.id.feedFileName)
        val progress: ProgressBar = view.findViewById(R.id.feedProgress)
    }
}
