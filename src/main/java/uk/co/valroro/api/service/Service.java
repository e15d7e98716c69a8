/*
 * Contract for an RxJava Observable of T values, plus refresh and update calls that take a P.
 */
package uk.co.valroro.api.service;

import rx.Observable;

public interface Service<T, P> {
    Observable<T> asObservable();
    void refresh(P p);
    void update(P p);
}
