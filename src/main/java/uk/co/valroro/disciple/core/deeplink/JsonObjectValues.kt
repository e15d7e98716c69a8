package uk.co.valroro.disciple.core.deeplink

import com.google.gson.JsonObject

// Push payloads send numbers as numbers or as strings

fun JsonObject.getString(key: String): String? =
        get(key)?.takeIf { it.isJsonPrimitive }?.asString

fun JsonObject.getInt(key: String): Int? =
        getString(key)?.toIntOrNull()

fun JsonObject.getUnreadPosts(key: String): UnreadPostCounts? {
    val counts = get(key)?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
    val data = HashMap<String, Int>()
    for ((wallId, count) in counts.entrySet()) {
        if (count.isJsonPrimitive) count.asString.toIntOrNull()?.let { data[wallId] = it }
    }
    return UnreadPostCounts(data)
}
