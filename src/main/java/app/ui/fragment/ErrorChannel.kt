package app.ui.fragment

import app.application.ApiErrorException

/** A screen's way into the app-wide error channel: failures handed here are shown by the activity. */
class ErrorChannel(private val errors: ApiErrorException) {

    fun handleError(throwable: Throwable) {
        errors.emit(throwable as? Exception ?: Exception(throwable))
    }

    fun report(throwable: Throwable) = handleError(throwable)
}
