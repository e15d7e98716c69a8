/*
 * Forwards every logging call to each DiscipleLogger passed to the constructor, in the order
 * given, so one logger can stand in for several.
 */
package app.analytics2

class CompositeLogger(vararg val loggers: DiscipleLogger) : DiscipleLogger {
    override fun debug(tag: String, message: String) {
        loggers.forEach { logger ->
            logger.debug(tag, message)
        }
    }

    override fun info(tag: String, message: String) {
        loggers.forEach { logger ->
            logger.info(tag, message)
        }
    }

    /**
     * The spread operator re-expands data, so each logger gets the same separate arguments instead
     * of one nested array.
     */
    override fun debug(tag: String, vararg data: Any?) {
        loggers.forEach { logger ->
            logger.debug(tag, *data)
        }
    }

    override fun info(tag: String, vararg data: Any?) {
        loggers.forEach { logger ->
            logger.info(tag, *data)
        }
    }

    override fun error(tag: String, message: String, e: Throwable?) {
        loggers.forEach { logger ->
            logger.error(tag, message, e)
        }
    }
}
