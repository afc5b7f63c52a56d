/*
 * A read-only view over the Properties that MLSDK.init loaded; getString returns null for any
 * absent key, including when the file failed to load.
 */
package com.melredor.sdk;

import java.util.Properties;

/**
 * SDK params read from the assets file.
 */
public class MLSDKParams {
    private final Properties properties;

    public MLSDKParams(Properties properties) {
        this.properties = properties;
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }
}
