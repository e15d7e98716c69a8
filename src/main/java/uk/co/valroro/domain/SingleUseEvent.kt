package uk.co.valroro.domain

/** A value posted through LiveData that is to be acted on once only. */
class SingleUseEvent<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun take(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    fun peekContent(): T = content
}
