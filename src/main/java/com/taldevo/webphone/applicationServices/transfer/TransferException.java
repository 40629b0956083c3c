/*
 * Checked exception with a message, thrown when a transfer request cannot be resolved to a URI.
 */
package com.taldevo.webphone.applicationServices.transfer;

public class TransferException extends Exception {
    public TransferException(String errorMessage) {
        super(errorMessage);
    }
}
