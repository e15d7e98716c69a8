package app.events3

import io.reactivex.functions.Consumer as e_2

class FunctionConsumer(private val function: (value: Any?) -> Unit): e_2<Any> {
    override fun accept(value: Any?) {
        function(value)
    }
}
