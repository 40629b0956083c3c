/*
 * Inflates the location-permission layout and forwards its three buttons to a controller as
 * accept, decline and dismiss. setController has to be called before any button is clicked,
 * because the controller field is lateinit and reading it unset throws. The inflater can be
 * swapped, which only affects later createView calls.
 */
package com.taldevo.webphone.permissions.user.location

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds

class LocationPermissionView(
    private var inflater: LayoutInflater
) : LocationPermissions.Layout {

    private lateinit var controller: LocationPermissions.Controller
    private lateinit var view: View

    override fun createView(parent: ViewGroup?): View {
        // attachToRoot is false, so parent only supplies layout parameters and the caller must add
        // the returned view itself; each call replaces the stored view.
        view = inflater.inflate(R.layout.user_location_permissions_view, parent, false)

        view.findViewById<Button>(WebphoneIds.ViewIds.firstButton).setOnClickListener(::onFirstButtonClick)
        view.findViewById<Button>(WebphoneIds.ViewIds.secondButton).setOnClickListener(::onSecondButtonClick)
        view.findViewById<Button>(WebphoneIds.ViewIds.thirdButton).setOnClickListener(::onThirdButtonClick)

        return view
    }

    private fun onFirstButtonClick(clicked: View) {
        controller.onAccept()
    }

    private fun onSecondButtonClick(clicked: View) {
        controller.onDecline()
    }

    private fun onThirdButtonClick(clicked: View) {
        controller.onDismiss()
    }

    override fun setController(controller: LocationPermissions.Controller) {
        this.controller = controller
    }

    override fun getLayoutInflater(): LayoutInflater = inflater

    override fun setLayoutInflater(layoutInflater: LayoutInflater) {
        inflater = layoutInflater
    }
}
