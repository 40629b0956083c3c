package app.toggle

/**
 * Runs between start and stop and calls its callback when what it waits for happens.
 */
interface Controller {
    fun setCallback(callback: () -> Unit)

    fun start()

    fun stop()
}
