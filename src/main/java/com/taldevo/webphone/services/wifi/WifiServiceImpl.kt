/*
 * Relays Wi-Fi access point lists between local callers and a remote RPC peer over three parallel
 * channels: connected, discovered and saved. The peer opens a channel by calling a registerEvent
 * method, whose stored RpcCallback later carries an ApsRequest for each local get call. The peer
 * answers through the matching provide method, and the SSIDs go to the receiver that local code
 * registered. Request deliveries, response deliveries and callback registrations are all posted to
 * one Handler, so they run in post order on the looper thread. start and stop add and remove the
 * instance in LocalServiceManager.
 */
package com.taldevo.webphone.services.wifi

import android.os.Handler
import android.os.Looper
import app.api.ServiceLifecycle
import com.google.protobuf.RpcCallback
import com.google.protobuf.RpcController
import com.taldevo.log.Logger
import com.taldevo.proto.rpc.services.common.Empty
import com.taldevo.proto.rpc.services.wifi.ApsRequest
import com.taldevo.proto.rpc.services.wifi.ApsResponse
import com.taldevo.proto.rpc.services.wifi.Wifi
import com.taldevo.servicemanager.LocalServiceManager
import com.taldevo.webphone.services.session.SessionHandler

class WifiServiceImpl constructor(looper: Looper) : Wifi(),
    SessionHandler,
    ServiceLifecycle {

    /**
     * Callbacks the peer left open via the registerEvent methods; each run sends one request to
     * the peer. They are assigned only inside posts to the handler.
     */
    private var connectApsRequest: RpcCallback<ApsRequest>? = null
    private var savedApsRequest: RpcCallback<ApsRequest>? = null
    private var discoveredApsRequest: RpcCallback<ApsRequest>? = null
    /**
     * Local receivers, called as (error, requestId, ssids) for both failures and answers.
     */
    private var connectedApsReceiver: ((error: String?, requestId: Long?, aps: List<String>?) -> Unit)? =
        null
    private var savedApsReceiver: ((error: String?, requestId: Long?, aps: List<String>?) -> Unit)? =
        null
    private var discoveredApsReceiver: ((error: String?, requestId: Long?, aps: List<String>?) -> Unit)? =
        null

    private val handler = Handler(looper)

    private fun postApsRequest(
        requestId: Long,
        callback: RpcCallback<ApsRequest>?,
        receiver: ((error: String?, requestId: Long?, aps: List<String>?) -> Unit)?
    ) {
        // The callback and receiver are passed in as read when the get method is called, not when
        // the post runs. So a peer registration still waiting in the queue is not seen, and the
        // request reports "not ready to request".
        handler.post { deliverApsRequest(callback, receiver, requestId) }
    }

    private fun postApsResponse(
        response: ApsResponse?,
        receiver: ((error: String?, requestId: Long?, aps: List<String>?) -> Unit)?
    ) {
        handler.post { deliverApsResponse(response, receiver) }
    }

    companion object {
        private const val TAG = "WifiImpl"

        // Reports an error to the receiver while the remote side has not registered for requests yet.
        private fun deliverApsRequest(
            callback: RpcCallback<ApsRequest>?,
            receiver: ((error: String?, requestId: Long?, aps: List<String>?) -> Unit)?,
            requestId: Long
        ) {
            if (callback == null) {
                receiver?.invoke("not ready to request", requestId, null)
            } else {
                // Only the id is set; the peer echoes it in ApsResponse.requestId so the receiver
                // can match answers to requests.
                val req = ApsRequest.newBuilder().setRequestId(requestId).build()
                callback.run(req)
            }
        }

        private fun deliverApsResponse(
            response: ApsResponse?,
            receiver: ((error: String?, requestId: Long?, aps: List<String>?) -> Unit)?
        ) {
            // A null response gives a null list and a null requestId, with error still null. For
            // example, a response with two APs whose SSIDs are "a" and "b" yields receiver(null,
            // id, ["a", "b"]).
            val ssids: List<String>? = response?.apsList?.map { it.ssid }
            receiver?.invoke(null, response?.requestId, ssids)
        }

        /**
         * Runs on the handler thread. A later registration replaces the earlier one, and a null
         * done clears the channel.
         */
        private fun setConnectedCallback(
            self: WifiServiceImpl,
            callback: RpcCallback<ApsRequest>?
        ) {
            self.connectApsRequest = callback
        }

        private fun setDiscoveredCallback(
            self: WifiServiceImpl,
            callback: RpcCallback<ApsRequest>?
        ) {
            self.discoveredApsRequest = callback
        }

        private fun setSavedCallback(
            self: WifiServiceImpl,
            callback: RpcCallback<ApsRequest>?
        ) {
            self.savedApsRequest = callback
        }
    }

    /**
     * Registers under the class key before notifying the listener.
     */
    override fun start(callback: SessionHandler.SessionListener?) {
        Logger.log(TAG, "start")
        LocalServiceManager.getInstance().addService(WifiServiceImpl::class.java, this)
        callback?.onStarted()
    }

    /**
     * Replaces any earlier receiver; this assignment runs on the caller's thread, not through the
     * handler.
     */
    override fun registerDiscoveredReceiver(receiver: (error: String?, requestId: Long?, aps: List<String>?) -> Unit) {
        Logger.log(TAG, "registerDiscoveredAccessPointsReceiver")
        discoveredApsReceiver = receiver
    }

    override fun getDiscoveredAccessPoints(requestId: Long) {
        Logger.log(TAG, "getDiscoveredAccessPoints")
        postApsRequest(requestId, discoveredApsRequest, discoveredApsReceiver)
    }

    override fun getConnectedAccessPoints(requestId: Long) {
        Logger.log(TAG, "getConnectedAccessPoints")
        postApsRequest(requestId, connectApsRequest, connectedApsReceiver)
    }

    override fun registerSavedReceiver(receiver: (error: String?, requestId: Long?, aps: List<String>?) -> Unit) {
        Logger.log(TAG, "registerSavedAccessPointsReceiver")
        savedApsReceiver = receiver
    }

    override fun getSavedAccessPoints(requestId: Long) {
        Logger.log(TAG, "getSavedAccessPoints")
        postApsRequest(requestId, savedApsRequest, savedApsReceiver)
    }

    override fun registerConnectedReceiver(receiver: (error: String?, requestId: Long?, aps: List<String>?) -> Unit) {
        Logger.log(TAG, "registerConnectedAccessPointsReceiver")
        connectedApsReceiver = receiver
    }

    /**
     * The peer is acknowledged with Empty at once, usually before the posted delivery reaches the
     * receiver.
     */
    override fun provideDiscoveredAps(
        controller: RpcController?,
        request: ApsResponse?,
        done: RpcCallback<Empty>?
    ) {
        Logger.log(TAG, "provideDiscoveredAps")
        postApsResponse(request, discoveredApsReceiver)
        done?.run(Empty.getDefaultInstance())
    }

    override fun provideSavedAps(
        controller: RpcController?,
        request: ApsResponse?,
        done: RpcCallback<Empty>?
    ) {
        Logger.log(TAG, "provideSavedAps")
        postApsResponse(request, savedApsReceiver)
        done?.run(Empty.getDefaultInstance())
    }

    /**
     * Feeds the connected channel, which getConnectedAccessPoints started through
     * connectApsRequest.
     */
    override fun providerConnectedAp(
        controller: RpcController?,
        request: ApsResponse?,
        done: RpcCallback<Empty>?
    ) {
        Logger.log(TAG, "providerConnectedAp")
        postApsResponse(request, connectedApsReceiver)
        done?.run(Empty.getDefaultInstance())
    }

    /**
     * done is not completed here. It is kept and run once per later getConnectedAccessPoints call,
     * so one registration serves many requests.
     */
    override fun registerEventConnectedRequest(
        controller: RpcController?,
        request: Empty?,
        done: RpcCallback<ApsRequest>?
    ) {
        Logger.log(TAG, "registerEventConnectedRequest")
        handler.post { setConnectedCallback(this, done) }
    }

    override fun registerEventDiscoveryRequest(
        controller: RpcController?,
        request: Empty?,
        done: RpcCallback<ApsRequest>?
    ) {
        Logger.log(TAG, "registerEventDiscoveryRequest")
        handler.post { setDiscoveredCallback(this, done) }
    }

    override fun registerEventSavedRequest(
        controller: RpcController?,
        request: Empty?,
        done: RpcCallback<ApsRequest>?
    ) {
        Logger.log(TAG, "registerEventSavedRequest")
        handler.post { setSavedCallback(this, done) }
    }

    /**
     * Only the LocalServiceManager entry is removed; stored callbacks and receivers stay set.
     */
    override fun stop() {
        Logger.log(TAG, "stop")
        LocalServiceManager.getInstance().removeService(WifiServiceImpl::class.java)
    }
}
