/*
 * Wraps an RxJava PublishSubject: emit() pushes items only to current subscribers, and
 * asObservable() delivers them on the Android main thread.
 */
package app.application;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class ValueSubject<T> {

    private Subject<T, T> value;

    public ValueSubject() {
        value = PublishSubject.create();
    }

    public rx.Observable<T> asObservable() {
        return value.observeOn(AndroidSchedulers.mainThread());
    }

    public void emit(T item) {
        value.onNext(item);
    }
}
