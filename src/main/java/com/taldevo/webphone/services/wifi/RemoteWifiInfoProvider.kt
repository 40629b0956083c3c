/*
 * Turns the proxy's callback-style SSID requests into suspend calls. Each call parks its
 * continuation under a numeric request id and sends that id to the proxy. The listeners installed
 * in start() hand the id back to handleResponse, which removes the continuation and resumes it
 * with the list or an error. The shared pending map is only touched under synchronized(this).
 */
package com.taldevo.webphone.services.wifi

import com.taldevo.log.Logger
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import app.api.ContentListProvider
import wifiinfo.WifiInfoProxy

class RemoteWifiInfoProvider(private val proxy: WifiInfoProxy) : ContentListProvider {
    companion object {
        const val TAG = "RemoteWifiInfoProvider"
    }
    /**
     * Continuations waiting for a proxy reply, keyed by request id. Each entry is removed once, by
     * handleResponse or by clearAllPendingRequests.
     */
    private val mapRequests = mutableMapOf<Long, Continuation<List<String>>>()
    private var currentRequestId = AtomicLong(0)

    private fun allocateRequest(c: Continuation<List<String>>): Long {
        Logger.log(TAG, "allocateRequest")
        val ret = nextRequestId()
        synchronized(this) {
            mapRequests[ret] = c
        }
        return ret
    }

    private fun nextRequestId(): Long {
        // Ids count up from 1 and wrap through the modulus: when the counter reaches 100000 the id
        // is 0, and at 100001 it is 1 again.
        val ret = (currentRequestId.addAndGet(1) % 100000)
        return ret
    }

    private fun clearAllPendingRequests() {
        synchronized(this) {
            Logger.log(TAG, "clearAllPendingRequests")
            val tmp = mapRequests.entries
            tmp.forEach {
                val continuation = it.value
                continuation.resumeWith(
                    Result.failure(Exception("disconnected"))
                )
            }
            mapRequests.clear()
        }
    }

    /**
     * A null requestId is dropped, and so is an id that is no longer in the map. The continuation
     * is removed under the lock but resumed after the lock is released.
     */
    private fun handleResponse(error: String?, requestId: Long?, ssids: List<String>?) {
        requestId ?: return
        val continuation = synchronized(this) {
            val tmp = mapRequests[requestId]
            if (tmp != null) {
                mapRequests.remove(requestId)
            }
            tmp
        }

        if (error != null) {
            Logger.log(TAG, "resume with error: $error")
            continuation?.resumeWith(Result.failure(Exception(error)))
        } else {
            // A reply with no error and no list resumes with an empty list.
            val resumeWith = ssids ?: emptyList()
            continuation?.resumeWith(Result.success(resumeWith))
        }
    }

    override suspend fun loadAll(): List<String> = suspendCoroutine { c ->
        Logger.log(TAG, "getDiscoveredApSsids")
        val id = allocateRequest(c)
        // If sending throws, the same id is answered at once with the exception message, so the
        // caller fails instead of waiting.
        try {
            proxy.requestDiscoveredSsids(id)
        } catch (e: Exception) {
            handleResponse(e.message ?: e.toString(), id, null)
        }
    }

    override suspend fun getConnectedApSsids(): List<String> = suspendCoroutine { c ->
        Logger.log(TAG, "getConnectedApSsids")
        val id = allocateRequest(c)
        try {
            proxy.requestConnectedSsids(id)
        } catch (e: Exception) {
            handleResponse(e.message ?: e.toString(), id, null)
        }
    }

    override suspend fun getSavedApSsids(): List<String> = suspendCoroutine { c ->
        Logger.log(TAG, "getSavedApSsids")
        val id = allocateRequest(c)
        try {
            proxy.requestSavedSsids(id)
        } catch (e: Exception) {
            handleResponse(e.message ?: e.toString(), id, null)
        }
    }

    override fun start() {
        Logger.log(TAG, "start")
        proxy.start()
        proxy.setResponseListener { err, requestId, ssids ->
            handleResponse(err, requestId, ssids)
        }
        proxy.setErrorListener { err, requestId, ssids ->
            handleResponse(err, requestId, ssids)
        }
        proxy.setDisconnectListener { err, requestId, ssids ->
            handleResponse(err, requestId, ssids)
        }
        // Pending requests fail with "disconnected" only when the proxy reports that it is not
        // started after a registration change.
        proxy.setRegisteredChangedListener {
            Logger.log(TAG, "registeredChanged")
            if (proxy.isStarted()) {
                Logger.log(TAG, "registeredChanged already started")
                return@setRegisteredChangedListener
            }

            clearAllPendingRequests()
        }
    }

    override fun stop() {
        Logger.log(TAG, "stop")
        proxy.stop()
    }
}
