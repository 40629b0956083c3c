package app.toggle

/**
 * Screen power for a session: turnScreenOn lights the screen and gets past a keyguard that needs
 * no credentials, then runs cb (if given).
 */
interface ScreenController {
    fun turnScreenOn(cb: (() -> Unit)?)

    fun start()

    fun stop()
}
