package com.taldevo.webphone.permissions.user.location

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds

class LocationPermissionView(
    override var layoutInflater: LayoutInflater
) : LocationPermissions.LocationPermissionViewContract {

    /**
     * setController must run before any button is clicked, or reading this lateinit throws.
     */
    private lateinit var controller: LocationPermissions.LocationPermissionController
    /**
     * Assigned only in createView.
     */
    private lateinit var view: View

    override fun createView(parent: ViewGroup?): View {
        // attachToRoot is false: the caller adds the returned view. parent may be null.
        view = layoutInflater.inflate(R.layout.user_location_permissions_view, parent, false)

        // If the layout lacks any of these ids, the lookup returns null and this line throws.
        view.findViewById<Button>(WebphoneIds.ViewIds.firstButton).setOnClickListener(::onFirstButtonClick)
        view.findViewById<Button>(WebphoneIds.ViewIds.secondButton).setOnClickListener(::onSecondButtonClick)
        view.findViewById<Button>(WebphoneIds.ViewIds.thirdButton).setOnClickListener(::onThirdButtonClick)

        return view
    }

    private fun onFirstButtonClick(clicked: View) {
        controller.onFirstButtonClicked()
    }

    private fun onSecondButtonClick(clicked: View) {
        controller.onSecondButtonClicked()
    }

    private fun onThirdButtonClick(clicked: View) {
        controller.onThirdButtonClicked()
    }

    override fun setController(controller: LocationPermissions.LocationPermissionController) {
        this.controller = controller
    }
}
