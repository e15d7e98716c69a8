package app.inject.livechat

class ValueConsumer(private val consumer: (Any?) -> Unit) : u.o.b {
    override fun a(value: Any?) {
        consumer(value)
    }
}
