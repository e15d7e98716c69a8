/*
 * Forwards each item this observable emits to the given observer, logging every hand-off first.
 */
package app.dialog

import app.log.DebugLog
import io.reactivex.Observable
import io.reactivex.Observer

fun <T : Any> Observable<T>.pipeTo(observer: Observer<T>) {
    this.subscribe { next ->
        DebugLog.logValue("$this: $next --> $observer")
        observer.onNext(next)
    }
}
