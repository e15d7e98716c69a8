package uk.co.valroro.disciple.core.deeplink

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/** Unread post counts by wall id, as the push notifications and startup send them. */
class UnreadPostCounts(val data: MutableMap<String, Int> = HashMap()) {

    fun resetCount(wallId: String?) {
        if (wallId != null) data[wallId] = 0
    }

    companion object {

        /** Reads and writes the counts as a plain JSON object `{"wallId": count}`. */
        class UnreadPostsCountsInOut : TypeAdapter<UnreadPostCounts>() {

            override fun write(writer: JsonWriter, value: UnreadPostCounts?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                writer.beginObject()
                value.data.forEach { (key, count) -> writer.name(key).value(count.toLong()) }
                writer.endObject()
            }

            override fun read(reader: JsonReader): UnreadPostCounts {
                val counts = UnreadPostCounts()
                if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                    reader.skipValue()
                    return counts
                }
                reader.beginObject()
                while (reader.hasNext()) {
                    val key = reader.nextName()
                    if (reader.peek() == JsonToken.NUMBER || reader.peek() == JsonToken.STRING) {
                        reader.nextString().toIntOrNull()?.let { counts.data[key] = it }
                    } else {
                        reader.skipValue()
                    }
                }
                reader.endObject()
                return counts
            }
        }
    }
}
