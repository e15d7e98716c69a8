/*
 * Wraps a Kotlin lambda as an RxJava 1 Action1, passing nullable items through.
 */
package app.functions

import rx.functions.Action1

class FunctionObserver<T>(val function: (T?) -> Unit) : Action1<T?> {
    override fun call(item: T?) {
        function.invoke(item)
    }
}
