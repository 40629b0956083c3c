package com.taldevo.common.services.controllers.util

/**
 * A [BaseController] that ignores all results.
 */
class NoOpResultController<T> : BaseController<T>() {
    /**
     * Left empty on purpose, so every result is dropped.
     */
    override fun onResult(res: ControllerResult<T>) {

    }
}
