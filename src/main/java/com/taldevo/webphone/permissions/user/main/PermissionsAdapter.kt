package com.taldevo.webphone.permissions.user.main

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView

/**
 * One checkable row per feature, checked while the user lets the PC use it; a tap selects it.
 */
class PermissionsAdapter : RecyclerView.Adapter<PermissionsAdapter.ViewHolder>() {
    data class PermissionItem(val feature: String, val enabled: Boolean)

    class ViewHolder(val row: CheckedTextView) : RecyclerView.ViewHolder(row)

    private var items: List<PermissionItem> = emptyList()
    private var onItemSelected: (PermissionItem) -> Unit = {}

    fun setItems(items: List<PermissionItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setOnItemSelectedListener(listener: (PermissionItem) -> Unit) {
        onItemSelected = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false) as CheckedTextView
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.row.text = item.feature
        holder.row.isChecked = item.enabled
        holder.row.setOnClickListener { onItemSelected(item) }
    }

    override fun getItemCount(): Int = items.size
}
