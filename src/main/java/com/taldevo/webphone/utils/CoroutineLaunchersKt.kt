/*
 * Starts coroutines in GlobalScope, so the returned Job is tied to no lifecycle and only the
 * caller can cancel it.
 */
package com.taldevo.webphone.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * With no context passed, the block runs on Dispatchers.Default.
 */
fun launchOnDefault(block: suspend CoroutineScope.() -> Unit): Job = GlobalScope.launch(block = block)

fun launchOnMain(block: suspend CoroutineScope.() -> Unit): Job = GlobalScope.launch(Dispatchers.Main, block = block)
