package uk.co.valroro.validator

import app.ui.validation.ValidationCallback

/**
 * Checks a user name: not empty, at most [maxLength] characters and, when [validate] is asked to compare, not the
 * name the user started with. Tells [callback] which case it met (onMissing when the name is fine).
 */
class UsernameValidator internal constructor(
        private val initialName: String?,
        private val maxLength: Int,
        private val callback: ValidationCallback
) {

    fun validate(username: String?, compareToInitial: Boolean = true): Boolean {
        val name = username?.trim() ?: ""
        return when {
            name.isEmpty() -> {
                callback.onTooShort()
                false
            }
            name.length > maxLength -> {
                callback.onTooLong()
                false
            }
            compareToInitial && name == initialName?.trim() -> {
                callback.onUnchanged()
                false
            }
            else -> {
                callback.onMissing()
                true
            }
        }
    }
}
