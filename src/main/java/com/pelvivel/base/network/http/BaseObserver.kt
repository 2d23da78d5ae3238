package com.pelvivel.base.network.http

import unnamed.Logger

/**
 * Receives one server answer on the main thread: the parsed body, or the failure.
 */
abstract class BaseObserver<T> {
    abstract fun onSuccess(t: T?)

    open fun onFailure(e: Throwable?, errorCode: Int, msg: String?) {
        Logger.log("request failed: $errorCode $msg ${e ?: ""}")
    }
}
