/*
 * Inflates the permissions list layout, puts a PermissionsAdapter in its RecyclerView and sends
 * each item selection to the controller. Call createView before setPermissions, because the
 * adapter is created only there. The controller is read only when an item is selected, so
 * setController may come after createView but must come before the first selection.
 */
package com.taldevo.webphone.permissions.user.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds

/**
 * Responsible for displaying permissions information on the screen
 */
class PermissionsView(override var layoutInflater: LayoutInflater) : PermissionsContract.View {
    private lateinit var adapter: PermissionsAdapter
    private lateinit var view: View
    private lateinit var controller: PermissionsContract.Controller
    override fun setPermissions(permissions: List<PermissionsAdapter.PermissionItem>) {
        adapter.setItems(permissions)
    }

    override fun createView(parent: ViewGroup?): View? {
        // Passing parent with attachToRoot false gives the layout its parent's params but leaves
        // adding the view to the caller.
        view = layoutInflater.inflate(R.layout.user_main_permissions_view, parent, false)
        adapter = PermissionsAdapter()
        adapter.setOnItemSelectedListener { controller.onItemSelected(it) }
        view.findViewById<RecyclerView>(WebphoneIds.ViewIds.recyclerView).adapter = adapter
        view.findViewById<RecyclerView>(WebphoneIds.ViewIds.recyclerView).layoutManager =
            LinearLayoutManager(view.context)
        return view
    }

    override fun setController(controller: PermissionsContract.Controller) {
        this.controller = controller
    }
}
