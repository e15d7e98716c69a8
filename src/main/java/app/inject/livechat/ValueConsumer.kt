/*
 * Adapts a Kotlin function to an RxJava 1 Action1, forwarding each value, nulls included.
 */
package app.inject.livechat

class ValueConsumer(private val consumer: (Any?) -> Unit) : rx.functions.Action1<Any?> {
    override fun call(value: Any?) {
        consumer(value)
    }
}
