package com.taldevo.webphone.app.l.remote_connect

/**
 * Asks the user for runtime permissions from a remote-connect screen; result is true only when all
 * were granted.
 */
interface PermissionRequest {
    fun request(permissions: List<String>, result: (Boolean) -> Unit)
}
