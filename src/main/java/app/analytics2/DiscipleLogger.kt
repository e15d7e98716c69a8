package app.analytics2

// The app's logger; log and logEvent go to debug and info unless an implementation says otherwise.
interface DiscipleLogger {
    fun debug(tag: String, message: String)

    fun info(tag: String, message: String)

    fun debug(tag: String, vararg data: Any?)

    fun info(tag: String, vararg data: Any?)

    fun error(tag: String, message: String, e: Throwable? = null)

    fun log(tag: String, message: String) = debug(tag, message)

    fun log(tag: String, vararg data: Any?) = debug(tag, *data)

    fun logEvent(tag: String, message: String) = info(tag, message)
}
