/*
 * Receives one outcome of TextLengthChecker.validate per call, one method per result.
 */
package app.ui.validation

internal interface ValidationCallback {
    fun onMissing()
    fun onUnchanged()
    fun onTooLong()
    fun onTooShort()
}
