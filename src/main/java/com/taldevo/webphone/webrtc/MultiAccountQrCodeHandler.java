/*
 * Turns a scanned QR string into a short room code through the injected AppIntentHelper and passes
 * it to the inherited device-handle lookup. When no code is found, onError is called with an empty
 * message.
 */
package com.taldevo.webphone.webrtc;

import android.content.Context;

import com.taldevo.log.Logger;

public class MultiAccountQrCodeHandler extends DeviceCodeHandler {
    private static final String LOG_TAG = "MultiAccountCodeHandler";
    private Context context;
    private AppIntentHelper pairingUriProcessor;

    public MultiAccountQrCodeHandler(Context context, AppIntentHelper pairingUriProcessor) {
        super(context, ConnectCodeType.QR_CODE);
        this.context = context;
        this.pairingUriProcessor = pairingUriProcessor;
    }

    @Override
    public void handleCode(final String qr, final CodeHandler.CodeCallback callback) {
        Logger.debug(LOG_TAG, "handleCode " + qr);
        final String code = pairingUriProcessor.getValue(context, qr);
        if (code == null) {
            callback.onError("");
            return;
        }
        // On success the callback first gets onCancel, and then the lookup runs with the code,
        // whose hyphens are already removed.
        callback.onCancel();
        getDeviceHandle(code, callback);
    }
}
