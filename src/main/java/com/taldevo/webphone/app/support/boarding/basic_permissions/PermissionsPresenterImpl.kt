/*
 * Moves the permissions step forward. proceed() advances the navigator at once when the handler
 * already reports the permissions. Otherwise it requests them and advances only after a granted
 * result, with the permissions now present.
 */
package com.taldevo.webphone.app.support.boarding.basic_permissions

import com.taldevo.webphone.app.support.SupportView
import com.taldevo.webphone.app.support.navigation.Navigator
import permission.PermissionHandler

class PermissionsPresenterImpl(
    override var navigator: Navigator,
    private val permissionsProvider: PermissionHandler
) : PermissionsContract.Presenter {

    private var view: PermissionsContract.View? = null

    override fun setView(view: SupportView) {
        // Throws ClassCastException if given a view of any other type.
        this.view = view as PermissionsContract.View
    }

    override fun proceed() {
        if (isAttached) {
            navigator.next()
        } else {
            permissionsProvider.requestPermissions(PermissionResultListener())
        }
    }

    private fun handlePermissionResult(result: Boolean) {
        if (result && isAttached) {
            navigator.next()
        }
    }

    /**
     * Read fresh from the permission handler on each access, so it reflects the current permission
     * state.
     */
    override val isAttached: Boolean
        get() = permissionsProvider.hasPermissions()

    private inner class PermissionResultListener : (Boolean) -> Unit {
        override fun invoke(result: Boolean) {
            handlePermissionResult(result)
        }
    }
}
