package com.taldevo.webphone.applicationServices.transfer;

/**
 * Text item events, kept apart from the file transfer callbacks.
 */
public interface TextTransferCallback {

    // a text item was received
    void sendText(String text);

    // a text item was requested for download
    void requestDownload(String itemId);
}
