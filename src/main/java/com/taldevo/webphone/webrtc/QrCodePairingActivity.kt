/*
 * Base activity for pairing by QR code, where codes come either from the camera preview or from a
 * QrCodeInjector, and both routes end in onQRCodeRead. onQRCodeRead drops a code once the pairing
 * handler reports a connection, and otherwise passes it to handleQrCode, which subclasses may
 * extend. The injector is built in onCreate and is registered only between onResume and onPause.
 * The reader view is wired up in onCreate and released in onDestroy.
 */
package com.taldevo.webphone.webrtc

import android.annotation.SuppressLint
import android.graphics.PointF
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.log.Logger
import com.taldevo.webphone.WebphoneIds
import com.taldevo.webphone.boarding.logic.ResultListener
import com.taldevo.webphone.utils.DebugUtils

abstract class QrCodePairingActivity : BasePairingActivity(), ResultListener, QRCodeReaderView.OnQRCodeReadListener {

    private var qrCodeReaderView: QRCodeReaderView? = null

    private lateinit var qrCodeInjectionListener: QrCodeInjector

    /**
     * Injected codes carry no corner points, so an empty array is passed to the same entry point
     * the camera uses.
     */
    private val qrCodeInjectionCallback = QrCodeInjector.QrCodeCallback { code -> this.onQRCodeRead(code, arrayOf()) }

    abstract val layoutResId: Int

    /**
     * Lifting a finger off the preview forces an autofocus on the view found by the WebphoneIds
     * id. Returning true consumes every touch event.
     */
    @SuppressLint("ClickableViewAccessibility") private val qrPreviewTouchListener = View.OnTouchListener { _, event ->
        if (qrCodeReaderView != null) {
            if (event.action == MotionEvent.ACTION_UP) {
                Logger.log(TAG, "forcing focus")
                findViewById<QRCodeReaderView>(WebphoneIds.ViewIds.qrReaderView).forceAutoFocus()
            }
        }
        true
    }

    override fun onQRCodeRead(text: String, points: Array<PointF>) {
        // A missing handler yields null, not true, so the code is still handled.
        if (getPairingHandler()?.isConnected() == true) {
            return
        }
        handleQrCode(text)
    }

    /**
     * Stopping the camera ends scanning after the first accepted code.
     */
    open fun handleQrCode(text: String) {
        Logger.log(TAG, "foundNewQr: $text")
        val connectionHandler = getPairingHandler()
        connectionHandler?.setStatusText(text)
        findViewById<QRCodeReaderView>(WebphoneIds.ViewIds.qrReaderView).stopCamera()
    }

    override fun onPairingCancelled() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)
        DebugUtils.initLogging(this)

        qrCodeInjectionListener = QrCodeInjector(this, qrCodeInjectionCallback)

        qrCodeReaderView = findViewById(R.id.qrdecoderview)
        // Autofocus repeats every 3000 ms, and a tap can force it between runs.
        qrCodeReaderView?.setAutofocusInterval(3000L)
        qrCodeReaderView?.setOnQRCodeReadListener(this)
        qrCodeReaderView?.setOnTouchListener(qrPreviewTouchListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        qrCodeReaderView?.setOnTouchListener(null)
        qrCodeReaderView?.stopCamera()
    }

    override fun onPause() {
        super.onPause()
        qrCodeInjectionListener.unregister()
    }

    override fun onResume() {
        super.onResume()
        qrCodeInjectionListener.register()
    }

    companion object {
        const val TAG = "QrCodePairingActivity"
    }
}
