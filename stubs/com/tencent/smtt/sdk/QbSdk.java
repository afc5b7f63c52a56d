/*
 * Stand-in for the X5 web engine (a renderer), which no registry here serves: only the members the
 * app calls, handed on to Android's own android.webkit.WebView.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

/** No X5 core is here: the view init reports false and the system web view is used. */
public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
