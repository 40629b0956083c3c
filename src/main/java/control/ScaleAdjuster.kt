package control

import android.util.Size

/**
 * The video size scaled to the screen's ratio, and the real screen size. Between start and
 * unregister, cb runs when the scaled size changes.
 */
interface ScaleAdjuster {
    fun start(cb: () -> Unit)

    fun getScaledDimensions(): Size

    fun getRealScreenSize(): Size

    fun unregister()
}
