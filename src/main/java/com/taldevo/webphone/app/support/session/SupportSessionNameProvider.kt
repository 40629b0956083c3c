package com.taldevo.webphone.app.support.session

import android.content.Context
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.app.support.aux_session.connection.AuxConnectionLifeCycle
import com.taldevo.webphone.session.ConnectingNameProvider

/**
 * Whom the support screen's session page names: the PC of a PC session, as ConnectingNameProvider
 * reads it, or else the supporter of a connected screen-share session.
 */
class SupportSessionNameProvider(private val context: Context) : ConnectingNameProvider(context) {
    override fun getName(): String? = super.getName()
        ?: context.getString(R.string.support_session_name)
            .takeIf { AuxConnectionLifeCycle.state == AuxConnectionLifeCycle.AuxConnectionState.CONNECTED }
}
