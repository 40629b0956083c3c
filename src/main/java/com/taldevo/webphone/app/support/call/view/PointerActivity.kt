/*
 * Shows a pointer mark at a screen position passed in the launching intent, then fades the mark
 * out and closes the activity. onCreate reads the Point extra and moves it up by the status bar
 * height, so that screen coordinates match the activity's content area. It then draws the mark on
 * the ClickView and calls startFadeOut, whose animation end hides the view and finishes the
 * activity. With no intent or no point, nothing is drawn and no fade starts.
 */
package com.taldevo.webphone.app.support.call.view

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.appcompat.app.AppCompatActivity
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds
import com.taldevo.webphone.utils.DisplayUtils

class PointerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pointer)
        val intent: Intent? = intent
        if (intent != null) {
            val point = intent.getParcelableExtra<Point>(EXTRA_POINT)
            if (point != null) {
                // Offset by the status bar height
                findViewById<ClickView>(WebphoneIds.ViewIds.clickView).showPointerAt(
                    point.x,
                    point.y -
                        DisplayUtils.getStatusBarHeight(applicationContext)
                )
                startFadeOut()
            }
        }
    }

    /**
     * The mark fades from opaque to transparent, speeding up as it goes. It waits ANIMATION_OFFSET
     * (300 ms) and then runs for ANIMATION_DURATION (1000 ms), so the mark is gone about 1.3 s
     * after the animation begins.
     */
    private fun startFadeOut() {
        val animation = AlphaAnimation(1f, 0f)
        animation.interpolator = AccelerateInterpolator()
        animation.startOffset = ANIMATION_OFFSET
        animation.duration = ANIMATION_DURATION
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            // An AlphaAnimation does not keep its final alpha, so the view is made INVISIBLE
            // before finish() to stop the mark from showing again at full opacity.
            override fun onAnimationEnd(animation: Animation?) {
                findViewById<ClickView>(WebphoneIds.ViewIds.clickView).visibility = View.INVISIBLE
                finish()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        findViewById<ClickView>(WebphoneIds.ViewIds.clickView).animation = animation
        findViewById<ClickView>(WebphoneIds.ViewIds.clickView).animate()
    }

    companion object {
        /**
         * Callers put the Point to mark under this key, in screen pixels.
         */
        const val EXTRA_POINT = "support.EXTRA_POINT"
        private const val ANIMATION_OFFSET: Long = 300
        private const val ANIMATION_DURATION: Long = 1000
    }
}
