package com.taldevo.webphone.services.wifi

import android.os.Handler
import android.os.Looper
import app.api.ServiceLifecycle
import com.taldevo.log.Logger
import com.taldevo.servicemanager.LocalServiceManager
import wifiinfo.WifiInfoProxy

/**
 * Reaches the session's WifiServiceImpl through LocalServiceManager: requests go to it, and its
 * answers, arrivals and departures reach the listeners on the looper's thread.
 */
class RemoteWifiInfoProxy(looper: Looper) : WifiInfoProxy, LocalServiceManager.ServiceListener {
    companion object {
        private const val TAG = "RemoteWifiInfoProxy"
    }

    private val handler = Handler(looper)

    @Volatile
    private var service: ServiceLifecycle? = null
    private var responseListener: ((String?, Long?, List<String>?) -> Unit)? = null
    private var errorListener: ((String?, Long?, List<String>?) -> Unit)? = null
    private var disconnectListener: ((String?, Long?, List<String>?) -> Unit)? = null
    private var registeredChangedListener: (() -> Unit)? = null

    /** An answer with an error goes to the error listener, the others to the response listener. */
    private val receiver: (String?, Long?, List<String>?) -> Unit = { error, requestId, ssids ->
        handler.post {
            val listener = if (error != null) errorListener else responseListener
            listener?.invoke(error, requestId, ssids)
        }
    }

    private fun attach(wifiService: ServiceLifecycle?) {
        wifiService?.registerDiscoveredReceiver(receiver)
        wifiService?.registerConnectedReceiver(receiver)
        wifiService?.registerSavedReceiver(receiver)
        service = wifiService
    }

    override fun start() {
        Logger.log(TAG, "start")
        LocalServiceManager.getInstance().addListener(this)
        attach(LocalServiceManager.getInstance().getService(WifiServiceImpl::class.java))
    }

    override fun stop() {
        Logger.log(TAG, "stop")
        LocalServiceManager.getInstance().removeListener(this)
        service = null
    }

    override fun isStarted(): Boolean = service != null

    private fun remote(): ServiceLifecycle = service ?: throw IllegalStateException("no Wi-Fi service in session")

    override fun requestDiscoveredSsids(requestId: Long) = remote().getDiscoveredAccessPoints(requestId)

    override fun requestConnectedSsids(requestId: Long) = remote().getConnectedAccessPoints(requestId)

    override fun requestSavedSsids(requestId: Long) = remote().getSavedAccessPoints(requestId)

    override fun setResponseListener(listener: (error: String?, requestId: Long?, ssids: List<String>?) -> Unit) {
        responseListener = listener
    }

    override fun setErrorListener(listener: (error: String?, requestId: Long?, ssids: List<String>?) -> Unit) {
        errorListener = listener
    }

    override fun setDisconnectListener(listener: (error: String?, requestId: Long?, ssids: List<String>?) -> Unit) {
        disconnectListener = listener
    }

    override fun setRegisteredChangedListener(listener: () -> Unit) {
        registeredChangedListener = listener
    }

    override fun onServiceAdded(cls: Class<*>) {
        if (cls != WifiServiceImpl::class.java) {
            return
        }
        attach(LocalServiceManager.getInstance().getService(WifiServiceImpl::class.java))
        handler.post { registeredChangedListener?.invoke() }
    }

    override fun onServiceRemoved(cls: Class<*>) {
        if (cls != WifiServiceImpl::class.java) {
            return
        }
        service = null
        handler.post {
            disconnectListener?.invoke("disconnected", null, null)
            registeredChangedListener?.invoke()
        }
    }
}
