package app.core.disposable

import io.reactivex.disposables.CompositeDisposable

// Something that holds the subscriptions it has to clear when it goes away.
interface DisposableHost {
    var disposables: CompositeDisposable
}
