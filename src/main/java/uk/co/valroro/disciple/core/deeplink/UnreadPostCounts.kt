package uk.co.valroro.disciple.core.deeplink

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Unread post counts per wall id, as the backend sends them ("unread_post_counts": {"<wall id>": count}).
 */
class UnreadPostCounts(private val data: MutableMap<String, Int> = HashMap()) {

    fun getData(): Map<String, Int> = data

    fun resetCount(id: String?) {
        if (id != null && data.containsKey(id)) {
            data[id] = 0
        }
    }

    override fun toString() = data.toString()

    companion object {
        class UnreadPostsCountsInOut : JsonSerializer<UnreadPostCounts>, JsonDeserializer<UnreadPostCounts> {

            override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): UnreadPostCounts {
                val counts = HashMap<String, Int>()
                if (json != null && json.isJsonObject) {
                    for ((key, value) in json.asJsonObject.entrySet()) {
                        if (value.isJsonPrimitive) {
                            counts[key] = value.asInt
                        }
                    }
                }
                return UnreadPostCounts(counts)
            }

            override fun serialize(src: UnreadPostCounts?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
                val root = JsonObject()
                src?.getData()?.forEach { (key, value) -> root.addProperty(key, value) }
                return root
            }
        }
    }
}
