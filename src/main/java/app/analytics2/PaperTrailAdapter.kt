/*
 * Turns each DiscipleLogger call into one string and sends it to logLiveStream, together with the
 * current source and the verbose flag.
 */
package app.analytics2

import java.io.PrintWriter
import java.io.StringWriter

class PaperTrailAdapter(private val paperTrailLogger: PaperTrailLogger, private val verbose: Boolean) : DiscipleLogger {
    /**
     * Stays null until setSource is called; every later log call uses whatever value was set last.
     */
    private var source: String? = null

    fun setSource(source: String?) {
        this.source = source
    }

    override fun debug(tag: String, message: String) {
        paperTrailLogger.logLiveStream(source, "$tag $message", verbose)
    }

    override fun info(tag: String, message: String) {
        paperTrailLogger.logLiveStream(source, "$tag $message", verbose)
    }

    override fun debug(tag: String, vararg data: Any?) {
        // Arguments are joined with single spaces, and a null element appears as the text "null".
        paperTrailLogger.logLiveStream(source, "$tag ${data.joinToString(separator = " ")}", verbose)
    }

    override fun error(tag: String, message: String, e: Throwable?) {
        // With a throwable, its full stack trace is captured as text; error lines leave out the
        // tag.
        val errorMessage = if (e != null) {
            val sw = StringWriter()
            e.printStackTrace(PrintWriter(sw))
            sw.toString()
        } else {
            ""
        }
        paperTrailLogger.logLiveStream(source, "$message | $errorMessage", verbose)
    }

    override fun info(tag: String, vararg data: Any?) {
        paperTrailLogger.logLiveStream(source, "$tag ${data.joinToString(separator = " ")}", verbose)
    }
}
