package com.taldevo.webphone.services.pairing

import com.taldevo.webphone.AppPreferences
import com.taldevo.webphone.WebPhoneApplication

/**
 * The pairing with a PC, kept in the app's preferences: the paired client's id and the PC's name.
 * Paired means a client id is stored.
 */
class PairingState : PairingStorage {

    private val preferences
        get() = AppPreferences.getPreferences(WebPhoneApplication.getInstance())

    override fun getClientId(): String? = AppPreferences.getPairingClientId(WebPhoneApplication.getInstance())

    override fun setClientId(clientId: String?) {
        AppPreferences.setPairingClientId(WebPhoneApplication.getInstance(), clientId)
    }

    override fun getPeerName(): String? = preferences.getString(KEY_PEER_NAME, null)

    override fun setPeerName(peerName: String?) {
        preferences.edit().putString(KEY_PEER_NAME, peerName).apply()
    }

    override fun isPaired(): Boolean = !clientId.isNullOrEmpty()

    override fun clear() {
        setClientId(null)
        setPeerName(null)
    }

    private companion object {
        const val KEY_PEER_NAME = "pairing_peer_name"
    }
}
