package com.taldevo.webphone.app.setup.boarding.onboarding.companion

import android.app.Application
import app.api.ContentListProvider
import com.taldevo.log.LogcatWriter
import com.taldevo.log.Logger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Wi-Fi filter of the companion chooser: the connected network, and saved ones now in range. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CompanionWifiFilterProviderTest {
    private val pcNetworks = object : ContentListProvider {
        var stopped = false
        override fun start() {}
        override fun stop() { stopped = true }
        override suspend fun loadAll(): List<String> = listOf("Office", "Cafe")
        override suspend fun getConnectedApSsids(): List<String> = listOf("Home")
        override suspend fun getSavedApSsids(): List<String> = listOf("Office", "Lab")
    }

    @Test
    fun keepsTheConnectedNetworkAndSavedOnesInRange() {
        Logger.initialize(LogcatWriter(), Logger.LogLevel.Debug)
        val filters = runBlocking { CompanionWifiFilterProvider(pcNetworks).provide() }
        assertEquals(listOf("Home", "Office"), filters)
        assertTrue(pcNetworks.stopped)
    }
}
