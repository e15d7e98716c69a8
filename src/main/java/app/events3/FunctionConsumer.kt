/*
 * Adapts a Kotlin function to an RxJava Consumer, handing each accepted value straight to it.
 */
package app.events3

import io.reactivex.functions.Consumer

class FunctionConsumer(private val function: (value: Any?) -> Unit): Consumer<Any> {
    override fun accept(value: Any?) {
        function(value)
    }
}
