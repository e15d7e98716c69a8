package uk.co.valroro.disciple.core.deeplink

import android.content.Intent
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser

/**
 * Builds a root in the shape create() reads. The path object is sent as a JSON string under
 * "data", and its counts are sent as strings, e.g. "total_notifications_count":"3".
 */
fun createDeepLinkJson (
	message: String?,
	reducedApi: Long,
	path: String,
	totalCount: Long,
	friendReqCount: Long,
	unreadMsgCount: Long
): JsonObject {

	val jsonObject = JsonObject()
	jsonObject.addProperty(DeepLinkArguments.MSG_KEYS[0], message)
	jsonObject.addProperty("reduced_api_requests_until", reducedApi)

	val pathJsonObject = JsonObject()
	pathJsonObject.addProperty("path", path)
	pathJsonObject.addProperty("total_notifications_count", totalCount.toString())
	pathJsonObject.addProperty("friend_requests_count", friendReqCount.toString())
	pathJsonObject.addProperty("unread_messages_count", unreadMsgCount.toString())
	val jsonString = Gson().toJson(pathJsonObject)

	jsonObject.addProperty(DeepLinkArguments.JSON_ROOT_KEYS[0], jsonString)

	return jsonObject
}

/**
 * A push notification or link, read from its JSON: the message, the deep link path inside the
 * JSON string under one of [JSON_ROOT_KEYS], and the notification counts that came with it.
 */
class DeepLinkArguments(
	val root: JsonObject,
	val message: String?,
	val reducedApi: Long,
	val id: String?,
	val path: DeepLinkPath,
	val shareable: Boolean,
	val stats: DeepLinkPushStats
) {

	val type: DeepLinkRequestType = DeepLinkRequestType.create(path)

	/**
	 * Must stay after type: property initializers run in order, and params reads type.
	 */
	val params: DeepLinkParams? = DeepLinkParams.create(type, path)

	companion object {

		@JvmField
		val JSON_ROOT_KEYS = arrayOf("data", "custom")

		@JvmField
		val MSG_KEYS = arrayOf("message", "alert")

		private const val KEY_REDUCED_API = "reduced_api_requests_until"
		private const val KEY_PATH = "path"
		private const val KEY_SHAREABLE = "shareable"
		private const val KEY_ID = "push_notification_id"

		@JvmStatic
		fun create(root: JsonObject): DeepLinkArguments {
			// The first present, non-null key wins, checking "data" before "custom". If "data"
			// cannot be parsed, body is null and "custom" is not tried.
			val body = JSON_ROOT_KEYS.firstOrNull { root.has(it) && !root.get(it).isJsonNull }
					?.let { readBody(root.get(it)) }
			val message = MSG_KEYS.firstOrNull { root.has(it) && !root.get(it).isJsonNull }
					?.let { root.get(it).asString }
			// Takes a number or a numeric string. A missing value, JSON null or non-numeric text
			// gives 0.
			val reducedApi = root.get(KEY_REDUCED_API)?.takeIf { it.isJsonPrimitive }
					?.let { it.asString.toLongOrNull() } ?: 0L
			val id = body?.getString(KEY_ID) ?: root.getString(KEY_ID)
			// A missing or non-primitive value is not shareable.
			val shareable = body?.get(KEY_SHAREABLE)?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
			// Without a body the path is empty.
			return DeepLinkArguments(root, message, reducedApi, id,
					DeepLinkPath.create(body?.getString(KEY_PATH) ?: ""), shareable, DeepLinkPushStats.create(body))
		}

		// The body is sent as a JSON string, or already as an object
		private fun readBody(element: JsonElement): JsonObject? = when {
			element.isJsonObject -> element.asJsonObject
			// Malformed JSON, or a string holding a non-object such as "[1]" or "5", gives no
			// body.
			element.isJsonPrimitive -> try {
				JsonParser.parseString(element.asString).takeIf { it.isJsonObject }?.asJsonObject
			} catch (e: JsonParseException) {
				null
			}
			else -> null
		}
	}
}

/** Deep link arguments for a link [url] (a path such as `/posts/12` or an absolute URL), or null without one. */
fun findPnObject(url: String?, shareable: Boolean?): DeepLinkArguments? {
	// A null or empty URL gives no arguments at all.
	if (url.isNullOrEmpty()) return null
	val body = JsonObject()
	body.addProperty("path", url)
	body.addProperty("shareable", shareable ?: false)
	val root = JsonObject()
	root.addProperty(DeepLinkArguments.JSON_ROOT_KEYS[0], Gson().toJson(body))
	return DeepLinkArguments.create(root)
}

/** Deep link arguments for the link [path]; the receiver is the path used when [path] names no known deep link. */
fun String.findPnObject(path: String, shareable: Boolean): DeepLinkArguments? {
	val arguments = uk.co.valroro.disciple.core.deeplink.findPnObject(path, shareable)
	// Falls back to the receiver when path gives nothing or an UNKNOWN type. The fallback itself
	// can still be null or UNKNOWN.
	return if (arguments == null || arguments.type == DeepLinkRequestType.UNKNOWN) uk.co.valroro.disciple.core.deeplink.findPnObject(this, shareable) else arguments
}

/** Deep link arguments for the link this intent was opened with, when the link is on [linkHost]. */
fun Intent.findPnObject(linkHost: String): DeepLinkArguments? {
	val uri = data ?: return null
	// Links on any other host are ignored. The comparison is exact string equality.
	if (uri.host != linkHost) return null
	val path = uri.encodedPath ?: return null
	val query = uri.encodedQuery
	// Path and query stay URL-encoded and the fragment is dropped. Links opened from an intent are
	// always shareable.
	return findPnObject(if (query != null) "$path?$query" else path, true)
}
