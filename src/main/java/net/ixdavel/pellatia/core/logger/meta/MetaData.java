/*
 * Holds a named source plus a string-keyed map of logging values, which toString renders as JSON;
 * put ignores null keys and replaces null or empty text values with a placeholder.
 */
package net.ixdavel.pellatia.core.logger.meta;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class MetaData {
    private String source = "no_source";
    /**
     * getContent returns this map itself, so callers can change it; a HashMap keeps no insertion
     * order.
     */
    private final Map<String, Object> content = new HashMap<>();
    private boolean mGrouped = true;

    public MetaData(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public Map<String, Object> getContent() {
        return content;
    }

    public void put(String key, Object value) {
        if (key == null) {
            return;
        }

        // A null value, or a zero-length CharSequence such as an empty StringBuilder, is stored as
        // "no value" instead.
        if (isEmptyString(value)) {
            value = "no value";
        }

        content.put(key, value);
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    boolean isEmptyString(Object value) {
        return value == null || (value instanceof CharSequence && ((CharSequence) value).length() == 0);
    }

    public boolean isGrouped() {
        return mGrouped;
    }

    public void setGrouped(boolean grouped) {
        mGrouped = grouped;
    }

    @Override
    public String toString() {
        // A new Gson instance serialises the content map on every call.
        return "MetaData{" +
                "source='" + source + '\'' +
                ", content=" + new Gson().toJson(content) +
                '}';
    }
}
