/*
 * Wraps a BasicError together with a user id. When the wrapped exception is a Retrofit
 * HttpException, it parses the error body into a MappedResponse once, at construction.
 * getErrorType then classifies the failure by checking the parsed friend_request, user and sender
 * codes first, and falls back to the HTTP status only after that. isIgnored checks just the
 * friend_request code.
 */
package friendrequests.error

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParseException
import retrofit2.HttpException
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class RequestError(
    val userId: Long,
    val basicError: BasicError
) {
    /**
     * These are the codes compared against the parsed body, and the three key fields name the
     * entry each code is read from.
     */
    private val ignoredCode = "ignored"
    private val disabledCode = "disabled"
    private val alreadyExistsCode = "already_exists"
    private val cannotBeAnonymousCode = "cannot_be_anonymous"
    private val cannotSendToItselfCode = "cannot_send_to_itself"
    private val mustBeUserCode = "must_be_user"
    private val cannotBeSelfCode = "cannot_be_self"
    private val friendRequestKey = "friend_request"
    private val userKey = "user"
    private val senderKey = "sender"

    var mappedResponse: MappedResponse? = null

    init {
        val e = basicError.exception
        if (e is HttpException) {
            // The HTTP error body holds the server's error codes as JSON
            val content = e.response()?.errorBody()?.string()
            Log.e("XXX", "get message code ${e.code()} ${e.message()} ${content}")
            // Malformed JSON leaves mappedResponse null, so getErrorType returns NONE and
            // isIgnored returns false.
            mappedResponse = try {
                Gson().fromJson(content, MappedResponse::class.java)
            } catch (ex: JsonParseException) {
                null
            }
        }
    }

    fun getErrorType(): FriendRequestError {
        // Without a parsed errors map this returns NONE even for a 404 or 400, because the status
        // fallback is only reached when a body was parsed.
        val errors = mappedResponse?.errors ?: return FriendRequestError.NONE
        val friendRequest = errors.getOrDefault(friendRequestKey, "")
        val user = errors.getOrDefault(userKey, "")
        val sender = errors.getOrDefault(senderKey, "")

        // The order sets priority: friend_request codes win over the user code, then the sender
        // codes, then the status. For example, friend_request=ignored with status 404 gives
        // IGNORED.
        return when {
            ignoredCode == friendRequest -> FriendRequestError.IGNORED
            alreadyExistsCode == friendRequest -> FriendRequestError.ALREADY_EXISTS
            disabledCode == friendRequest -> FriendRequestError.DISABLED
            cannotBeAnonymousCode == user -> FriendRequestError.CANNOT_BE_ANONYMOUS
            cannotSendToItselfCode == sender -> FriendRequestError.CANNOT_SEND_TO_ITSELF
            cannotBeSelfCode == sender -> FriendRequestError.CANNOT_BE_SELF
            mustBeUserCode == sender -> FriendRequestError.MUST_BE_USER
            basicError.errorCode == 404 -> FriendRequestError.ERROR_404
            basicError.errorCode == 400 -> FriendRequestError.ERROR_400
            else -> FriendRequestError.NONE
        }
    }

    fun isIgnored(): Boolean {
        val errors = mappedResponse?.errors ?: return false
        val value = errors.getOrDefault(friendRequestKey, "")
        return ignoredCode == value
    }
}
