package com.taldevo.webphone.app.l.remote_connect

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.app.feature.storage.directory.StorageDirectoryFactory
import com.taldevo.webphone.app.l.auth.AuthRequest
import com.taldevo.webphone.app.l.intro.IntroControllerFactory
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectNavigator.Step
import com.taldevo.webphone.app.l.remote_connect.boarding.sms_confirm.SmsCodeView
import com.taldevo.webphone.app.l.remote_connect.session.SessionScreenFactory
import com.taldevo.webphone.app.logic.remote_connect.session.session_manage.SessionManageView
import com.taldevo.webphone.app.remote_connect.boarding.intro.RemoteConnectIntroView
import com.taldevo.webphone.app.remote_connect.session.session_search.SessionSearchView
import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectController
import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectView
import com.taldevo.webphone.app.remote_connect.ui.ViewContainer
import com.taldevo.webphone.app.setup.remote_connect.boarding.contacts.ContactsPageView
import com.taldevo.webphone.app.setup.remote_connect.boarding.phone_input.VerifyPhoneView
import com.taldevo.webphone.auth.AnonymousAuthHelper
import com.taldevo.webphone.file_browser.FileBrowserActivity
import com.taldevo.webphone.services.pairing.PairingState
import com.taldevo.webphone.setup.telephony.TelephonyInfo
import com.taldevo.webphone.utils.launchOnMain
import done.DoneViewImpl
import flow.BoardingFlow

/**
 * Sharing files with a contact: the boarding steps that are still enabled, in order, then the
 * search for the contact's session and the session itself. An invite opens the search directly
 * (EXTRA_SEARCH). The phone API serves signed-up phones only, so the phone is signed up first, as
 * the intro's start signs it up.
 */
class RemoteConnectActivity : AppCompatActivity(), RemoteConnectNavigator, PermissionRequest {
    private lateinit var container: ViewContainer
    private lateinit var boardingFlow: BoardingFlow
    private lateinit var sessionScreens: SessionScreenFactory
    private lateinit var steps: List<Step>
    private var current: RemoteConnectController? = null
    private var permissionCallback: ((Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = FrameLayout(this)
        setContentView(layout)
        container = ViewContainer(layout)
        val telephonyInfo = TelephonyInfo(applicationContext)
        boardingFlow = BoardingFlow(this, this, RemoteConnectConfig, telephonyInfo)
        sessionScreens = SessionScreenFactory(applicationContext, this, RemoteConnectConfig)
        val authRequest = AuthRequest(AnonymousAuthHelper(applicationContext), telephonyInfo, PairingState())
        launchOnMain {
            if (!authRequest.auth()) {
                Toast.makeText(applicationContext, R.string.signup_failed, Toast.LENGTH_SHORT).show()
            }
            steps = boardingFlow.getSteps()
            navigateTo(if (intent.getBooleanExtra(EXTRA_SEARCH, false)) Step.SESSION_SEARCH else steps.first())
        }
    }

    override fun onDestroy() {
        current?.stop()
        super.onDestroy()
    }

    /**
     * A boarding step that was disabled is passed over for the next one in order; after the last
     * comes the session search.
     */
    override fun navigateTo(step: Step) {
        val index = steps.indexOf(step)
        val target = if (index < 0) step else
            steps.drop(index).firstOrNull { RemoteConnectConfig.isStepEnabled(it) } ?: Step.SESSION_SEARCH
        runOnUiThread { show(target) }
    }

    private fun show(step: Step) {
        current?.stop()
        val page: Pair<RemoteConnectView, RemoteConnectController> = when (step) {
            Step.INTRO -> introPage()
            Step.PHONE_INPUT -> Pair<RemoteConnectView, RemoteConnectController>(VerifyPhoneView(layoutInflater), boardingFlow.createPhoneInputScreen())
            Step.SMS_CONFIRM -> Pair<RemoteConnectView, RemoteConnectController>(SmsCodeView(layoutInflater), boardingFlow.createSmsConfirmScreen())
            Step.CONTACTS -> Pair<RemoteConnectView, RemoteConnectController>(ContactsPageView(layoutInflater), boardingFlow.createContactsScreen(this))
            Step.DONE -> Pair<RemoteConnectView, RemoteConnectController>(DoneViewImpl(layoutInflater), boardingFlow.createDonePresenter())
            Step.SESSION_SEARCH -> Pair<RemoteConnectView, RemoteConnectController>(SessionSearchView(layoutInflater), sessionScreens.createSessionSearch())
            Step.SESSION_MANAGE -> Pair<RemoteConnectView, RemoteConnectController>(SessionManageView(layoutInflater),
                sessionScreens.createSessionManage { request(listOf(Manifest.permission.READ_EXTERNAL_STORAGE)) { if (it) openFileBrowser() } })
        }
        container.attach(page.first, page.second)
        current = page.second
    }

    /**
     * The intro's start signs the phone up, as on the launcher's intro, then goes on with the
     * remote flow as its second button does.
     */
    private fun introPage(): Pair<RemoteConnectView, RemoteConnectController> {
        val view = RemoteConnectIntroView(layoutInflater)
        val presenter = boardingFlow.createIntroScreen()
        val introController = IntroControllerFactory { presenter.finish() }.createController(applicationContext)
        view.setIntroController(introController)
        introController.attachView(view)
        return Pair(view, presenter)
    }

    /**
     * Sharing files opens the app's file browser on its storage root, as the main screen does.
     */
    private fun openFileBrowser() {
        startActivity(Intent(applicationContext, FileBrowserActivity::class.java)
            .putExtra(FileBrowserActivity.EXTRA_ROOT_DIR_PATH, StorageDirectoryFactory.createDirectory(applicationContext).getRootDirectory().absolutePath))
    }

    override fun request(permissions: List<String>, result: (Boolean) -> Unit) {
        permissionCallback = result
        requestPermissions(permissions.toTypedArray(), PERMISSIONS_REQUEST)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSIONS_REQUEST) {
            permissionCallback?.invoke(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            permissionCallback = null
        }
    }

    companion object {
        const val EXTRA_SEARCH = "remote_connect.EXTRA_SEARCH"
        private const val PERMISSIONS_REQUEST = 102
    }
}
