package com.taldevo.common.services.controllers.factory

import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.Process
import android.os.RemoteException
import android.os.SystemClock
import android.provider.Settings
import android.view.KeyEvent
import app.services.Dimmer
import app.toggle.Action
import app.toggle.ForegroundActivityDetector
import app.toggle.LockScreenListener
import app.toggle.Navigator
import app.toggle.ScreenController
import app.toggle.Toggler
import com.taldevo.common.services.controllers.AccessibilityNavigator
import com.taldevo.common.services.controllers.NavigatorComposite
import com.taldevo.common.services.controllers.ThrottledDisplayPowerController
import com.taldevo.log.Logger
import com.taldevo.webphone.services.mirroring.controllers.DisplayController
import com.taldevo.webphone.services.mirroring.controllers.KeyguardDisplayController
import com.taldevo.webphone.services.mirroring.controllers.privileged.PrivilegedScreenController
import com.taldevo.webphone.utils.elevation.ElevationPluginHandle
import com.taldevo.webphone.utils.elevation.ElevationPluginManager
import toggle.NetworkOptimizer

/**
 * The device powers of one mirroring session. While the elevation plugin is bound, screen,
 * rotation, dimming and navigation go through it; otherwise through the keyguard activity, the
 * rotation settings and the accessibility service.
 */
class DeviceControllerFactory(val context: Context, private val looper: Looper) {
    private val elevation = ElevationPluginManager.getInstance(context)
    private val display = DisplayPower(context) {
        if (elevation.isBound()) PrivilegedScreenController(context) else KeyguardDisplayController(context)
    }
    private val screenPowerController = ThrottledDisplayPowerController(display)
    private val navigator = NavigatorComposite(listOf(PluginNavigator(elevation), AccessibilityNavigator()))
    private val lockScreenListener = ScreenOffListener(context, looper)

    fun getOrientationController(): Toggler = display

    fun getScreenPowerController(): ScreenController = screenPowerController

    fun getNavigator(): Navigator = navigator

    fun getLockScreenListener(): LockScreenListener = lockScreenListener

    fun getLanguageSettingsProvider(): Action = Action {
        context.startActivity(Intent(Settings.ACTION_LOCALE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun getDimmer(): Dimmer = PluginDimmer(elevation)

    /**
     * Holds Wi-Fi in its low-latency (before Android 10: high-performance) mode while streaming.
     */
    fun getNetworkOptimizer(): NetworkOptimizer {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        @Suppress("DEPRECATION")
        val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) WifiManager.WIFI_MODE_FULL_LOW_LATENCY
        else WifiManager.WIFI_MODE_FULL_HIGH_PERF
        val lock = wifi.createWifiLock(mode, TAG).apply { setReferenceCounted(false) }
        return object : NetworkOptimizer {
            override fun enable() = lock.acquire()
            override fun disable() = lock.release()
        }
    }

    /**
     * True while one of the app's activities is shown: the app's process is in the foreground.
     */
    fun getForegroundActivityDetector(): ForegroundActivityDetector = ForegroundActivityDetector {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.runningAppProcesses.orEmpty().any {
            it.pid == Process.myPid() && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }

    /**
     * Screen power and rotation through a DisplayController, made on first use: it saves the
     * rotation then, and stop puts that rotation back and lets the controller go.
     */
    private class DisplayPower(
        private val context: Context,
        private val create: () -> DisplayController
    ) : ScreenController, Toggler {
        private var display: DisplayController? = null

        private fun current(): DisplayController =
            display ?: create().also {
                it.saveRotation()
                display = it
            }

        override fun turnScreenOn(cb: (() -> Unit)?) {
            val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            current().wakeScreen(!power.isInteractive, true) { cb?.invoke() }
        }

        override fun start() {
            current()
        }

        override fun stop() {
            display?.run {
                restoreOrientation()
                cancelWait()
            }
            display = null
        }

        override fun toggle() {
            current().toggleOrientation()
        }
    }

    /**
     * Presses Back, Home and Recents through the elevation plugin while it is bound.
     */
    private class PluginNavigator(private val elevation: ElevationPluginManager) : Navigator {
        override fun back() = press(KeyEvent.KEYCODE_BACK)

        override fun home() = press(KeyEvent.KEYCODE_HOME)

        override fun recents() = press(KeyEvent.KEYCODE_APP_SWITCH)

        override fun isAvailable(): Boolean = elevation.isBound()

        private fun press(keyCode: Int) {
            val handle = elevation.tryAllocate() ?: throw IllegalStateException("elevation plugin not bound")
            try {
                val now = SystemClock.uptimeMillis()
                handle.plugin.injectInputEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0))
                handle.plugin.injectInputEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0))
            } finally {
                handle.release()
            }
        }
    }

    /**
     * Dims the screen through the elevation plugin; does nothing when it is not bound.
     */
    private class PluginDimmer(private val elevation: ElevationPluginManager) : Dimmer {
        private var handle: ElevationPluginHandle? = null

        override fun start() {
            handle = handle ?: elevation.tryAllocate()
            setDimmed(true)
        }

        override fun undim() = setDimmed(false)

        override fun stop() {
            setDimmed(false)
            handle?.release()
            handle = null
        }

        private fun setDimmed(dimmed: Boolean) {
            try {
                handle?.plugin?.setDimmed(dimmed)
            } catch (e: RemoteException) {
                Logger.warning(TAG, "setDimmed failed: " + e.message)
            }
        }
    }

    /**
     * The screen locks when it goes off. The receiver runs on the session's looper, from the
     * first listener set until the listener is removed.
     */
    private class ScreenOffListener(private val context: Context, private val looper: Looper) : LockScreenListener {
        private var listener: () -> Unit = {}
        private var registered = false
        private val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                listener()
            }
        }

        override fun setOnLockedListener(listener: () -> Unit) {
            this.listener = listener
            if (!registered) {
                context.registerReceiver(receiver, IntentFilter(Intent.ACTION_SCREEN_OFF), null, Handler(looper))
                registered = true
            }
        }

        override fun removeOnLockedListener() {
            listener = {}
            if (registered) {
                context.unregisterReceiver(receiver)
                registered = false
            }
        }

        override fun isSecure(): Boolean =
            (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardSecure
    }

    companion object {
        private const val TAG = "DeviceControllerFactory"
    }
}
