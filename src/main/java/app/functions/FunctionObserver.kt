package app.functions

import rx.functions.Action1 as b

class FunctionObserver<T>(val function: (T?) -> Unit) : b<T?> {
    override fun call(item: T?) {
        function.invoke(item)
    }
}
