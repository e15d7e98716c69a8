package app.functions

import io.reactivex.functions.Consumer as e_2

class FunctionConsumer<T>(val function: (T) -> Unit) : e_2<T> {
    override fun accept(item: T) {
        function.invoke(item)
    }
}
