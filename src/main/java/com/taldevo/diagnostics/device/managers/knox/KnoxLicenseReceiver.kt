/*
 * Listens for a Knox license result broadcast and logs its error code, status and result type
 * extras. Only the error code is passed on, to the listener supplied at construction, once per
 * broadcast received.
 */
package com.taldevo.diagnostics.device.managers.knox

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.taldevo.diagnostics.device.getTag

internal class KnoxLicenseReceiver(private val activationResult: ActivationResultListener) : BroadcastReceiver() {
    interface ActivationResultListener {
        fun onLicenseResult(licenseCode: Int)
    }

    override fun onReceive(context: Context, intent: Intent) {
        Log.d(getTag(this), "action: ${intent.action}")
        // A broadcast without this extra yields -1, and that -1 is forwarded to the listener as
        // is.
        val errorCode = intent.getIntExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE", -1)
        val status = intent.getStringExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS")
        val resultType = intent.getIntExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_RESULT_TYPE", -1)
        Log.d(
            getTag(this),
            "licenseCode : $errorCode licenseStatus: $status resultType:$resultType",
        )
        // The status and result type are only logged, so the listener cannot tell results apart by
        // them.
        activationResult.onLicenseResult(errorCode)
    }
}
