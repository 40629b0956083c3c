package app.services

/**
 * A part of the mirroring session that runs between start and stop and reports through its
 * callback.
 */
interface ServiceController {
    fun setCallback(cb: () -> Unit)

    fun start()

    fun stop()
}
