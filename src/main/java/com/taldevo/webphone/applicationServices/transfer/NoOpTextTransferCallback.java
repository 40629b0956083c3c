/*
 * TextTransferCallback whose two methods ignore their arguments and do nothing, not even logging.
 */
package com.taldevo.webphone.applicationServices.transfer;

public class NoOpTextTransferCallback implements com.taldevo.webphone.applicationServices.transfer.TextTransferCallback {
    @Override
    public void sendText(String text) {
        // no op
    }

    @Override
    public void requestDownload(String itemId) {
        // no op
    }
}
