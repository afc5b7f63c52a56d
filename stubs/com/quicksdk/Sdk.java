/*
 * Stand-in for the channel SDK (sign-in and billing), which no registry here serves:
 * only the members the app calls, written from its callers.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/** Init needs a product code and key; the activity events do nothing. */
public class Sdk {
    private static Sdk instance;

    /** The activity the SDK was inited for; login works only there. */
    Activity initedActivity;

    public static Sdk getInstance() {
        if (instance == null) {
            instance = new Sdk();
        }
        return instance;
    }

    public void onCreate(Activity activity) {
    }

    public void init(Activity activity, String productCode, String productKey) {
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
            initedActivity = null;
            QuickSDK.getInstance().initNotifier.onFailed("product code or key missing", "");
            return;
        }
        initedActivity = activity;
        QuickSDK.getInstance().initNotifier.onSuccess();
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void exit(Activity activity) {
        QuickSDK.getInstance().exitNotifier.onSuccess();
    }
}
