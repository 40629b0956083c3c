package app.sessionpolicy

/**
 * A policy's controller as the session runs it: it handles its requests between start and stop.
 */
interface ReceiveFilesControllerView {
    fun start()

    fun stop()
}
