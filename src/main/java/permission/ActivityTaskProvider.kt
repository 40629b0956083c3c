package permission

/**
 * An activity that can ask the user for runtime permissions on behalf of a presenter. The result
 * is true only when every permission was granted.
 */
interface ActivityTaskProvider {
    fun requestPermissions(permissions: List<String>, result: (Boolean) -> Unit)
}
