package com.taldevo.diagnostics.device.managers.knox

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import com.samsung.android.knox.license.b
import com.taldevo.diagnostics.device.DevicePermission
import com.taldevo.diagnostics.device.managers.permissions.PermissionChecker

/**
 * Knox is initialized once its licence manager activates this app's licence. The first callback
 * starts the activation; the licence's answer, a broadcast that KnoxLicenseReceiver hears, reaches
 * every callback registered by then.
 */
internal class KnoxInitializerImpl(
    private val context: Context,
    private val licenseManager: b,
    private val permissionsValidator: PermissionChecker
) : KnoxInitializer, KnoxLicenseReceiver.ActivationResultListener {
    private val callbacks = mutableSetOf<KnoxCallback>()
    private var receiver: KnoxLicenseReceiver? = null
    private var initialized = false

    override fun registerKnoxCallback(callback: KnoxCallback) {
        permissionsValidator.requestPermission(DevicePermission.KNOX_API)
        callbacks.add(callback)
        if (initialized) {
            callback.onKnoxInitialized(true)
        } else if (receiver == null) {
            val licenseReceiver = KnoxLicenseReceiver(this)
            receiver = licenseReceiver
            val filter = IntentFilter(b.ACTION_LICENSE_STATUS)
            // The licence's answer comes from the system's Knox service, outside this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(licenseReceiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(licenseReceiver, filter)
            }
            licenseManager.a()
        }
    }

    override fun unregisterKnoxCallback(callback: KnoxCallback) {
        callbacks.remove(callback)
    }

    override fun isKnoxInitialized() = initialized

    /** Error code 0 is the only success; a refusal can be retried by the next registration. */
    override fun onLicenseResult(licenseCode: Int) {
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
        initialized = licenseCode == 0
        callbacks.toList().forEach { it.onKnoxInitialized(initialized) }
    }
}
