/*
 * Holds a broadcast receiver that hands the "qr" string extra of each intent it receives to a
 * QrCodeCallback; register and unregister contain no code.
 */
package com.taldevo.webphone.webrtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class QrCodeInjector {

    public interface QrCodeCallback {
        void onQrCode(String qrCode);
    }

    private static final String ACTION_INJECT_QR_CODE = "com.taldevo.webphone.webrtc.INJECT_QR_CODE";

    private static final String QR_CODE_EXTRA = "qr";

    private final Context context;
    private final QrCodeCallback callback;

    private BroadcastReceiver qrCodeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getStringExtra returns null when the extra is missing, so onQrCode can receive null.
            callback.onQrCode(intent.getStringExtra(QR_CODE_EXTRA));
        }
    };

    public QrCodeInjector(Context context,
                          QrCodeCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    public void register() {
        // intentionally empty
    }

    public void unregister() {
        // intentionally empty
    }
}
