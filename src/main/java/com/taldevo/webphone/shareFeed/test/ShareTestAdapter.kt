package com.taldevo.webphone.shareFeed.test

import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the test screen's menu as a list of buttons.
 */
class ShareTestAdapter(
    private val items: List<ShareTestItem>,
    private val context: Context
) : RecyclerView.Adapter<ShareTestAdapter.Holder>() {
    class Holder(val button: Button) : RecyclerView.ViewHolder(button)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(Button(context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.button.text = items[position].text
        holder.button.setOnClickListener(items[position].listener)
    }
}
