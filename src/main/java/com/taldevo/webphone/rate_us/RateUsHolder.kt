/*
 * Lazily creates one shared RateUsPrompt, choosing the full prompt or RateUsNoOp from a feature
 * flag. getInstance uses double-checked locking: the volatile field and the second null check
 * inside synchronized mean that concurrent first callers create only one instance.
 */
package com.taldevo.webphone.rate_us

import app.factory.AnalyticsFactory
import com.taldevo.webphone.WebPhoneApplication
import com.taldevo.webphone.applicationFeatures.FeatureFlagsFactory
import com.taldevo.webphone.main.ActivityScreenFactory
import store.StoreIntentFactory
import store.StoreIntentLauncher

object RateUsHolder {
    @Volatile
    private var instance: RateUsPrompt? = null

    private fun createInstance(): RateUsPrompt {
        val context = WebPhoneApplication.getInstance().applicationContext
        // The flag is read only on first creation, so a later change to it does not replace the
        // existing instance.
        return if (FeatureFlagsFactory.create(context).isRateUsEnabled()) {
            RateUsPromptImpl(
                context,
                AnalyticsFactory.createRateUsService(context),
                StoreIntentLauncher(context, StoreIntentFactory(context)),
                ActivityScreenFactory()
            )
        } else {
            RateUsNoOp()
        }
    }

    fun getInstance(): RateUsPrompt {
        if (instance == null) {
            synchronized(this) {
                if (instance == null) {
                    instance = createInstance()
                }
            }
        }
        // Safe to assert non-null: instance is only ever assigned the non-null result of
        // createInstance.
        return instance!!
    }
}
