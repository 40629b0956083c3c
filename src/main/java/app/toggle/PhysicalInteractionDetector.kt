package app.toggle

/**
 * Calls each registered callback when the user touches the device itself.
 */
interface PhysicalInteractionDetector {
    fun register(cb: () -> Unit)

    fun unregister(cb: () -> Unit)
}
