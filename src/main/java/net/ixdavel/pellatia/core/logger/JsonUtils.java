/*
 * Static helpers for two JSON libraries. They merge and validate org.json objects given as text,
 * and they overwrite single properties or whole sets of entries in Gson JsonObject trees in place.
 * No method builds a new result object: the merge hands back its first argument, validation
 * returns a boolean, and the replace methods change the tree passed in. Callers therefore see
 * every change through their own references.
 */
package net.ixdavel.pellatia.core.logger;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
class JsonUtils {
    /**
     * No copy is made: json1 itself gains json2's missing keys and is returned, and keys already
     * in json1 keep their values. For example, {"a":1} merged with {"a":2,"b":3} becomes
     * {"a":1,"b":3}.
     */
    public static JSONObject mergeJSONObjects(JSONObject json1, JSONObject json2) throws JSONException {
        JSONObject mergeJSON = json1;
        Iterator<String> iter = json2.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            if (!mergeJSON.has(key)) {
                mergeJSON.put(key, json2.get(key));
            }
        }
        return mergeJSON;
    }

    /**
     * Accepts text that parses as a JSON object, or failing that as a JSON array. Anything else,
     * such as plain log text, yields false.
     */
    public static boolean isJsonValid(String json) {
        try {
            new JSONObject(json);
            return true;
        } catch (JSONException e) {
            return isJsonArray(json);
        }
    }

    private static boolean isJsonArray(String json) {
        try {
            new JSONArray(json);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public static void replaceProperty(JsonObject jsonContent, String property, Long value) {
        if (jsonContent.has(property)) {
            jsonContent.remove(property);
        }

        // A null value is written as an explicit JSON null, so the property is present afterwards
        // in either case rather than absent.
        if (value != null) {
            jsonContent.addProperty(property, value);
        } else {
            jsonContent.add(property, JsonNull.INSTANCE);
        }
    }

    public static void replaceProperty(JsonObject jsonContent, String property, Boolean value) {
        if (jsonContent.has(property)) {
            jsonContent.remove(property);
        }

        if (value != null) {
            jsonContent.addProperty(property, value);
        } else {
            jsonContent.add(property, JsonNull.INSTANCE);
        }
    }

    public static void replaceProperty(JsonObject jsonContent, String property, String value) {
        if (jsonContent.has(property)) {
            jsonContent.remove(property);
        }

        if (value != null) {
            jsonContent.addProperty(property, value);
        } else {
            jsonContent.add(property, JsonNull.INSTANCE);
        }
    }

    public static void replaceProperty(JsonObject jsonContent, String property, Double value) {
        if (jsonContent.has(property)) {
            jsonContent.remove(property);
        }

        if (value != null) {
            jsonContent.addProperty(property, value);
        } else {
            jsonContent.add(property, JsonNull.INSTANCE);
        }
    }

    /**
     * Overwrites every key of what in where and leaves keys found only in where untouched. For
     * example, where {"a":1,"c":5} and what {"a":2} give {"a":2,"c":5}.
     */
    public static void replace(JsonObject where, JsonObject what) {
        for (Map.Entry<String, JsonElement> entry : what.entrySet()) {
            if (where.has(entry.getKey())) {
                where.remove(entry.getKey());
            }

            where.add(entry.getKey(), entry.getValue());
        }
    }
}
