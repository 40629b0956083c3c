/*
 * Builds the boarding presenter. It switches to the application context and builds a code handler
 * from the given config. It then passes both, with the listener, feature flags and sound player,
 * to BoardingPresenter2, which is returned as a ConnectionHandler.
 */
package com.taldevo.webphone.boarding.logic

import android.content.Context
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory
import com.taldevo.webphone.utils.player.SoundPlayer
import com.taldevo.webphone.webrtc.CodeHandlerBuilder
import com.taldevo.webphone.webrtc.CodeHandlerConfig

class BoardingControllerFactory {
    fun createController(
        context: Context,
        actions: ResultListener,
        codeHandlerConfig: CodeHandlerConfig,
    ): ConnectionHandler {
        // Everything built below gets the application context, so nothing keeps a reference to a
        // caller's Activity.
        val contextApp = context.applicationContext
        val codeHandler = CodeHandlerBuilder(contextApp, codeHandlerConfig).build()

        return BoardingPresenter2(
            contextApp,
            actions,
            codeHandler,
            FeatureFlagsFactory.create(contextApp),
            SoundPlayer
        )
    }
}
