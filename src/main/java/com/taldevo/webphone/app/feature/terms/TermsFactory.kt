/*
 * Builds the Terms presenter, handing it the link actions created from the same context.
 */
package com.taldevo.webphone.app.feature.terms

import android.content.Context
import com.taldevo.webphone.settings.LinkActionsFactory

object TermsFactory {
    fun createTerms(context: Context): Terms {
        val navigator = LinkActionsFactory.createLinkActions(context)
        return TermsPresenter(navigator)
    }
}
