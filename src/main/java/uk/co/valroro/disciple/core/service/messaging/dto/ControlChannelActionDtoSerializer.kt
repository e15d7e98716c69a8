package uk.co.valroro.disciple.core.service.messaging.dto

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Reads and writes a control action by its wire name; unknown names read as INVALID.
 */
class ControlChannelActionDtoSerializer : JsonSerializer<ControlChannelActionDto>, JsonDeserializer<ControlChannelActionDto> {

    override fun serialize(src: ControlChannelActionDto, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
        JsonPrimitive(src.serialize())

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ControlChannelActionDto =
        ControlChannelActionDto.create(if (json != null && json.isJsonPrimitive) json.asString else null)
            ?: ControlChannelActionDto.INVALID
}
