/*
 * Drives a WebRTC support session through the SignalingController steps. initialize creates the
 * main and secondary RPC servers, hands them to rpcReady, and starts them later on the session
 * manager's handler. startChannels builds the peer connection, opens the main data channel,
 * applies the room parameters once that channel is done, and starts screen recording or the camera
 * depending on mode. stopChannels stops both servers with the given reason and drops them, so a
 * later initialize builds fresh ones. Closing the main server makes the manager connect to the
 * room again.
 */
package com.taldevo.webphone.webrtc

import android.graphics.Point
import com.taldevo.proto.rpc.AbsRpcServer
import com.taldevo.webphone.app.support.SupportDataChannelListener
import com.taldevo.webphone.webrtc.apprtc.AppRtcClient
import com.taldevo.webphone.webrtc.apprtc.PeerConnectionClient
import com.taldevo.webphone.webrtc.rpc.ChannelRpcServer
import RPC.RpcProto
import java.util.concurrent.atomic.AtomicInteger

internal class WebRtcSessionHandler(private val supportDataChannelListener: SupportDataChannelListener, private
val mode: String, private val size: Point) : SignalingController {

    private var mMainChannelRpcServer: ChannelRpcServer? = null
    private var mSecondaryChannelRpcServer: ChannelRpcServer? = null

    /**
     * Once the channel exists, it goes to the support listener, status is sent, and done runs.
     * With no peer connection client, done runs at once, so the caller's countdown still finishes.
     */
    private fun createDataChannel(name: String, protocol: String, peerConnectionClient: PeerConnectionClient?, done: Runnable) {

        val parameters = PeerConnectionClient.DataChannelParameters(
                true,
                -1,
                -1,
                protocol,
                false,
                -1
        )
        peerConnectionClient?.createDataChannelWithConsumer(parameters, name) { dataChannel ->
            supportDataChannelListener.onDataChannel2(dataChannel)
            supportDataChannelListener.sendStatus()
            done.run()
        } ?: run {
            done.run()
        }
    }

    private fun configureCapture(webRTCSessionController: WebRtcSessionManager) {
        if (MODE_SCREEN == mode) {
            // Screen mode records at the size given to the constructor, and its result callback is
            // ignored. Other mode strings start no capture.
            webRTCSessionController.startRecording(size.x, size.y, 30, { _, _ -> })
        } else if (MODE_CAMERA == mode) {
            // Camera capabilities are sent from the callback, after the camera has started.
            webRTCSessionController.startCamera(true, null, {
               supportDataChannelListener.sendCameraCapabilities()
            })
        }
    }

    override fun initialize(webRTCSessionController: WebRtcSessionManager, rpcReady: WebRtcSessionManager.RpcReadyCallback) {
        mMainChannelRpcServer = ChannelRpcServer()
        mSecondaryChannelRpcServer = ChannelRpcServer()

        mMainChannelRpcServer!!.onClosed = Runnable { webRTCSessionController.connectToRoom() }

        // Keeps the current main server so the ready callback can tell whether it has since been
        // replaced.
        val r : AbsRpcServer? = mMainChannelRpcServer

        rpcReady.onRpcReady(r, mSecondaryChannelRpcServer, { state ->

            webRTCSessionController.runOnHandler({
                // If stopChannels or a later initialize has replaced or cleared the servers, r no
                // longer matches and the callback does nothing. Both servers start only while the
                // manager is still CONNECTING, with the secondary server first.
                if(mMainChannelRpcServer === r && webRTCSessionController.getState() == WebRtcSessionManager.SessionState.CONNECTING){
                    //Assuming the connection hasn't changed
                    mSecondaryChannelRpcServer!!.start()
                    mMainChannelRpcServer!!.start()
                }
            })
        })
    }

    override fun startChannels(webRTCSessionController: WebRtcSessionManager, peerConnectionClient: PeerConnectionClient, signalingParameters: AppRtcClient.SignalingParameters) {

        peerConnectionClient.createPeerConnection(signalingParameters)

        // The count matches the single channel opened here. Its callback takes it from 1 to 0, and
        // only then are the room parameters applied.
        val dataChannelsLeft = AtomicInteger(1)
        createDataChannel("MainChannel", MAIN_DATA_CHANNEL_PROTOCOL, peerConnectionClient, {
            if (dataChannelsLeft.decrementAndGet() <= 0) {
                webRTCSessionController.applyRoomParams(signalingParameters)
            }
        })
        configureCapture(webRTCSessionController)
    }

    /**
     * Null checks let this run twice, or before initialize, without failing.
     */
    override fun stopChannels(webRTCSessionController: WebRtcSessionManager, reason: RpcProto.Closed.Reason) {
        if (mSecondaryChannelRpcServer != null) {
            mSecondaryChannelRpcServer!!.stop(reason)
        }
        if (mMainChannelRpcServer != null) {
            mMainChannelRpcServer!!.stop(reason)
        }
        mSecondaryChannelRpcServer = null
        mMainChannelRpcServer = null
    }

    override fun release() {
        //Nothing to do here
    }

    /**
     * Always reports not ready, whatever the state of the servers.
     */
    override fun isReady(): Boolean {
        return false
    }

    companion object {
        private const val MAIN_DATA_CHANNEL_PROTOCOL = "main"
        private const val SECONDARY_DATA_CHANNEL_PROTOCOL = "secondary"

        const val MODE_SCREEN = "screen"
        const val MODE_CAMERA = "camera"
    }
}
