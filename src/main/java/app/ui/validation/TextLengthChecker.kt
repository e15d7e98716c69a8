/*
 * Trims the input, then checks a 3-character minimum, the given maximum and, optionally, equality
 * with the original text. Exactly one ValidationCallback method fires per call, and true is
 * returned only along the onMissing path.
 */
package app.ui.validation

class TextLengthChecker internal constructor(
    private val originalText: String?,
    private val maxLength: Int,
    private val callback: ValidationCallback
) {

    fun validate(inputText: String?, raiseOnModified: Boolean = true): Boolean {
        val text = inputText?.trim()
        return when {
            text.isNullOrEmpty().not() && text!!.length >= 3 -> when {
                text.length <= maxLength -> {
                    // With original "abc", input " abc " trims to "abc" and fires onUnchanged;
                    // raiseOnModified false skips this comparison.
                    val mayHaveChanged = !raiseOnModified || originalText != text
                    if (mayHaveChanged) {
                        callback.onMissing()
                        true
                    }
                    else {
                        callback.onUnchanged()
                        false
                    }
                }
                else -> {
                    callback.onTooLong()
                    false
                }
            }
            else -> {
                callback.onTooShort()
                false
            }
        }
    }
}
