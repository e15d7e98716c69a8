package app.endlesslist

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

// State of a paged list: the records loaded so far and where loading stands.
sealed class EndlessList<out T> {
    abstract val list: List<T>

    // Nothing loaded yet, or the list was replaced and is shown as it is
    data class NotReady<out T>(override val list: List<T>) : EndlessList<T>()

    // A page is being loaded
    data class Loading<out T>(override val list: List<T>) : EndlessList<T>()

    // A page was loaded; more may follow
    data class Ready<out T>(override val list: List<T>) : EndlessList<T>()

    // Loading a page failed
    data class Error<out T>(override val list: List<T>, val error: BasicError) : EndlessList<T>()
}
