/*
 * Lists the outcomes that RequestError.getErrorType derives from server error codes and HTTP
 * status.
 */
package friendrequests.error

enum class FriendRequestError {
    IGNORED,
    ALREADY_EXISTS,
    DISABLED,
    CANNOT_BE_ANONYMOUS,
    CANNOT_SEND_TO_ITSELF,
    ERROR_404,
    ERROR_400,
    NONE,
    MUST_BE_USER,
    CANNOT_BE_SELF
}
