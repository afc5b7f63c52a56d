/*
 * Gives a channel one object through which MLSDK forwards the activity's lifecycle, new intent,
 * activity result, configuration and permission result events. MLSDK holds a single adapter, so
 * setting a new one replaces the last, and a subclass overrides only the events it needs.
 */
package com.melredor.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity events handed on by MLSDK; each does nothing unless a channel overrides it.
 */
public class MLActivityCallbackAdapter {
    public void onCreate() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
