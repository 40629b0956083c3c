package com.taldevo.webphone.app.l.remote_connect

/**
 * Moves the remote-connect flow between its screens: first the boarding steps, then the search
 * for the contact's session and the shared session itself.
 */
interface RemoteConnectNavigator {
    enum class Step {
        INTRO,
        PHONE_INPUT,
        SMS_CONFIRM,
        CONTACTS,
        DONE,
        SESSION_SEARCH,
        SESSION_MANAGE
    }

    /**
     * What a remote-connect session can be asked for.
     */
    enum class Feature {
        CONTACTS
    }

    fun navigateTo(step: Step)
}
