package com.taldevo.webphone.app.support.connect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.app.support.SupportPage

class ConnectView(private var inflater: LayoutInflater) : ConnectContract.View {
    private lateinit var view: View
    private lateinit var controller: ConnectContract.Presenter

    override fun getLayoutInflater(): LayoutInflater = inflater

    override fun setLayoutInflater(layoutInflater: LayoutInflater) {
        inflater = layoutInflater
    }

    override fun createView(parent: ViewGroup?): View {
        view = inflater.inflate(R.layout.support_connect_view, parent, false)
        view.findViewById<View>(R.id.supportScanButton).setOnClickListener { controller.onScanClicked() }
        view.findViewById<View>(R.id.supportRetryButton).setOnClickListener {
            it.visibility = View.GONE
            controller.onRetryClicked()
        }
        return view
    }

    override fun attachController(controller: SupportPage) {
        this.controller = controller as ConnectContract.Presenter
    }

    override fun showDeviceName(name: String) {
        view.findViewById<TextView>(R.id.supportDeviceName).text =
            view.context.getString(R.string.support_connect_device, name)
    }

    override fun showCode(code: String) {
        view.post {
            view.findViewById<TextView>(R.id.supportCode).text = code
            view.findViewById<TextView>(R.id.supportStatus).setText(R.string.support_connect_code_hint)
        }
    }

    override fun showExpired() {
        view.post {
            view.findViewById<TextView>(R.id.supportCode).text = null
            view.findViewById<TextView>(R.id.supportStatus).setText(R.string.support_connect_expired)
            view.findViewById<View>(R.id.supportRetryButton).visibility = View.VISIBLE
        }
    }

    override fun showScanFailed() {
        view.post {
            view.findViewById<TextView>(R.id.supportStatus).setText(R.string.support_connect_scan_failed)
        }
    }
}
