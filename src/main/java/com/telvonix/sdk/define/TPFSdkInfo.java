package com.telvonix.sdk.define;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Flat key/value bag passed between the game, the SDK modules and the channel. It is read from
 * and written to a JSON object; every value is kept as text, so a nested JSON value reads back
 * as its JSON text. Typed getters return null for an absent key.
 */
public class TPFSdkInfo {

    private final Map<String, String> values = new LinkedHashMap<>();

    public TPFSdkInfo() {
    }

    /**
     * Text that is not a JSON object leaves the bag empty.
     */
    public TPFSdkInfo(String json) {
        if (json == null || json.isEmpty()) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // JSON null values are skipped, so contains() is false for them instead of holding
                // the text "null".
                if (!object.isNull(key)) {
                    // Other values become text: 5 becomes "5", true becomes "true", and a nested
                    // object becomes its JSON text.
                    values.put(key, String.valueOf(object.get(key)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public String getString(String key) {
        return values.get(key);
    }

    public Integer getInt(String key) {
        String value = values.get(key);
        // Spaces are trimmed first, so " 7 " reads as 7; text that is not a whole number throws
        // NumberFormatException.
        return value == null ? null : Integer.valueOf(value.trim());
    }

    public Long getLong(String key) {
        String value = values.get(key);
        return value == null ? null : Long.valueOf(value.trim());
    }

    public Boolean getBoolean(String key) {
        String value = values.get(key);
        // Any text other than "true", in any letter case, reads as false, not null.
        return value == null ? null : Boolean.valueOf(value.trim());
    }

    public String toJson() {
        // Every value is written as a JSON string, so a number read in as 5 is written back as
        // "5".
        return new JSONObject(values).toString();
    }

    @Override
    public String toString() {
        return toJson();
    }
}
