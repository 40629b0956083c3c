package com.taldevo.webphone.app.support.call.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.factory.AnalyticsFactory
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.app.support.SupportNotifier
import com.taldevo.webphone.app.support.call.CallListeners
import com.taldevo.webphone.app.support.call.SupportCallManager
import com.taldevo.webphone.app.support.call.controller.CallViewPresenter
import com.taldevo.webphone.app.support.connect.ConnectionController
import org.webrtc.SurfaceViewRenderer

/**
 * The screen of the support call in progress: the supporter's video, this phone's camera, and the
 * call's controls. It closes when the call ends.
 */
class CallActivity : AppCompatActivity() {
    private lateinit var presenter: CallListeners.CallViewController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_call)
        val call = SupportCallManager.getInstance().supportCall
        presenter = CallViewPresenter(
            call,
            SupportNotifier(applicationContext),
            ConnectionController.getInstance(applicationContext),
            AnalyticsFactory.createSupportAnalytics(applicationContext)
        )
        // The presenter's setLocalRenderer takes the view of the supporter's video, and its
        // setRemoteRenderer the view of this phone's camera.
        presenter.setLocalRenderer(findViewById<SurfaceViewRenderer>(R.id.callRemoteVideo))
        presenter.setRemoteRenderer(findViewById<SurfaceViewRenderer>(R.id.callLocalVideo))
        onClick(R.id.callMicrophone) { presenter.onConnect() }
        onClick(R.id.callSpeaker) { presenter.onDisconnect() }
        onClick(R.id.callCamera) { presenter.onFlip() }
        onClick(R.id.callSwitchCamera) { presenter.onStop() }
        onClick(R.id.callSupport) { presenter.onResume() }
        onClick(R.id.callHome) { presenter.onReset() }
        onClick(R.id.callEnd) { presenter.onStart() }
        presenter.setControlListener(controls)
        // Opened again after the call has ended, e.g. from its notification: nothing to show.
        if (call == null) {
            finish()
        }
    }

    override fun onDestroy() {
        presenter.onPause()
        super.onDestroy()
    }

    private fun onClick(id: Int, action: () -> Unit) {
        findViewById<View>(id).setOnClickListener { action() }
    }

    private fun select(id: Int, selected: Boolean) {
        findViewById<Button>(id).isSelected = selected
    }

    /** What the call shows of its state. */
    private val controls = object : CallListeners.CallControlListener {
        /** The call has ended. */
        override fun onStart() {
            finish()
        }

        override fun onAudioChanged(checked: Boolean) = select(R.id.callMicrophone, checked)

        override fun onVideoChanged(checked: Boolean) = select(R.id.callSpeaker, checked)

        override fun onCameraChanged(shouldPauseVideoOnPause: Boolean) = select(R.id.callCamera, shouldPauseVideoOnPause)

        /** The camera's first frame has been shown. */
        override fun onSpeakerChanged(checked: Boolean) {
            findViewById<View>(R.id.callSharingCamera).visibility = if (checked) View.VISIBLE else View.GONE
        }

        override fun onZoomChanged(scale: Float) {
            findViewById<View>(R.id.callRemoteVideo).apply {
                scaleX = scale
                scaleY = scale
            }
        }

        override fun onVolumeChanged(volume: Float) {}

        override fun onMuteToggled() {}

        override fun onScreenShareChanged(shouldPauseVideoOnPause: Boolean) {}
    }
}
