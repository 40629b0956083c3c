package com.taldevo.webphone.app.support

import android.content.Context
import android.content.Intent
import android.graphics.Point
import com.taldevo.webphone.app.support.call.view.CallActivity
import com.taldevo.webphone.app.support.call.view.PointerActivity

/**
 * Brings the support screens up from the call's service, each in a task of its own.
 */
class SupportNotifier(private val context: Context) : SupportIntentLauncher {
    private fun start(intent: Intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun launchCall() {
        start(Intent(context, CallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
    }

    override fun launchSupport() {
        start(Intent(context, SupportMainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
    }

    override fun launchHome() {
        start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
    }

    override fun launchPointer(point: Point) {
        start(Intent(context, PointerActivity::class.java).putExtra(PointerActivity.EXTRA_POINT, point))
    }
}
