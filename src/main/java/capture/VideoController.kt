package capture

import android.util.Size

/**
 * The screen video of a mirroring session. start and stop report through cb: null when done, or
 * the error. The register calls set the callbacks for the capture permission and for size changes.
 */
interface VideoController {
    fun getResolution(): Size

    fun getMaxResolution(): Size

    fun registerPermissionRequired(cb: () -> Unit)

    fun registerPermissionMaybeRequired(cb: () -> Unit)

    fun registerPermissionRejected(cb: () -> Unit)

    fun registerResolutionChanged(cb: () -> Unit)

    fun start(cb: (String?) -> Unit)

    fun stop(cb: (String?) -> Unit)

    fun dispose()
}
