package com.taldevo.common.services.controllers.util

/**
 * The outcome of a controller's work: its value, or the error that stopped it.
 */
class ControllerResult<T>(val value: T?, val error: String?)
