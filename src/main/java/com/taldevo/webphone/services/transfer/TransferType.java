package com.taldevo.webphone.services.transfer;

/**
 * What a transfer is for, from the PC's request type: the share feed, the media browser, or a file
 * shared to another app. Default is an untyped request.
 */
public enum TransferType {
    Default,
    Feed,
    Media,
    Share
}
