/*
 * Looks up the transfer listener for a transfer type in a table built once at construction. When a
 * type has no entry, it logs an error and returns a do-nothing listener, so callers never receive
 * null.
 */
package com.taldevo.webphone.applicationServices.transfer

import android.content.Context
import app.toggle.ScreenController
import com.taldevo.log.Logger
import com.taldevo.webphone.services.transfer.TransferType

class TransferHandlerProvider(
    context: Context,
    screenController: ScreenController
) : TransferListenerFactory {
    /**
     * This is built once per provider, and every later lookup reads the same table.
     */
    private val handlers = TransferHandlerFactory.createTransferHandlers(context, screenController)

    override fun getListener(type: TransferType): TransferListener {
        val listener = handlers[type]
        if (listener == null) {
            Logger.e(
                "TransferHandlerProvider",
                "cannot file proper file handler for type: $type using dummy."
            )
            return DummyTransferListener()
        }
        return listener
    }
}
