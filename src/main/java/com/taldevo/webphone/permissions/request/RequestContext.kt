package com.taldevo.webphone.permissions.request

import android.content.Context
import android.content.Intent

/**
 * Shows a request screen by starting it straight from the given context, which needs the app to
 * be allowed to start activities at that moment.
 */
class RequestContext(private val context: Context) : PermissionRequestUi {
    override fun show(intent: Intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * A started screen closes itself once the user has answered, so there is nothing to take back.
     */
    override fun hide() {
    }
}
