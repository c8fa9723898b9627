package com.zallerio.basecode.segmentAnalytics;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * A map whose string form is a JSON object, as the analytics context and product lists carry it.
 */
public class CustomHashMap<K, V> extends HashMap<K, V> {

    @Override
    public String toString() {
        // Each call copies the map into a new JSONObject, so the text reflects the entries as they
        // are now.
        return new JSONObject(this).toString();
    }
}
