/*
 * Draws a support pointer over other apps in a full-screen system overlay window that lets touches
 * pass through. The constructor builds one ClickView and its window parameters. onResume and
 * onPause post the attach and detach of that window to the main thread, and both check the window
 * token, so repeated calls have no further effect. Incoming coordinates are fractions of the
 * display, converted to pixels with the size last passed to onSizeChanged. onRotated draws the
 * pointer in the overlay, onScaled hands the point to the SupportIntentLauncher instead, and drag
 * events are ignored.
 */
package com.taldevo.webphone.app.support.call.view

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import com.taldevo.webphone.app.support.SupportIntentLauncher
import com.taldevo.webphone.app.support.call.SupportCallController

class PointerOverlay(
    private val supportIntentLauncher: SupportIntentLauncher,
    context: Context
) : SupportCallController.InputEventListener {

    private val windowManager: WindowManager
    // The supporter's show and hide arrive on the data channel's thread; windows are added and
    // removed on the main thread, as ClickView draws there.
    private val mainHandler = Handler(Looper.getMainLooper())

    private var displaySize: Point? = null
    private lateinit var clickView: ClickView
    private lateinit var clickLayoutParams: LayoutParams

    init {
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        setupClickView(context)
    }

    /**
     * A null window token means the view is in no window, so the view is never added twice.
     */
    private fun addViewIfDetached(view: View, params: LayoutParams) {
        if (view.windowToken == null) {
            windowManager.addView(view, params)
        }
    }

    private fun setupClickView(context: Context) {
        clickView = ClickView(context, null)
        // After the chained applies, the window sits at x = 0, y = 0 at full size with a
        // translucent format. It cannot take touches or focus, so input goes to the apps beneath.
        clickLayoutParams = LayoutParams().apply {
            y = 1
        }.apply {
            x = y
        }.apply {
            format = PixelFormat.TRANSLUCENT
        }.apply {
            height = LayoutParams.MATCH_PARENT
        }.apply {
            width = LayoutParams.MATCH_PARENT
        }.apply {
            y = 0
        }.apply {
            x = 0
        }.apply {
            // From API 26, overlays over other apps must use TYPE_APPLICATION_OVERLAY; older
            // releases use TYPE_SYSTEM_ALERT.
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                LayoutParams.TYPE_SYSTEM_ALERT
            }
        }.apply {
            flags = (
                LayoutParams.FLAG_FULLSCREEN or
                    LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    LayoutParams.FLAG_NOT_TOUCHABLE or
                    LayoutParams.FLAG_NOT_FOCUSABLE
                )
        }
    }

    private fun removeViewIfAttached(view: View?) {
        if (view != null && view.windowToken != null) {
            // removeViewImmediate detaches the view at once, so its token is already null at the
            // next check.
            windowManager.removeViewImmediate(view)
        }
    }

    override fun onResume() {
        mainHandler.post { addViewIfDetached(clickView, clickLayoutParams) }
    }

    override fun onPause() {
        mainHandler.post { removeViewIfAttached(clickView) }
    }

    override fun onDragged(x: Double, y: Double) {}

    override fun onScaled(x: Double, y: Double) {
        supportIntentLauncher.launchPointer(Point(scaleX(x), scaleY(y)))
    }

    override fun onRotated(x: Double, y: Double) {
        clickView.showPointerAt(scaleX(x), scaleY(y))
    }

    override fun onSizeChanged(point: Point?) {
        displaySize = point
    }

    // Relative coordinates to pixels; an unknown display size yields 0.
    private fun scaleX(x: Double) = (x * (displaySize?.x ?: 0)).toInt()

    /**
     * For example, on a 1080×1920 display, x = 0.25 gives 270 and y = 0.5 gives 960.
     */
    private fun scaleY(y: Double) = (y * (displaySize?.y ?: 0)).toInt()

    /**
     * Calls the ClickView on the caller's thread, not through mainHandler.
     */
    fun playClickAnimation() {
        clickView.hidePointerDelayed()
    }

    /**
     * Removes the view on the caller's thread at once, while onPause posts its removal to
     * mainHandler.
     */
    fun dismissClickView() {
        removeViewIfAttached(clickView)
    }
}
