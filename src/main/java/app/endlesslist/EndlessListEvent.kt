package app.endlesslist

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

// Events that move an EndlessList from one state to the next (see EndlessListManager).
sealed class EndlessListEvent {

    object StartLoading : EndlessListEvent()

    object Reset : EndlessListEvent()

    class Error(
        val errorCode: Int?,
        val errorMessage: String,
        val cause: Throwable?
    ) : EndlessListEvent() {
        fun toBasicError(): BasicError = BasicError(errorCode ?: -1, errorMessage, cause)
    }

    // Records loaded; position null appends them, otherwise they go in at that position
    class Loaded<T>(val records: List<T>, val position: Int? = null) : EndlessListEvent()

    class LoadedToBegginig<T>(val records: List<T>) : EndlessListEvent()
}
