/*
 * Converts Joda LocalTime values to and from ISO time strings for Gson, at seconds precision. As
 * in the date serializer, null is written as the empty string and the empty string is read back as
 * null, so the two methods must keep that convention in step.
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

import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class LocalTimeSerializer implements JsonDeserializer<LocalTime>, JsonSerializer<LocalTime> {

    /**
     * This is one immutable formatter shared by both methods and exposed for reuse, so printing
     * and parsing always agree on one pattern.
     */
    public static final DateTimeFormatter timeFormatter = ISODateTimeFormat.timeNoMillis();

    @Override
    public JsonElement serialize(LocalTime src, Type typeOfSrc, JsonSerializationContext context) {
        // Null becomes "", and milliseconds are dropped, so 09:15:30.250 is written with 30
        // seconds and read back without the 250 ms.
        String time = src == null ? "" : timeFormatter.print(src);
        return new JsonPrimitive(time);
    }

    @Override
    public LocalTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String time = json.getAsString();
        // The empty-string check must run before parsing, because parseLocalTime rejects empty
        // text with an IllegalArgumentException.
        if (time.length() == 0) {
            return null;
        }
        return timeFormatter.parseLocalTime(time);
    }
}
