package app.toggle

/**
 * Tells the given listener when the screen locks, until removeOnLockedListener; isSecure tells
 * whether unlocking needs credentials.
 */
interface LockScreenListener {
    fun setOnLockedListener(listener: () -> Unit)

    fun removeOnLockedListener()

    fun isSecure(): Boolean
}
