/*
 * Performs back, home and recents navigation by asking the InputAccessibilityService, looked up in
 * LocalServiceManager on every call, to run the matching global action. Each navigation method
 * logs, then dispatchGlobalAction turns the lookup and action outcome into a DispatchResult.
 * checkDispatchResult then throws for anything but Ok. No state is kept between calls.
 */
package com.taldevo.common.services.controllers

import android.accessibilityservice.AccessibilityService
import app.toggle.Navigator
import com.taldevo.common.services.input.accessibility.InputAccessibilityService
import com.taldevo.log.Logger
import com.taldevo.servicemanager.LocalServiceManager

class AccessibilityNavigator : Navigator {

    /**
     * Yields AccessibilityServiceNotRegistered when the lookup gives null, FailedDispatching when
     * performGlobalAction returns false, and Ok otherwise; the throwing is left to
     * checkDispatchResult.
     */
    private fun dispatchGlobalAction(action: Int): DispatchResult {
        // The cast targets a nullable type, so an absent service comes back as null and takes the
        // not-registered branch instead of failing the cast.
        val service = LocalServiceManager
            .getInstance()
            .getService(InputAccessibilityService::class.java) as InputAccessibilityService?
        if (null != service) {
            val actionResult = service.performGlobalAction(action)
            val result = if (actionResult) {
                Logger.debug(
                    TAG,
                    "tryDispatchAccessibilityAction() Dispatch action: succeeded"
                )
                DispatchResult.Ok
            } else {
                Logger.warning(
                    TAG,
                    "tryDispatchAccessibilityAction() Can't dispatch action: failed"
                )
                DispatchResult.FailedDispatching
            }
            return result
        } else {
            Logger.warning(
                TAG,
                "tryDispatchAccessibilityAction() Accessibility isn't registered, did you provide permissions?"
            )
            return DispatchResult.AccessibilityServiceNotRegistered
        }
    }

    /**
     * Any non-Ok result becomes a plain Exception whose message is the enum's text; for example, a
     * false from performGlobalAction surfaces as "Accessibility action failed". Callers of back,
     * home and recents must expect this.
     */
    private fun checkDispatchResult(result: DispatchResult) {
        when {
            result != DispatchResult.Ok -> throw Exception(result.toString())
        }
    }

    override fun back() {
        Logger.debug(TAG, "back")
        checkDispatchResult(dispatchGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK))
    }

    override fun home() {
        Logger.debug(TAG, "home")
        checkDispatchResult(dispatchGlobalAction(AccessibilityService.GLOBAL_ACTION_HOME))
    }

    override fun recents() {
        Logger.debug(TAG, "recents")
        checkDispatchResult(dispatchGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS))
    }

    /**
     * Only tests whether the service is registered, so true here does not promise that a following
     * back, home or recents will succeed.
     */
    override fun isAvailable(): Boolean {
        val service = LocalServiceManager
            .getInstance()
            .getService(InputAccessibilityService::class.java) as InputAccessibilityService?
        return service != null
    }

    /**
     * The toString overrides supply the exception messages raised by checkDispatchResult.
     */
    private enum class DispatchResult {
        Ok {
            override fun toString(): String {
                return "OK"
            }
        },
        FailedDispatching {
            override fun toString(): String {
                return "Accessibility action failed"
            }
        },
        AccessibilityServiceNotRegistered {
            override fun toString(): String {
                return "Accessibility service not registered, did you provide permissions?"
            }
        };
    }

    companion object {
        private const val TAG = "AccessibilityNavigator"
    }
}
