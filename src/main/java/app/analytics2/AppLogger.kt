package app.analytics2

// A DiscipleLogger written in log/logInfo/logError terms.
interface AppLogger : DiscipleLogger {
    override fun log(tag: String, message: String)

    fun logError(tag: String, error: String, throwable: Throwable?)

    fun logData(tag: String, vararg data: Any)

    fun logInfo(tag: String, message: String)

    fun logInfoData(tag: String, vararg data: Any)

    override fun debug(tag: String, message: String) = log(tag, message)

    override fun info(tag: String, message: String) = logInfo(tag, message)

    override fun debug(tag: String, vararg data: Any?) = logData(tag, *data.map { it ?: "null" }.toTypedArray())

    override fun info(tag: String, vararg data: Any?) = logInfoData(tag, *data.map { it ?: "null" }.toTypedArray())

    override fun error(tag: String, message: String, e: Throwable?) = logError(tag, message, e)
}
