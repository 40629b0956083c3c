package com.taldevo.webphone.permissions.user

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.taldevo.log.Logger
import com.taldevo.webphone.permissions.user.main.PermissionsAdapter
import com.taldevo.webphone.permissions.user.main.PermissionsContract
import com.taldevo.webphone.permissions.user.main.PermissionsView

/**
 * Lists the features a remote PC may use, each with whether the user allows it. Allowing the
 * feature the PC asked for goes on to ask for its permission, and the screen closes.
 */
class UserPermissionActivity : AppCompatActivity(), PermissionsContract.Controller {
    private val userPermissions = UserPermissions.instance
    private lateinit var view: PermissionsContract.View
    private var requestedFeature: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedFeature = intent.getStringExtra(EXTRA_FEATURE)
        view = PermissionsView(layoutInflater)
        setContentView(view.createView(null))
        view.setController(this)
        showPermissions()
    }

    private fun showPermissions() {
        view.setPermissions(userPermissions.getFeatures().map { feature ->
            val permission = userPermissions.getPermission(feature)
            PermissionsAdapter.PermissionItem(feature, permission != null && userPermissions.isEnabled(permission.id))
        })
    }

    override fun onItemSelected(item: PermissionsAdapter.PermissionItem) {
        val permission = userPermissions.getPermission(item.feature) ?: return
        Logger.debug(TAG, "${item.feature} allowed: ${!item.enabled}")
        userPermissions.setEnabled(permission.id, !item.enabled)
        if (!item.enabled && item.feature == requestedFeature) {
            permission.request { }
            finish()
            return
        }
        showPermissions()
    }

    companion object {
        private const val TAG = "UserPermissionActivity"
        const val EXTRA_FEATURE = "UserPermissionActivity.EXTRA_FEATURE"
    }
}
