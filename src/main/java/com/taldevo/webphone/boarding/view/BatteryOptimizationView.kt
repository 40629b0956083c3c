package com.taldevo.webphone.boarding.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Button
import com.taldevo.dell.mobileconnectng.R

/**
 * Boarding screen that asks to let the app run in the background. The presenter sees the stage
 * done once battery optimization is ignored for the app.
 */
class BatteryOptimizationView(context: Context) : BaseView(context) {

    init {
        rootView.findViewById<Button>(R.id.continueButton).setOnClickListener {
            // The application context can start the system dialog only in a new task.
            context.startActivity(
                Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                    .setData(Uri.parse("package:" + context.packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    override fun getLayoutResId(): Int = R.layout.boarding_battery_optimization_view
}
