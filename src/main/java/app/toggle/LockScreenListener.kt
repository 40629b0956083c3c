package app.toggle

/**
 * Tells the given listener when the screen locks; isSecure tells whether unlocking needs
 * credentials.
 */
interface LockScreenListener {
    fun setOnLockedListener(listener: () -> Unit)

    fun isSecure(): Boolean
}
