/*
 * Keeps a paged list as a small state machine over EndlessList states and pushes each new state to
 * two RxJava subjects. Public methods such as appendPage, prependPage, set or reportError wrap
 * their input in an EndlessListEvent and pass it, with the current state read from list, to
 * newListEvent. That picks a reducer by the state's type; the reducer returns Right with the next
 * state, or Left(ListStateMarker) when the event is dropped. applyListState emits Right values, so
 * list holds the latest state for the next reduction. Implementers supply list, publishList and
 * nextPage.
 */
package app.endlesslist

import app.core.either.Either
import app.core.either.Either.Left
import app.core.either.Either.Right
import app.account.switchmaps.Identifiable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

interface EndlessListManager<T : Identifiable> {
    val list: BehaviorSubject<EndlessList<T>>
    val publishList: PublishSubject<EndlessList<T>>

    /**
     * Puts the event's records before the old ones: old [c, d] with records [a, b] gives
     * NotReady([a, b, c, d]). The result is always Right.
     */
    fun prependList(
        oldList: EndlessList<T>,
        event: EndlessListEvent.LoadedToBegginig<*>
    ): Either<ListStateMarker, EndlessList<T>> = Right(
        EndlessList.NotReady(
            event
                .records
                .plus(oldList.list) as List<T>
        )
    )

    /**
     * The message falls back from errorMessage to the cause's message to the literal "Error". The
     * resulting Error state keeps the previous records.
     */
    fun reportError(errorCode: Int?, errorMessage: String?, cause: Throwable?) {
        // currentState falls back to an empty Ready list when list has no value yet.
        val currentState = currentState
        applyListState(
            newListEvent(
                currentState,
                EndlessListEvent.Error(
                    errorCode,
                    errorMessage ?: cause?.message ?: "Error",
                    cause
                )
            )
        )
    }

    // A null position appends the records, 0 puts them first, any other position inserts them there
    fun mergePages(
        loadedStartPosition: Int?,
        oldList: EndlessList<T>,
        event: EndlessListEvent.Loaded<*>
    ): Either<ListStateMarker, EndlessList<T>> =
        when (loadedStartPosition) {
            null ->
                Right(EndlessList.NotReady(oldList.list + event.records as List<T>))

            0 ->
                Right(
                    EndlessList.NotReady(
                        (event.records as List<T>) + oldList.list
                    )
                )

            else -> {
                // The list is copied because oldList.list is a read-only List. For example, old
                // [a, b, c] at position 1 with records [x, y] gives [a, x, y, b, c]. addAll throws
                // IndexOutOfBoundsException for a position below zero or above the old size.
                val mergedList = oldList.list.toMutableList()
                mergedList.addAll(
                    loadedStartPosition,
                    event.records as List<T>
                )
                Right(EndlessList.NotReady(mergedList))
            }
        }

    fun createEmptyList(): List<T> = emptyList()

    fun reset() {
        // This sends StartLoading, not Reset. From Ready, NotReady or Error the list moves to
        // Loading and keeps its records; while already Loading, the reducer returns Left and
        // nothing is emitted.
        applyListState(newListEvent(currentState, EndlessListEvent.StartLoading))
    }

    fun appendList(records: List<T>) {
        applyListState(
            newListEvent(
                currentState,
                EndlessListEvent.Loaded(records = records)
            )
        )
    }

    fun appendPage(records: List<T>, nextPage: String?) {
        // nextPage is stored before emitting so that subscribers reacting to the new state read
        // the new nextPage.
        this.nextPage = nextPage
        applyListState(
            newListEvent(
                currentState,
                EndlessListEvent.Loaded(records = records)
            )
        )
    }

    /**
     * The record goes to the front; from a Ready state it replaces the current records instead.
     */
    fun appendItem(record: T) {
        applyListState(
            newListEvent(
                currentState,
                EndlessListEvent.LoadedToBegginig(listOf(record))
            )
        )
    }

    fun prependPage(records: List<T>, nextPage: String?) {
        this.nextPage = nextPage
        applyListState(
            newListEvent(
                currentState,
                EndlessListEvent.LoadedToBegginig(records)
            )
        )
    }

    fun replacePage(records: List<T>, nextPage: String?) {
        this.nextPage = nextPage
        // This reduces from a fresh empty Ready state rather than currentState, so the result is
        // NotReady(records) whatever came before, dropping old records and any Loading or Error
        // state.
        applyListState(
            newListEvent(
                EndlessList.Ready(createEmptyList()),
                EndlessListEvent.Loaded(records = records)
            )
        )
    }

    fun set(records: List<T>) {
        // This is the same reduction as replacePage, but it leaves nextPage untouched.
        applyListState(
            newListEvent(
                EndlessList.Ready(createEmptyList()),
                EndlessListEvent.Loaded(records = records)
            )
        )
    }

    fun applyListState(
        newListState: Either<ListStateMarker, out EndlessList<T>>
    ) {
        // Left results are ignored, so events a reducer rejects produce no emission. publishList
        // receives the state before list does.
        newListState.either({ }) {
            publishList.onNext(it)
            list.onNext(it)
        }
    }

    var nextPage: String?

    private val currentState: EndlessList<T>
        get() = list.value
            ?: EndlessList.Ready(createEmptyList())

    /**
     * The when has no else branch, so these four types must cover every EndlessList.
     */
    private fun newListEvent(
        currentState: EndlessList<T>,
        event: EndlessListEvent
    ): Either<ListStateMarker, EndlessList<T>> =
        when (currentState) {
            is EndlessList.Ready<T> -> reduceNotReady(currentState, event)
            is EndlessList.Loading<T> -> reduceLoading(currentState, event)
            is EndlessList.NotReady<T> -> reduceReady(currentState, event)
            is EndlessList.Error<T> -> reduceError(currentState, event)
        }

    private fun reduceNotReady(
        currentState: EndlessList.Ready<T>,
        event: EndlessListEvent
    ): Either<ListStateMarker, EndlessList<T>> = when (event) {
        // From Ready, loaded records of either kind replace the list outright instead of being
        // merged with currentState.list.
        EndlessListEvent.StartLoading ->
            Right(EndlessList.Loading(currentState.list))

        is EndlessListEvent.Error ->
            Right(
                EndlessList.Error(currentState.list, event.toBasicError())
            )

        is EndlessListEvent.Loaded<*> ->
            Right(
                EndlessList.NotReady(event.records as List<T>)
            )

        is EndlessListEvent.LoadedToBegginig<*> ->
            Right(
                EndlessList.NotReady(event.records as List<T>)
            )

        EndlessListEvent.Reset ->
            Right(EndlessList.Ready(emptyList()))
    }

    private fun reduceLoading(
        currentState: EndlessList.Loading<T>,
        event: EndlessListEvent
    ): Either<ListStateMarker, EndlessList<T>> = when (event) {
        // A second StartLoading while loading returns Left, so applyListState emits nothing and
        // the Loading state stays.
        EndlessListEvent.StartLoading -> Left(ListStateMarker)

        is EndlessListEvent.Error ->
            Right(
                EndlessList.Error(currentState.list, event.toBasicError())
            )

        is EndlessListEvent.Loaded<*> ->
            mergePages(event.position, currentState, event)
        is EndlessListEvent.LoadedToBegginig<*> ->
            prependList(currentState, event)
        EndlessListEvent.Reset ->
            Right(EndlessList.Ready(emptyList()))
    }

    private fun reduceReady(
        currentState: EndlessList.NotReady<T>,
        event: EndlessListEvent
    ): Either<ListStateMarker, EndlessList<T>> = when (event) {
        EndlessListEvent.StartLoading ->
            Right(EndlessList.Loading(currentState.list))

        is EndlessListEvent.Error ->
            Right(
                EndlessList.Error(
                    currentState.list,
                    event.toBasicError()
                )
            )
        is EndlessListEvent.Loaded<*> ->
            mergePages(event.position, currentState, event)
        is EndlessListEvent.LoadedToBegginig<*> ->
            prependList(currentState, event)
        EndlessListEvent.Reset ->
            Right(EndlessList.Ready(emptyList()))
    }

    private fun reduceError(
        currentState: EndlessList.Error<T>,
        event: EndlessListEvent
    ): Either<ListStateMarker, EndlessList<T>> = when (event) {
        // From Error, StartLoading or a load continues from the records kept in the Error state,
        // so a failed request does not lose what was already shown.
        EndlessListEvent.StartLoading ->
            Right(EndlessList.Loading(currentState.list))

        is EndlessListEvent.Error ->
            Right(
                EndlessList.Error(
                    currentState.list,
                    event.toBasicError()
                )
            )
        is EndlessListEvent.Loaded<*> ->
            mergePages(event.position, currentState, event)
        is EndlessListEvent.LoadedToBegginig<*> ->
            prependList(currentState, event)
        EndlessListEvent.Reset ->
            Right(EndlessList.Ready(emptyList()))
    }
}
