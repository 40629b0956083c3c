package com.taldevo.webphone.permissions.user.main

import android.view.LayoutInflater
import android.view.ViewGroup

interface PermissionsContract {
    interface View {
        var layoutInflater: LayoutInflater

        fun createView(parent: ViewGroup?): android.view.View?

        fun setController(controller: Controller)

        fun setPermissions(permissions: List<PermissionsAdapter.PermissionItem>)
    }

    interface Controller {
        fun onItemSelected(item: PermissionsAdapter.PermissionItem)
    }
}
