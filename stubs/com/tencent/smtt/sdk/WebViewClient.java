/*
 * Stand-in for the X5 web engine (a renderer), which no registry here serves: only the members the
 * app calls, handed on to Android's own android.webkit.WebView.
 */
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/** Page events, fed from Android's web view client; each does nothing by default. */
public class WebViewClient {
    public void onPageFinished(WebView view, String url) {
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
