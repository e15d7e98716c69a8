package app.keyboard

class ObservableValue<T: Any>(val listener: (T) -> Unit) {

    private var latestValue: T? = null

    val value: T?
        get() {
            return latestValue
        }

    // the first value is stored without notifying the listener
    fun setValue(newValue: T) {
        val currentValue = latestValue
        // The listener fires only when the new value is unequal to the stored one.
        if (currentValue != null) {
            if (newValue != currentValue) listener(newValue)
        }

        latestValue = newValue
    }
}
