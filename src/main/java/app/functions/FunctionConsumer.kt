/*
 * Wraps a Kotlin lambda as an RxJava Consumer, forwarding each item.
 */
package app.functions

import io.reactivex.functions.Consumer

class FunctionConsumer<T>(val function: (T) -> Unit) : Consumer<T> {
    override fun accept(item: T) {
        function.invoke(item)
    }
}
