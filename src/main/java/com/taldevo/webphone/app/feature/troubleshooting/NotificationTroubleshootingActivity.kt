package com.taldevo.webphone.app.feature.troubleshooting

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.taldevo.dell.mobileconnectng.R

/**
 * Helps when the PC shows no notifications: leads to the notification access settings.
 */
class NotificationTroubleshootingActivity : AppCompatActivity(), Troubleshooting.View {
    private lateinit var controller: Troubleshooting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_troubleshooting)
        controller = TroubleshootingFactory.createTroubleshooting(this)
        findViewById<Button>(R.id.troubleshootingActionButton).setOnClickListener {
            controller.onOpenSettingsClicked()
        }
        controller.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        controller.detachView()
    }

    override fun showSetupIncomplete(incomplete: Boolean) {
        findViewById<View>(R.id.setupIncompleteText).visibility =
            if (incomplete) View.VISIBLE else View.GONE
    }
}
