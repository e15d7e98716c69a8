/*
 * Holds the JSON error body parsed by Gson, mapping keys such as friend_request to error codes.
 */
package friendrequests.error

import com.google.gson.internal.LinkedTreeMap

data class MappedResponse(
    var errors: LinkedTreeMap<String, String>? = null
)
