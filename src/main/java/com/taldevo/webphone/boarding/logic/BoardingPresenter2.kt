package com.taldevo.webphone.boarding.logic

import android.app.Activity
import android.content.Context
import com.taldevo.log.Logger
import com.taldevo.webphone.applicationFeatures.FeatureFlags
import com.taldevo.webphone.utils.player.SoundPlayer
import com.taldevo.webphone.webrtc.CodeHandler
import com.taldevo.webphone.webrtc.ConnectCodeType

/**
 * Drives a pairing screen: the code the screen reads or takes is handed to the code handler, and
 * the handler's outcome ends the screen, with the paired session id or with the kind of code that
 * failed and the handler's error. One code is handled at a time.
 */
class BoardingPresenter2(
    context: Context,
    private val actions: ResultListener,
    private val codeHandler: CodeHandler,
    private val featureFlags: FeatureFlags,
    private val soundPlayer: SoundPlayer,
) : ConnectionHandler, CodeHandler.CodeCallback {

    @Volatile
    private var handling = false

    override fun setStatusText(text: String?) {
        if (text.isNullOrEmpty() || handling) {
            return
        }
        handling = true
        if (codeHandler.type == ConnectCodeType.QR_CODE && featureFlags.isPlaySoundOnScan) {
            soundPlayer.play()
        }
        codeHandler.handleCode(text, this)
    }

    override fun isConnected(): Boolean = handling

    override fun getType(): ConnectCodeType = codeHandler.type

    override fun dispose() {
        codeHandler.dispose()
    }

    override fun onSessionId(sessionId: String?) {
        Logger.debug(TAG, "paired")
        actions.finishWithResult(Activity.RESULT_OK, mapOf(EXTRA_PAIRED_SID to (sessionId ?: "")))
    }

    override fun onUserCode(userCode: String) {
        actions.confirmCode(userCode)
    }

    override fun onError(error: String?) {
        Logger.error(TAG, "pairing failed: $error")
        handling = false
        actions.finishWithResult(RESULT_PAIRING_FAILED,
            mapOf(EXTRA_TYPE_NAME_CODE_HANDLER to codeHandler.type.name, EXTRA_ERROR_NAME to error.orEmpty()))
    }

    // The handlers' progress steps; the screens show no progress of their own.
    override fun onPending() {
    }

    override fun onComplete() {
    }

    override fun onCancel() {
    }

    companion object {
        private const val TAG = "BoardingPresenter2"
        const val EXTRA_PAIRED_SID = "EXTRA_PAIRED_SID"
        const val EXTRA_TYPE_NAME_CODE_HANDLER = "EXTRA_TYPE_NAME_CODE_HANDLER"
        const val EXTRA_ERROR_NAME = "EXTRA_ERROR_NAME"
        const val RESULT_PAIRING_FAILED = 99
    }
}
