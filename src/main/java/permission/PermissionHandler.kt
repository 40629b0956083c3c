package permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.core.content.ContextCompat

/**
 * The permissions a support session needs: camera and microphone for the call, and drawing over
 * other apps for the floating call controls.
 */
class PermissionHandler(private val context: Context, private val requester: PermissionRequester) {
    fun hasPermissions(): Boolean = PERMISSIONS.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermissions(result: (Boolean) -> Unit) {
        requester.askPermissions(PERMISSIONS, result)
    }

    fun hasOverlayPermission(): Boolean = Settings.canDrawOverlays(context)

    fun requestOverlayPermission(result: () -> Unit) {
        requester.requestOverlayPermission(result)
    }

    companion object {
        private val PERMISSIONS = listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }
}
