/*
 * Builds the overlay-permission page's view and passes its button click to the controller.
 * attachController must run before the button is clicked, because the click listener reads the
 * lateinit controller only when the click happens.
 */
package com.taldevo.webphone.app.support.boarding.overlay_permission

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds
import com.taldevo.webphone.app.support.SupportPage

class OverlayPermissionViewHolder(private var inflater: LayoutInflater) :
    OverlayPermissionContract.OverlayPermissionView {
    override fun getLayoutInflater(): LayoutInflater = inflater

    override fun setLayoutInflater(layoutInflater: LayoutInflater) {
        inflater = layoutInflater
    }

    private lateinit var view: View
    private lateinit var controller: OverlayPermissionContract.OverlayPermissionController

    override fun createView(parent: ViewGroup?): View? {
        // attachToRoot is false, so the view is only measured against parent and is not added to
        // it; adding the returned view is left to the caller.
        view = layoutInflater.inflate(R.layout.support_overlay_permissions_view, parent, false)
        view.findViewById<Button>(WebphoneIds.ViewIds.supportPermissionButton).setOnClickListener {
            controller.onContinue()
        }

        // The app's name is formatted into the subtitle string resource.
        val appName = view.context.getString(R.string.app_name)

        val subtitle = view.findViewById<TextView>(WebphoneIds.ViewIds.supportPermissionSubtitle)
        subtitle.text =
            view.context.getString(R.string.support_permission_subtitle, appName)

        return view
    }

    override fun attachController(controller: SupportPage) {
        // The cast throws ClassCastException if the page passed in is not an
        // OverlayPermissionController.
        this.controller = controller as OverlayPermissionContract.OverlayPermissionController
    }
}
