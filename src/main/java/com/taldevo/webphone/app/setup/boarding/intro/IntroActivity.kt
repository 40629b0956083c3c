package com.taldevo.webphone.app.setup.boarding.intro

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.taldevo.webphone.AppPreferences
import com.taldevo.webphone.app.boarding.onboarding.OnboardingActivity
import com.taldevo.webphone.app.l.intro.IntroControllerFactory
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectActivity
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectConfig
import com.taldevo.webphone.app.l.remote_connect.RemoteConnectNavigator
import com.taldevo.webphone.app.london.intro.IntroPresenter
import com.taldevo.webphone.app.remote_connect.boarding.intro.IntroPresenterImpl
import com.taldevo.webphone.app.remote_connect.boarding.intro.RemoteConnectIntroView

/**
 * The London welcome screen. Start signs the phone up and goes on to the onboarding; the second
 * button leaves for the remote-connect flow instead.
 */
class IntroActivity : AppCompatActivity(), RemoteConnectNavigator {
    private lateinit var introController: IntroPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = RemoteConnectIntroView(layoutInflater)
        setContentView(view.createView(findViewById<ViewGroup>(android.R.id.content)))

        introController = IntroControllerFactory { onSignedUp() }.createController(applicationContext)
        view.setIntroController(introController)
        introController.attachView(view)

        val remoteController = IntroPresenterImpl(RemoteConnectConfig, this)
        view.setController(remoteController)
        remoteController.attachView(view)
        remoteController.start()
    }

    override fun onDestroy() {
        introController.detachView()
        super.onDestroy()
    }

    private fun onSignedUp() {
        AppPreferences.setWelcomeOnboarding(this, true)
        startActivity(Intent(applicationContext, OnboardingActivity::class.java))
        finish()
    }

    override fun navigateTo(step: RemoteConnectNavigator.Step) {
        startActivity(Intent(applicationContext, RemoteConnectActivity::class.java))
        finish()
    }
}
