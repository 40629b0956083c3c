/*
 * Inflates the support session layout and writes a name into its text field, keeping the
 * controller it is given as a session controller. createView must run before setName, because
 * setName reads the lateinit view that createView assigns.
 */
package com.taldevo.webphone.app.support.session

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds
import com.taldevo.webphone.app.support.SupportPage

class SessionLayoutView(private var inflater: LayoutInflater) : SessionContract.SessionView {
    override fun getLayoutInflater(): LayoutInflater = inflater

    override fun setLayoutInflater(layoutInflater: LayoutInflater) {
        inflater = layoutInflater
    }

    private lateinit var view: View
    private lateinit var controller: SessionContract.SessionController

    override fun createView(parent: ViewGroup?): View? {
        // With attachToRoot false, parent only supplies layout params and the view is returned
        // unattached.
        view = layoutInflater.inflate(
            R.layout.support_session_view,
            parent,
            false
        )
        return view
    }

    override fun attachController(controller: SupportPage) {
        this.controller = controller as SessionContract.SessionController
    }

    override fun setName(name: String) {
        view.findViewById<TextView>(WebphoneIds.sessionNameText).text = name
    }
}
