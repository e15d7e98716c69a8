package app.endlesslist

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

// State of a paged list: the records loaded so far and where loading stands. The names read as the
// screens and adapters use them: NotReady carries the list to show, Ready the placeholders before it.
sealed class EndlessList<out T> {
    abstract val list: List<T>

    // The list as loaded (or set by the screen), shown as it is
    data class NotReady<out T>(override val list: List<T>) : EndlessList<T>()

    // A page is being loaded
    data class Loading<out T>(override val list: List<T>) : EndlessList<T>()

    // Nothing loaded yet: placeholder rows
    data class Ready<out T>(override val list: List<T>) : EndlessList<T>()

    // Loading a page failed
    data class Error<out T>(override val list: List<T>, val error: BasicError) : EndlessList<T>()
}
