/*
 * Holds the state for EndlessListManager: the page cursor starts null, and the list subject starts
 * with an empty Ready list so new subscribers get a value at once.
 */
package app.endlesslist

import app.account.switchmaps.Identifiable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class ListStore<T : Identifiable>(
        override var nextPage: String? = null,
        override val publishList: PublishSubject<EndlessList<T>> = PublishSubject.create(),
        override val list: BehaviorSubject<EndlessList<T>> = BehaviorSubject.createDefault(
                EndlessList.Ready(emptyList())
        )
) : EndlessListManager<T>
