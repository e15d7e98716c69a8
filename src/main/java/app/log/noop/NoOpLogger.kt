/*
 * Implements AppLogger with empty bodies, so every message, error, throwable and vararg data
 * passed to it is silently discarded.
 */
package app.log.noop

import app.analytics2.AppLogger

class NoOpLogger : AppLogger {
    override fun log(tag: String, message: String) {

    }

    override fun logError(tag: String, error: String, throwable: Throwable?) {

    }

    override fun logData(tag: String, vararg data: Any) {

    }

    override fun logInfo(tag: String, message: String) {

    }

    override fun logInfoData(tag: String, vararg data: Any) {

    }
}
