/*
 * Converts Joda LocalDate values to and from ISO date strings for Gson. A missing date is encoded
 * as the empty string, and the empty string is read back as null, so a null field round-trips as
 * "" instead of as a JSON null.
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

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class LocalDateSerializer implements JsonDeserializer<LocalDate>, JsonSerializer<LocalDate> {

    /**
     * Joda formatters are immutable, so this one shared static instance serves every call, and
     * other code can read it to use the same date format.
     */
    public static final DateTimeFormatter dateFormatter = ISODateTimeFormat.date();

    @Override
    public JsonElement serialize(LocalDate src, Type typeOfSrc, JsonSerializationContext context) {
        // A null date is written as an empty string rather than omitted, which is the value
        // deserialize checks for.
        String date = src == null ? "" : dateFormatter.print(src);
        return new JsonPrimitive(date);
    }

    @Override
    public LocalDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String date = json.getAsString();
        // The empty string is the inverse of the null case in serialize. Any other text that is
        // not an ISO date makes parseLocalDate throw an IllegalArgumentException.
        if (date.length() == 0) {
            return null;
        }
        return dateFormatter.parseLocalDate(date);
    }
}
