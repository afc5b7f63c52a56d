/*
 * A string map filled by setParam, where a repeated key keeps only its last value; the getter
 * hands out the live map, not a copy.
 */
package com.melredor.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Role data of the game, by name.
 */
public class MLUserExtraData {
    private final Map<String, String> params = new HashMap<String, String>();

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getMapUserExtraData() {
        return params;
    }
}
