package uk.co.valroro.disciple.core.kernel.trash

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Holds the requests a screen's model started, so they can be disposed together. */
interface RequestTrash {

    var trash: CompositeDisposable

    fun add(request: Disposable) {
        trash.add(request)
    }

    fun addDisposables(request: Disposable) {
        trash.add(request)
    }
}
