package com.taldevo.webphone.boarding.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds
import com.taldevo.webphone.utils.CodeView
import com.taldevo.webphone.webrtc.BasePairingActivity
import com.taldevo.webphone.webrtc.CodeHandlerConfig

/**
 * The boarding's pairing by typed code: Connect is enabled once the whole code is entered, and
 * the screen ends with the pairing's result.
 */
class CodeEntryActivity : BasePairingActivity() {

    override fun getCodeHandlerConfig() = CodeHandlerConfig(isRetryNeeded = true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pin_connect)
        findViewById<TextView>(WebphoneIds.ViewIds.pinConnectInstruction).setText(R.string.code_entry_instruction)
        findViewById<View>(WebphoneIds.ViewIds.backButton).setOnClickListener { finish() }

        val codeView = findViewById<CodeView>(WebphoneIds.ViewIds.codeView)
        val connectButton = findViewById<Button>(WebphoneIds.ViewIds.connectButton)
        codeView.setChangeListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                connectButton.isEnabled = codeView.isComplete
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        connectButton.setOnClickListener { getPairingHandler()?.setStatusText(codeView.code) }
    }
}
