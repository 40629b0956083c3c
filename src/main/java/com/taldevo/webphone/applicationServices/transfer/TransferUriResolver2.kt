/*
 * Resolves a transfer request to a URI by handing it to one of two storages, chosen by the
 * request's transfer type. The Share and Default types raise TransferException instead of
 * resolving.
 */
package com.taldevo.webphone.applicationServices.transfer

import android.net.Uri
import com.taldevo.webphone.services.transfer.TransferRequest
import com.taldevo.webphone.services.transfer.TransferType

class TransferUriResolver2(
    private val feedUriProvider: TransferStorage,
    private val mediaUriProvider: TransferStorage
) : DocumentUriResolver() {
    @Throws(TransferException::class)
    override fun getUri(request: TransferRequest): Uri? {
        val transferType = request.transferType
        return when (transferType) {
            TransferType.Share -> throw TransferException("TransferType.Share not supported")
            TransferType.Default -> throw TransferException("TransferType.Unknown not supported")
            TransferType.Feed -> feedUriProvider.getUri(request)
            TransferType.Media -> mediaUriProvider.getUri(request)
            // A request with a null type resolves to null rather than throwing, so callers must
            // handle a null URI.
            null -> null
        }
    }
}
