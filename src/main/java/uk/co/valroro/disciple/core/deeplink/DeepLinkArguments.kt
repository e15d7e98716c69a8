package uk.co.valroro.disciple.core.deeplink

import com.google.gson.Gson
import com.google.gson.JsonObject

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
