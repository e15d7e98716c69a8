package app.functions

import u.o.b

class FunctionObserver<T>(val function: (T?) -> Unit) : b<T?> {
    override fun a(item: T?) {
        function.invoke(item)
    }
}
