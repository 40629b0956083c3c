/*
 * Runs a pairing screen: onCreate builds a connection handler from the subclass's config and
 * registers this activity as both its host and its result listener. The handler then drives the
 * screen through confirmCode, which shows a modal confirmation dialog, and finishWithResult, which
 * packs string data into the result intent and closes the screen. Both callbacks switch to the
 * main thread before touching the UI. Subclasses can react through the onPairingCancelled and
 * onCodeCleared hooks, and the handler is disposed when the activity is destroyed.
 */
package com.taldevo.webphone.webrtc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.os.bundleOf
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.log.Logger
import com.taldevo.webphone.boarding.logic.BoardingControllerFactory
import com.taldevo.webphone.boarding.logic.ConnectionHandler
import com.taldevo.webphone.boarding.logic.ResultListener
import com.taldevo.webphone.main.ActivityScreenFactory
import com.taldevo.webphone.utils.launchOnMain

abstract class BasePairingActivity : Activity(),
    ResultListener {
    private var pairingHandler: ConnectionHandler? = null

    private val dialogProvider = ActivityScreenFactory()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPairingHandler()
    }

    override fun onDestroy() {
        super.onDestroy()
        // If creation failed, the field is still null and the safe call skips dispose.
        pairingHandler?.dispose()
    }

    /**
     * getCodeHandlerConfig is called here, inside super.onCreate, so a subclass must be able to
     * answer it before its own onCreate code runs.
     */
    private fun initPairingHandler() {
        try {
            pairingHandler =
                BoardingControllerFactory().createController(this, this, getCodeHandlerConfig())
        } catch (exception: PairingException) {
            Logger.error(TAG, "Failed to initialize pairing handler")
            Toast.makeText(this, exception.message, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun finishWithResult(resultCode: Int, data: Map<String, String>?) {
        launchOnMain {
            if (resultCode != RESULT_OK) {
                // Any result other than RESULT_OK counts as ending without a pairing, so the hook
                // runs before the result is set.
                onCodeCleared()
            }
            val outputIntent = Intent()
            if (data != null) {
                // Each map entry becomes a String extra, for example "id" to "7" becomes the extra
                // "id".
                outputIntent.putExtras(bundleOf(*data.toList().toTypedArray()))
            }

            // The activity's own intent is replaced, so getIntent now returns the result intent.
            intent = outputIntent

            setResult(resultCode, intent)
            finish()
        }
    }

    override fun confirmCode(codeToConfirm: String) {
        launchOnMain {
            val alertDialog = dialogProvider.create(this@BasePairingActivity)
            alertDialog
                .setTitle(R.string.pair_confirm_title)
                .setCancelable(false)
                .setMessage(
                    getString(R.string.pair_confirm_code, codeToConfirm)
                )
                .setNegativeButton(
                    R.string.share_feed_cancel
                ) {
                    Logger.debug(TAG, "cancel clicked")
                    alertDialog.hide()
                    onPairingCancelled()
                    // 99 is not RESULT_OK, so onCodeCleared also runs, after onPairingCancelled.
                    finishWithResult(99)
                }

            alertDialog.show()
        }
    }

    protected fun getPairingHandler() = pairingHandler

    protected fun setPairingHandler(value: ConnectionHandler?) {
        // The handler set here is the one that onDestroy later disposes.
        pairingHandler = value
    }

    /**
     * Called when the user cancels the pairing in the confirmation dialog, before the screen ends.
     */
    open fun onPairingCancelled() {
    }

    /**
     * Called when the code in hand is dropped because the screen ends without a pairing.
     */
    open fun onCodeCleared() {
    }

    abstract fun getCodeHandlerConfig(): CodeHandlerConfig

    companion object {
        private const val TAG = "BasePairingActivity"
    }
}
