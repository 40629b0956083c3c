/*
 * Supplies a non-null TransferListener for a given TransferType; implementations choose which
 * listener each type gets.
 */
package com.taldevo.webphone.applicationServices.transfer;


import org.jetbrains.annotations.NotNull;

import com.taldevo.webphone.services.transfer.TransferType;

public interface TransferListenerFactory {
    @NotNull
    TransferListener getListener(@NotNull TransferType type);
}
