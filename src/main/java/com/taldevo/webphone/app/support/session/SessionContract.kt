/*
 * Pairs a SupportPage controller type with a SupportView type that can also show a name.
 */
package com.taldevo.webphone.app.support.session

import com.taldevo.webphone.app.support.SupportPage
import com.taldevo.webphone.app.support.SupportView

class SessionContract {
    interface SessionController : SupportPage

    interface SessionView : SupportView {
        fun setName(name: String)
    }
}
