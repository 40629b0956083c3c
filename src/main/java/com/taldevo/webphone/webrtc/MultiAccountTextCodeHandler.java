/*
 * Passes typed text to the inherited device-handle lookup unchanged, with no parsing or
 * validation, under the TEXT code type.
 */
package com.taldevo.webphone.webrtc;

import android.content.Context;

import com.taldevo.log.Logger;

public class MultiAccountTextCodeHandler extends DeviceCodeHandler {
    private static final String LOG_TAG = "MultiAccountTextCodeHandler";

    public MultiAccountTextCodeHandler(Context context) {
        super(context, ConnectCodeType.TEXT);
    }

    @Override
    public void handleCode(final String text, final CodeHandler.CodeCallback callback) {
        Logger.debug(LOG_TAG, "handleCode " + text);
        getDeviceHandle(text, callback);
    }
}
