/*
 * Logs uncaught coroutine exceptions under the "SessionSearchController" tag when installed in a
 * coroutine context.
 */
package com.taldevo.webphone.app.logic.remote_connect.session.session_manage

import com.taldevo.log.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class SessionSearchExceptionHandler(key: CoroutineExceptionHandler.Key) :
	AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
	override fun handleException(context: CoroutineContext, exception: Throwable) {
		// Only the message is logged, which can be null, and the stack trace is dropped.
		Logger.error(
			"SessionSearchController",
			exception.message
		)
	}
}
