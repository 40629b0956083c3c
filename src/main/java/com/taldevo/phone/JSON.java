/*
 * Wraps a Gson instance that reads and writes JSON text, with its own adapters for java.util.Date,
 * java.sql.Date, threeten OffsetDateTime and LocalDate, and byte arrays. The Gson is built at
 * construction from a gson-fire builder with the adapter instances held in fields, so the format
 * setters change how that Gson handles those types by mutating the shared adapters. deserialize
 * and serialize go through the current Gson; setGson replaces it. Every adapter reads JSON null as
 * null and writes a null value as JSON null.
 */
package com.taldevo.phone;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.gsonfire.GsonFireBuilder;

import okio.ByteString;

import org.threeten.bp.LocalDate;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Map;

public class JSON {
    /**
     * When true, deserialize reads through a lenient JsonReader, which accepts non-standard JSON
     * such as unquoted strings or single quotes.
     */
    private boolean lenient = false;
    private DateTypeAdapter dateAdapter = new DateTypeAdapter();
    private SqlDateTypeAdapter sqlDateAdapter = new SqlDateTypeAdapter();
    private OffsetDateTimeTypeAdapter offsetDateTimeAdapter = new OffsetDateTimeTypeAdapter();
    private LocalDateTypeAdapter localDateAdapter = new LocalDateTypeAdapter();
    private ByteArrayAdapter byteArrayAdapter = new ByteArrayAdapter();

    /**
     * Declared after the adapter fields because initializers run in declaration order; moved above
     * them, registerTypeAdapter would receive null adapters.
     */
    private Gson gson = createGson()
            .registerTypeAdapter(Date.class, dateAdapter)
            .registerTypeAdapter(java.sql.Date.class, sqlDateAdapter)
            .registerTypeAdapter(OffsetDateTime.class, offsetDateTimeAdapter)
            .registerTypeAdapter(LocalDate.class, localDateAdapter)
            .registerTypeAdapter(byte[].class, byteArrayAdapter)
            .create();

    /**
     * Returns a fresh gson-fire GsonBuilder on every call, not tied to this instance's adapters,
     * so callers can add their own before create().
     */
    public static GsonBuilder createGson() {
        GsonFireBuilder fireBuilder = new GsonFireBuilder();
        return fireBuilder.createGsonBuilder();
    }

    /**
     * An unknown discriminator value throws IllegalArgumentException naming it instead of
     * returning null.
     */
    private static Class getModelClass(Map<String, Class> classByDiscriminatorValue, String discriminatorValue) {
        Class clazz = classByDiscriminatorValue.get(discriminatorValue);
        if (clazz == null) {
            throw new IllegalArgumentException("cannot determine model class of name: <" + discriminatorValue + ">");
        }
        return clazz;
    }

    /**
     * readElement must be a JSON object; a missing field throws IllegalArgumentException, and the
     * value comes back through getAsString, so a number 3 is returned as "3".
     */
    private static String getDiscriminatorValue(JsonElement readElement, String discriminatorField) {
        JsonElement element = readElement.getAsJsonObject().get(discriminatorField);
        if (element == null) {
            throw new IllegalArgumentException("missing discriminator field: <" + discriminatorField + ">");
        }
        return element.getAsString();
    }

    /**
     * A JsonParseException is rethrown unchanged unless returnType is String.class, in which case
     * the raw body is returned instead of the error.
     */
    public <T> T deserialize(String body, Type returnType) {
        try {
            if (lenient) {
                JsonReader jsonReader = new JsonReader(new StringReader(body));
                jsonReader.setLenient(true);
                return gson.fromJson(jsonReader, returnType);
            } else {
                return gson.fromJson(body, returnType);
            }
        } catch (JsonParseException e) {
            if (returnType.equals(String.class))
                return (T) body;
            else
                throw (e);
        }
    }

    public Gson getGson() {
        return gson;
    }

    public String serialize(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * Changes the format on the adapter already registered with the Gson; passing null goes back
     * to ISO 8601.
     */
    public JSON setDateFormat(DateFormat dateFormat) {
        dateAdapter.setDateFormat(dateFormat);
        return this;
    }

    /**
     * Swaps the Gson used by serialize, deserialize and getGson; the adapters in this class's
     * fields only apply to it if it was built with those same instances.
     */
    public JSON setGson(Gson gson) {
        this.gson = gson;
        return this;
    }

    public JSON setLenient(boolean lenient) {
        this.lenient = lenient;
        return this;
    }

    /**
     * Like the other format setters, this mutates the registered adapter and returns this for
     * chaining.
     */
    public JSON setLocalDateFormat(DateTimeFormatter dateFormat) {
        localDateAdapter.setFormatter(dateFormat);
        return this;
    }

    public JSON setOffsetDateTimeFormat(DateTimeFormatter dateFormat) {
        offsetDateTimeAdapter.setFormatter(dateFormat);
        return this;
    }

    public JSON setSqlDateFormat(DateFormat dateFormat) {
        sqlDateAdapter.setDateFormat(dateFormat);
        return this;
    }

    /**
     * Non-static inner class, so each instance belongs to a JSON object. Bytes are written as
     * standard base64, for example {1,2,3} as "AQID".
     */
    public class ByteArrayAdapter extends TypeAdapter<byte[]> {

        @Override
        public void write(JsonWriter out, byte[] value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(ByteString.of(value).base64());
            }
        }

        @Override
        public byte[] read(JsonReader in) throws IOException {
            switch (in.peek()) {
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    String bytesAsBase64 = in.nextString();
                    ByteString byteString = ByteString.decodeBase64(bytesAsBase64);
                    // decodeBase64 returns null instead of throwing for text that is not base64,
                    // so that case becomes a JsonParseException quoting the value.
                    if (byteString == null) {
                        throw new JsonParseException("invalid base64 value: <" + bytesAsBase64 + ">");
                    }
                    return byteString.toByteArray();
            }
        }
    }

    /**
     * Gson TypeAdapter for Date type
     */
    public static class DateTypeAdapter extends TypeAdapter<Date> {
        private DateFormat dateFormat;

        public DateTypeAdapter() {
        }

        public DateTypeAdapter(DateFormat dateFormat) {
            this.dateFormat = dateFormat;
        }

        public void setDateFormat(DateFormat dateFormat) {
            this.dateFormat = dateFormat;
        }

        @Override
        public void write(JsonWriter out, Date date) throws IOException {
            if (date == null) {
                out.nullValue();
            } else {
                String value;
                // A configured format wins; otherwise ISO8601Utils writes UTC ISO 8601 with
                // milliseconds.
                if (dateFormat != null) {
                    value = dateFormat.format(date);
                } else {
                    value = ISO8601Utils.format(date, true);
                }
                out.value(value);
            }
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            try {
                switch (in.peek()) {
                    case NULL:
                        in.nextNull();
                        return null;
                    default:
                        String date = in.nextString();
                        try {
                            if (dateFormat != null) {
                                return dateFormat.parse(date);
                            }
                            // Without a format, ISO 8601 parsing starts at position 0; both paths
                            // turn ParseException into JsonParseException.
                            return ISO8601Utils.parse(date, new ParsePosition(0));
                        } catch (ParseException e) {
                            throw new JsonParseException(e);
                        }
                }
            } catch (IllegalArgumentException e) {
                throw new JsonParseException(e);
            }
        }
    }

    /**
     * Gson TypeAdapter for java.sql.Date type
     * If the dateFormat is null, ISO8601Utils is used for parsing.
     */
    public static class SqlDateTypeAdapter extends TypeAdapter<java.sql.Date> {
        private DateFormat dateFormat;

        public SqlDateTypeAdapter() {
        }

        public SqlDateTypeAdapter(DateFormat dateFormat) {
            this.dateFormat = dateFormat;
        }

        public void setDateFormat(DateFormat dateFormat) {
            this.dateFormat = dateFormat;
        }

        @Override
        public void write(JsonWriter out, java.sql.Date date) throws IOException {
            if (date == null) {
                out.nullValue();
            } else {
                String value;
                if (dateFormat != null) {
                    value = dateFormat.format(date);
                } else {
                    // Without a format, java.sql.Date.toString() writes the yyyy-mm-dd form.
                    value = date.toString();
                }
                out.value(value);
            }
        }

        @Override
        public java.sql.Date read(JsonReader in) throws IOException {
            switch (in.peek()) {
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    String date = in.nextString();
                    try {
                        if (dateFormat != null) {
                            // Both branches parse to milliseconds and wrap them in java.sql.Date;
                            // unlike DateTypeAdapter, an IllegalArgumentException here is not
                            // converted to JsonParseException.
                            return new java.sql.Date(dateFormat.parse(date).getTime());
                        }
                        return new java.sql.Date(ISO8601Utils.parse(date, new ParsePosition(0)).getTime());
                    } catch (ParseException e) {
                        throw new JsonParseException(e);
                    }
            }
        }
    }

    /**
     * Gson TypeAdapter for JSR310 OffsetDateTime type
     */
    public static class OffsetDateTimeTypeAdapter extends TypeAdapter<OffsetDateTime> {

        private DateTimeFormatter formatter;

        public OffsetDateTimeTypeAdapter() {
            this(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        }

        public OffsetDateTimeTypeAdapter(DateTimeFormatter formatter) {
            this.formatter = formatter;
        }

        public void setFormatter(DateTimeFormatter formatter) {
            this.formatter = formatter;
        }

        @Override
        public void write(JsonWriter out, OffsetDateTime date) throws IOException {
            if (date == null) {
                out.nullValue();
            } else {
                out.value(formatter.format(date));
            }
        }

        @Override
        public OffsetDateTime read(JsonReader in) throws IOException {
            switch (in.peek()) {
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    String date = in.nextString();
                    // ISO_OFFSET_DATE_TIME, the default formatter, accepts Z or +00:00 but not
                    // +0000, so a trailing +0000 (five characters, hence length - 5) is replaced
                    // by Z; any other offset is passed through unchanged.
                    if (date.endsWith("+0000")) {
                        date = date.substring(0, date.length() - 5) + "Z";
                    }
                    // Text the formatter cannot parse throws threeten's DateTimeParseException,
                    // which is not wrapped in JsonParseException.
                    return OffsetDateTime.parse(date, formatter);
            }
        }
    }

    /**
     * Gson TypeAdapter for JSR310 LocalDate type
     */
    public class LocalDateTypeAdapter extends TypeAdapter<LocalDate> {

        /**
         * Non-static inner class like ByteArrayAdapter; the formatter defaults to ISO_LOCAL_DATE,
         * the yyyy-MM-dd form.
         */
        private DateTimeFormatter formatter;

        public LocalDateTypeAdapter() {
            this(DateTimeFormatter.ISO_LOCAL_DATE);
        }

        public LocalDateTypeAdapter(DateTimeFormatter formatter) {
            this.formatter = formatter;
        }

        public void setFormatter(DateTimeFormatter formatter) {
            this.formatter = formatter;
        }

        @Override
        public void write(JsonWriter out, LocalDate date) throws IOException {
            if (date == null) {
                out.nullValue();
            } else {
                out.value(formatter.format(date));
            }
        }

        @Override
        public LocalDate read(JsonReader in) throws IOException {
            switch (in.peek()) {
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    String date = in.nextString();
                    // Parse failures throw DateTimeParseException unwrapped; setFormatter changes
                    // the accepted pattern for the registered instance.
                    return LocalDate.parse(date, formatter);
            }
        }
    }
}
