/*
 * Receives one SMS through the Google Play services SMS Retriever API and passes its text to a
 * callback. startListening registers this receiver for the retrieved-SMS broadcast and then starts
 * the retriever. onReceive reports success or error and unregisters after a success or a timeout.
 * Any other status code is ignored and the receiver stays registered. Because each final outcome
 * already unregisters, calling stopListening again afterwards makes unregisterReceiver throw.
 */
package com.taldevo.webphone.setup.telephony

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsRetrieverReceiver(private val onSuccess: (message: String) -> Unit, private val onError: () -> Unit) : BroadcastReceiver() {
    fun startListening(context: Context) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
        // With this permission argument, only broadcasters holding the Play services send
        // permission can reach this receiver. The null handler means onReceive runs on the main
        // thread.
        context.registerReceiver(this, intentFilter, "com.google.android.gms.auth.api.phone.permission.SEND", null)
        // Registration comes before the retriever starts, so a broadcast cannot arrive before the
        // receiver is registered. If starting fails, the error callback fires and the registration
        // is undone.
        SmsRetriever.getClient(context).startSmsRetriever().addOnFailureListener {
            onError()
            stopListening(context)
        }
    }

    fun stopListening(context: Context) {
        context.unregisterReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
            val extras = intent.extras
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status?
            // A missing status is handled like a generic error and ignored
            when (status?.statusCode ?: CommonStatusCodes.ERROR) {
                CommonStatusCodes.SUCCESS -> {
                    val sms: String? = intent.extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String?
                    if (sms != null) {
                        onSuccess(sms)
                    } else {
                        onError()
                    }
                    stopListening(context)
                }
                CommonStatusCodes.TIMEOUT -> {
                    onError()
                    stopListening(context)
                }
                else -> {
                }
            }
        }
    }
}
