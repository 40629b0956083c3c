/*
 * Inflates the permissions screen, wires its proceed button to the presenter's proceed() and fills
 * the subtitle with the app name. attachController must run before the button is clicked, since
 * the controller is lateinit. setLayoutInflater can replace the inflater before createView uses
 * it.
 */
package com.taldevo.webphone.app.support.boarding.basic_permissions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds
import com.taldevo.webphone.app.support.SupportPage

class PermissionsViewImpl(
        private var inflater: LayoutInflater
) : PermissionsContract.View {
    override fun getLayoutInflater(): LayoutInflater = inflater

    override fun setLayoutInflater(layoutInflater: LayoutInflater) {
        inflater = layoutInflater
    }

    private lateinit var view: View
    private lateinit var controller: PermissionsContract.Presenter

    override fun attachController(controller: SupportPage) {
        // Throws ClassCastException unless given a PermissionsContract.Presenter.
        this.controller = controller as PermissionsContract.Presenter
    }

    override fun createView(parent: ViewGroup?): View? {
        // The parent only supplies layout params; with attachToRoot false the caller must add the
        // returned view itself.
        view = layoutInflater.inflate(R.layout.support_permissions_view,
                parent,
                false)
        view.findViewById<Button>(WebphoneIds.ViewIds.proceedButton)
            .setOnClickListener { onContinueClicked(it) }
        val appName = view.context.getString(R.string.app_name)
        val title = view.findViewById<TextView>(WebphoneIds.ViewIds.subtitleText)
        title.text = view.context.getString(R.string.support_permission_subtitle, appName)
        return view
    }

    private fun onContinueClicked(view: View) {
        controller.proceed()
    }

}
