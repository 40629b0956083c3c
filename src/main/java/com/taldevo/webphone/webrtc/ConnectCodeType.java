package com.taldevo.webphone.webrtc;

/**
 * Where a connect code comes from: a scanned QR code or typed text.
 */
public enum ConnectCodeType {
    QR_CODE,
    TEXT
}
