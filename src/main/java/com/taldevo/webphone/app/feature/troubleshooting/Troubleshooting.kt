package com.taldevo.webphone.app.feature.troubleshooting

import android.content.Intent

/**
 * Notification troubleshooting: the screen shows the steps, and whether setup is still to finish.
 */
interface Troubleshooting {
    fun attachView(view: View)

    fun detachView()

    fun onOpenSettingsClicked()

    interface View {
        fun showSetupIncomplete(incomplete: Boolean)

        fun startActivity(intent: Intent)
    }
}
