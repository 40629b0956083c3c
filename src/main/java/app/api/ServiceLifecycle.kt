package app.api

/**
 * The local side of the Wi-Fi service: requests for access-point lists go out by request id, and
 * the answers come back to the registered receivers with the same id.
 */
interface ServiceLifecycle {
    fun registerConnectedReceiver(receiver: (error: String?, requestId: Long?, aps: List<String>?) -> Unit)

    fun registerSavedReceiver(receiver: (error: String?, requestId: Long?, aps: List<String>?) -> Unit)

    fun registerDiscoveredReceiver(receiver: (error: String?, requestId: Long?, aps: List<String>?) -> Unit)

    fun getConnectedAccessPoints(requestId: Long)

    fun getSavedAccessPoints(requestId: Long)

    fun getDiscoveredAccessPoints(requestId: Long)
}
