package com.taldevo.webphone.shareFeed.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taldevo.dell.mobileconnectng.R

/**
 * An adapter of feed items; every item row has a status line, a time and an action.
 */
abstract class FeedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    open class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val statusView: TextView = view.findViewById(R.id.feedStatus)
        val timestampView: TextView = view.findViewById(R.id.feedTimestamp)
        val actionView: View = view.findViewById(R.id.feedAction)
    }
}
