package com.taldevo.webphone.app.l.boarding.onboarding.connected

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.session.SessionConnection
import com.taldevo.webphone.session.WebRtcSession
import com.taldevo.webphone.session.WebRtcSessionImpl

/**
 * Shows the PC the phone is connected to. During onboarding it asks the user to go on with the
 * setup on the PC.
 */
class ConnectedFragment : Fragment(), SessionConnection.SessionConnectionListener {
    private val session: WebRtcSession = WebRtcSessionImpl()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.london_connected_fragment, container, false)
        val onboarding = arguments?.getBoolean(ARG_ONBOARDING) ?: false
        view.findViewById<TextView>(R.id.connectedSubtitle).setText(
            if (onboarding) R.string.london_connected_subtitle_onboarding else R.string.london_connected_subtitle
        )
        return view
    }

    override fun onResume() {
        super.onResume()
        session.startListening(this)
        onConnectionChanged()
    }

    override fun onPause() {
        session.stopListening()
        super.onPause()
    }

    override fun onConnectionChanged() {
        val name = session.deviceName ?: getString(R.string.connect_to_device_default)
        view?.findViewById<TextView>(R.id.connectedTitle)?.text = getString(R.string.london_connected_title, name)
    }

    companion object {
        private const val ARG_ONBOARDING = "onboarding"

        fun newInstance(isOnboarding: Boolean): ConnectedFragment =
            ConnectedFragment().apply { arguments = bundleOf(ARG_ONBOARDING to isOnboarding) }
    }
}
