/*
 * Declares the roles for the permissions step: a presenter that adds proceed() to SupportPage and
 * a view that adds nothing to SupportView.
 */
package com.taldevo.webphone.app.support.boarding.basic_permissions

import com.taldevo.webphone.app.support.SupportPage
import com.taldevo.webphone.app.support.SupportView

class PermissionsContract {
    interface Presenter : SupportPage {
        fun proceed()
    }

    interface View : SupportView
}
