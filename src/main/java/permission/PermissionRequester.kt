package permission

/**
 * The activity side of the support onboarding: the runtime-permission dialog and the system page
 * for drawing over other apps.
 */
interface PermissionRequester {
    fun askPermissions(permissions: List<String>, result: (Boolean) -> Unit)

    /**
     * result runs once the user is back from the overlay settings.
     */
    fun requestOverlayPermission(result: () -> Unit)
}
