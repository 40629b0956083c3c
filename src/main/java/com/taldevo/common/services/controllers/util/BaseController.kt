package com.taldevo.common.services.controllers.util

/**
 * Receives the results of a controller's work.
 */
abstract class BaseController<T> {
    abstract fun onResult(res: ControllerResult<T>)
}
