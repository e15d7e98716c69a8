/*
 * Reads the HTTP error body of a failed registration once, at construction, and keeps only its
 * "errors" JSON object. The check methods then compare that object's per-field string values with
 * fixed codes.
 */
package uk.co.valroro.disciple.core.repository.account.model.value

import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class RegisterError(val basicError: BasicError?) {
    private val KEY_EMAIL = "email"
    private val KEY_FACEBOOK_TOKEN = "facebook_token"
    private val KEY_GOOGLE_TOKEN = "google_token"
    private val KEY_DISPLAY_NAME = "display_name"
    var mappedResponse: JSONObject? = null

    init {
        Log.e("XXX", "register error created $basicError")

        // Only an HttpException is parsed; a null error or any other exception leaves
        // mappedResponse null, so every check returns false.
        val exception = basicError?.exception
        if (exception is HttpException) {
            val ex = exception
            // The error body can be read only once, so it is read here and the same string is used
            // for the log and the parsing.
            val string = ex.response()?.errorBody()?.string()
            Log.e("XXX", "get message code ${ex.code()} ${ex.message()} $string")
            // Invalid JSON or a missing "errors" object also leaves mappedResponse null.
            mappedResponse = string?.let {
                try {
                    JSONObject(it).optJSONObject("errors")
                } catch (e: JSONException) {
                    null
                }
            }
            Log.e("XXX", "mapped response $mappedResponse $string")
        }
    }

    /**
     * getString turns a non-string value into its text form.
     */
    fun getOrNull(key: String): String? {
        return if (mappedResponse?.has(key) == true) {
            mappedResponse?.getString(key)
        } else {
            null
        }
    }

    fun emailAlreadyTaken(): Boolean = getOrNull(KEY_EMAIL) == "not_available"
    fun facebookRegisterEmailMissing(): Boolean =
        getOrNull(KEY_FACEBOOK_TOKEN) == "email_not_available"

    fun googleUserAlreadyTaken(): Boolean = getOrNull(KEY_GOOGLE_TOKEN) == "invalid"
    fun nameNotAvailable(): Boolean = getOrNull(KEY_DISPLAY_NAME) == "not_available"
    /**
     * True when either the email or the display name was reported as "not_available".
     */
    fun notAvailable(): Boolean = emailAlreadyTaken() || nameNotAvailable()

    /**
     * True for any email error code, not just "not_available".
     */
    fun isEmailError(): Boolean = mappedResponse?.has(KEY_EMAIL) == true
}
