package wifiinfo

/**
 * The phone's line to the Wi-Fi lists that the PC knows: requests go out by id, and each answer
 * comes back to a listener as (error, request id, SSIDs).
 */
interface WifiInfoProxy {
    fun start()

    fun stop()

    /** True while the PC's side is there to ask. */
    fun isStarted(): Boolean

    fun requestDiscoveredSsids(requestId: Long)

    fun requestConnectedSsids(requestId: Long)

    fun requestSavedSsids(requestId: Long)

    fun setResponseListener(listener: (error: String?, requestId: Long?, ssids: List<String>?) -> Unit)

    fun setErrorListener(listener: (error: String?, requestId: Long?, ssids: List<String>?) -> Unit)

    fun setDisconnectListener(listener: (error: String?, requestId: Long?, ssids: List<String>?) -> Unit)

    /** Told when the PC's side comes or goes. */
    fun setRegisteredChangedListener(listener: () -> Unit)
}
