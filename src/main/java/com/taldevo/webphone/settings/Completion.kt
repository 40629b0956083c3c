package com.taldevo.webphone.settings

/**
 * A one-shot action, run when the user asks for it.
 */
interface Completion {
    fun run()
}
