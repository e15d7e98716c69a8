/*
 * Adapts a Kotlin function to an RxJava Consumer by forwarding each accepted value.
 */
package w.a.a.i.k0.b.highlight

import io.reactivex.functions.Consumer

public class FunctionConsumer<T>(val function: Function1<T, Unit>) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
