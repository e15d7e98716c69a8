/*
 * Wraps a Kotlin function as an RxJava Consumer that forwards each value to it.
 */
package app.injection.music.albums

import io.reactivex.functions.Consumer

class FunctionConsumer<T>(val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) = function(t)
}
