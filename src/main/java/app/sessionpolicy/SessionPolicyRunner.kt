/*
 * Builds three dialog-and-controller pairs for session policies (receiving files, sending files
 * and receiving screen mirroring), links each view and controller in both directions, and starts
 * the controllers. stop only walks the list that start fills, so it does nothing until start has
 * run.
 */
package app.sessionpolicy

import android.app.Activity
import android.view.LayoutInflater
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectConfig
import com.taldevo.webphone.app.l.remote_connect.session.policy.mirroring.ReceiveMirroringController
import com.taldevo.webphone.app.l.remote_connect.session.policy.mirroring.ReceiveMirroringDialog
import com.taldevo.webphone.app.feature.remote_connect.session.policy.receive_files.ReceiveFilesDialog
import com.taldevo.webphone.app.feature.remote_connect.session.policy.send_files.SendFilesRequestController
import com.taldevo.webphone.app.feature.remote_connect.session.policy.send_files.SendFilesRequestDialog
import com.taldevo.webphone.services.policy.PolicyEventBus
import com.taldevo.webphone.shareFeed.data.SessionInfoSource
import com.taldevo.webphone.shareFeed.logic.ShareItemSenderImpl

class SessionPolicyRunner() {

    /**
     * Holds the controllers from the most recent start call; it is empty before start.
     */
    private var policies: List<ReceiveFilesControllerView> = emptyList()

    fun start(layoutInflater: LayoutInflater, activity: Activity) {
        val receiveFilesView = ReceiveFilesDialog(layoutInflater, activity)
        // Fully qualified because the simple name SendFilesRequestController is already imported
        // from the send_files package, while this class comes from receive_files.
        val receiveFiles = com.taldevo.webphone.app.feature.remote_connect.session.policy.receive_files.SendFilesRequestController(
            RemoteConnectConfig,
            PolicyEventBus
        )
        // Controller and view reference each other: the controller receives the dialog first, then
        // the dialog receives the controller.
        receiveFiles.attachView(receiveFilesView)
        receiveFilesView.setController(receiveFiles)

        // ############################################
        val sendFilesView = SendFilesRequestDialog(layoutInflater, activity)
        val sendFiles = SendFilesRequestController(
            ShareItemSenderImpl(SessionInfoSource()),
            PolicyEventBus,
            RemoteConnectConfig
        )
        sendFiles.attach(sendFilesView)
        sendFilesView.setController(sendFiles)

        // ############################################
        val receiveMirroringView = ReceiveMirroringDialog(layoutInflater, activity)
        val receiveScreenMirroring =
            ReceiveMirroringController(RemoteConnectConfig, PolicyEventBus)
        receiveScreenMirroring.attachView(receiveMirroringView)
        receiveMirroringView.setController(receiveScreenMirroring)

        // This order decides the order in which start and stop reach the controllers: sending
        // files, then receiving files, then mirroring.
        policies = listOf(sendFiles, receiveFiles, receiveScreenMirroring)

        policies.forEach { it.start() }
    }

    fun stop() {
        policies.forEach { it.stop() }
    }
}
