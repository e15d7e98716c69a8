/*
 * Relays posted events through one shared PublishSubject; each observer receives only later events
 * that match the requested class or a subtype.
 */
package app.events2

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object EventBus {

  val publisher: PublishSubject<Any> = PublishSubject.create()

  fun post(event: Any) {
    publisher.onNext(event)
  }

  fun <T> observe(eventType: Class<T>): Observable<T> = publisher.ofType(eventType)
}
