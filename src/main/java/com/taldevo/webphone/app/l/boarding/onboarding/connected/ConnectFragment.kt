package com.taldevo.webphone.app.l.boarding.onboarding.connected

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.app.boarding.MainActivity

/**
 * The main screen while the phone is not connected: scan the PC's QR code or enter its PIN. The
 * controls are hidden while a connection started elsewhere is on its way.
 */
class ConnectFragment : Fragment() {
    private var controlsHidden = false
    private var externalAppScan = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        controlsHidden = arguments?.getBoolean(ARG_HIDE_CONTROLS) ?: false
        externalAppScan = arguments?.getBoolean(ARG_EXTERNAL_APP_SCAN) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.london_connect_fragment, container, false)
        view.findViewById<TextView>(R.id.connectSubtitle).text =
            getString(R.string.london_connect_subtitle, getString(R.string.app_name))
        view.findViewById<View>(R.id.scanButton).setOnClickListener {
            (activity as? MainActivity)?.startScan()
        }
        view.findViewById<View>(R.id.pinButton).setOnClickListener {
            (activity as? MainActivity)?.openPinConnect()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateControls()
    }

    fun hideControls() {
        controlsHidden = true
        updateControls()
    }

    fun setExternalAppScan(isExternalAppScan: Boolean) {
        externalAppScan = isExternalAppScan
        updateControls()
    }

    private fun updateControls() {
        val root = view ?: return
        val waiting = controlsHidden || externalAppScan
        root.findViewById<View>(R.id.connectControls).visibility = if (waiting) View.GONE else View.VISIBLE
        root.findViewById<View>(R.id.connectWaiting).visibility = if (waiting) View.VISIBLE else View.GONE
    }

    companion object {
        private const val ARG_HIDE_CONTROLS = "hide_controls"
        private const val ARG_EXTERNAL_APP_SCAN = "external_app_scan"

        fun newInstance(hideControls: Boolean, isExternalAppScan: Boolean): ConnectFragment =
            ConnectFragment().apply {
                arguments = bundleOf(ARG_HIDE_CONTROLS to hideControls, ARG_EXTERNAL_APP_SCAN to isExternalAppScan)
            }
    }
}
