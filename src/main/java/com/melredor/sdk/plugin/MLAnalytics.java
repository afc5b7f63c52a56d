/*
 * A lazily built single instance that keeps no state; logout writes one debug line under the tag
 * MLAnalytics.
 */
package com.melredor.sdk.plugin;

import android.util.Log;

/**
 * Analytics of the SDK: no analytics service is configured, so events are only logged.
 */
public class MLAnalytics {
    private static MLAnalytics instance;

    private MLAnalytics() {
    }

    public static MLAnalytics getInstance() {
        if (instance == null) {
            instance = new MLAnalytics();
        }
        return instance;
    }

    public void logout() {
        Log.d("MLAnalytics", "logout");
    }
}
