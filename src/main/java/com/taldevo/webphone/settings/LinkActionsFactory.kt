package com.taldevo.webphone.settings

import android.content.Context

object LinkActionsFactory {
    fun createLinkActions(context: Context): LegalDocumentsNavigator = ExternalLinkActions(context)
}
