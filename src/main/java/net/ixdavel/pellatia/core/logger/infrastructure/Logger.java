/*
 * Declares leveled logging with format arguments, a callback for failed logging, and EntryBuilder,
 * which collects key/value pairs and renders them as one JSON object string through Gson. Callers
 * chain the add overloads, each returning the same builder, then call build; nested builders, JSON
 * elements and throwables become nested objects or text. OnlineLogger implements these levels as
 * no-ops and passes failures to LoggingFailedListener.
 */
package net.ixdavel.pellatia.core.logger.infrastructure;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

@Deprecated
public interface Logger {

    void d(final String tag, final String message, final Object... args);

    void e(final String tag, final String message, final Object... args);

    void e(final Throwable t);

    void i(final String tag, final String message, final Object... args);

    void v(final String tag, final String message, final Object... args);

    void w(final String tag, final String message, final Object... args);

    interface LoggingFailedListener {

        void onLoggingFailed(final Exception exception, final String log);
    }

    class EntryBuilder {

        /**
         * Insertion order is kept, so JSON keys come out in the order added; adding an existing
         * key replaces its value but keeps its first position.
         */
        Map<String, Object> logs = new LinkedHashMap<>();

        private final Gson gson = new GsonBuilder().create();

        public static EntryBuilder getNewInstance() {
            return new EntryBuilder();
        }

        private boolean hasLogs() {
            return !logs.isEmpty();
        }

        /**
         * Null or empty values become "no value", so add("Brand", "") still writes the Brand key.
         */
        public EntryBuilder add(String key, String value) {

            if (value == null || value.isEmpty()) {
                value = "no value";
            }

            logs.put(key, value);
            return this;
        }

        public String build() {

            if (hasLogs()) {
                JsonObject jsonObject = new JsonObject();

                // Add every element to the JsonObject
                for (String key : logs.keySet()) {
                    Object value = logs.get(key);

                    // If value is a primitive, just add it
                    if (isPrimitive(value)) {
                        // String, Double and Integer all become JSON strings through toString, so
                        // 3 is written as "3".
                        addPromitiv(jsonObject, key, value);

                        // If the value is of the same type like this class,
                        // we have to create a JsonObject from it.
                    } else if (value instanceof EntryBuilder) {

                        addEntryBuilderContent(jsonObject, key, (EntryBuilder) value);

                        // If the value is a jsonElement, just add it
                    } else if (value instanceof JsonElement) {
                        addJsonElement(jsonObject, key, (JsonElement) value);
                    } else {

                        // Add the object to the JsonObject;
                        addJsonObject(jsonObject, key, value);
                    }
                }
                return jsonObject.toString();
            }

            return "";
        }

        /**
         * Values whose Gson tree is not a JSON object, such as null, a Long, a Boolean or a list,
         * make getAsJsonObject throw; the exception is printed and the key is left out.
         */
        private void addJsonObject(JsonObject jsonObject, String key, Object value) {

            try {

                // Convert the JsonElement to a JsonObject
                JsonObject object = gson.toJsonTree(value).getAsJsonObject();

                // Add the object to the JsonObject;
                jsonObject.getAsJsonObject().add(key, object);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private boolean isPrimitive(Object value) {

            return (value instanceof String)
                    || (value instanceof Double)
                    || (value instanceof Integer);
        }

        private void addPromitiv(JsonObject jsonObject, String key, Object value) {

            jsonObject.getAsJsonObject()
                    .addProperty(key, value.toString());
        }

        /**
         * The nested builder is built and reparsed into a JsonObject; an empty nested builder is
         * skipped, so its key is absent and the empty string is never parsed.
         */
        private void addEntryBuilderContent(JsonObject rootObject, String key, EntryBuilder entryBuilder) {

            if (entryBuilder.hasLogs()) {
                String content = entryBuilder.build();
                JsonObject jsonObject = new JsonParser().parse(content).getAsJsonObject();

                // Add the object to the JsonObject;
                rootObject.getAsJsonObject().add(key, jsonObject);
            }
        }

        private void addJsonElement(JsonObject jsonObject, String key, JsonElement jsonElement) {

            jsonObject.getAsJsonObject().add(key, jsonElement);
        }

        /**
         * Stores the stack trace as plain text; a null throwable stores "No StackTrace found".
         */
        public EntryBuilder add(String key, Throwable t) {
            logs.put(key, getStackTraceString(t));
            return this;
        }

        /**
         * Writes a nested object under "Exception" with "StackTrace" and "Type", such as "class
         * java.io.IOException". For null, t.getClass() throws, so the catch stores the error
         * message as plain text instead.
         */
        public EntryBuilder add(Throwable t) {
            try {
                add(LogEntryKey.EXCEPTION, new EntryBuilder().add(LogEntryKey.STACK_TRACE, getStackTraceString(t))
                        .add("Type", t.getClass().toString()));
            } catch (Exception e) {
                add(LogEntryKey.EXCEPTION, "Could not add exception: " + e);
            }
            return this;
        }

        public EntryBuilder add(LogEntryKey.Subject subject) {
            // Null throws NullPointerException from Subject.valueOf and is not caught here.
            logs.put(LogEntryKey.SUBJECT, LogEntryKey.Subject.valueOf(subject));
            return this;
        }

        /**
         * A String argument selects this overload over add(Object), storing it under "Message"
         * without the "no value" replacement; a null message is later dropped by build.
         */
        public EntryBuilder add(String message) {
            logs.put(LogEntryKey.MESSAGE, message);
            return this;
        }

        public EntryBuilder add(String key, Object value) {
            // Subject values become display text here so build writes them as strings instead of
            // sending the enum to addJsonObject.
            if (value instanceof LogEntryKey.Subject) {
                logs.put(key, LogEntryKey.Subject.valueOf((LogEntryKey.Subject) value));
            } else {
                logs.put(key, value);
            }
            return this;
        }

        /**
         * Uses the simple class name as key, so add(Integer.valueOf(5)) writes "Integer":"5"; null
         * is ignored.
         */
        public EntryBuilder add(Object value) {
            if (value != null) {
                return this.add(value.getClass().getSimpleName(), value);
            } else {
                return this;
            }
        }

        private String getStackTraceString(Throwable t) {
            if (t == null) {
                return "No StackTrace found";
            }

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            return sw.toString();
        }
    }
}
