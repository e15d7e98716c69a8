/*
 * Converts Joda DateTime values to and from JSON strings for Gson. Writing uses ISO 8601 date-time
 * text with seconds precision, and reading uses DateTime.parse, so one registered instance covers
 * both directions.
 */
package uk.co.valroro.disciple.core.kernel.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

public class DateTimeSerializer implements JsonDeserializer<DateTime>, JsonSerializer<DateTime> {

    @Override
    public JsonElement serialize(DateTime json, Type typeOfSrc, JsonSerializationContext context) {
        // The formatter drops milliseconds, so a time of 12:30:45.678 is written as 12:30:45 and a
        // round trip loses sub-second precision.
        return new JsonPrimitive(ISODateTimeFormat.dateTimeNoMillis().print(json));
    }

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return DateTime.parse(json.getAsString());
    }
}
