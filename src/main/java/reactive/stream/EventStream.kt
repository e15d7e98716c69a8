package reactive.stream

import io.reactivex.Observable

/** A stream of events a repository hands to its screens (an Rx [Observable]). */
typealias EventStream<T> = Observable<T>
