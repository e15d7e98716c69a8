package app.events3

import l.c.p.e_2

class FunctionConsumer(private val function: (value: Any?) -> Unit): e_2<Any> {
    override fun accept(value: Any?) {
        function(value)
    }
}
