/*
 * Stand-in for the X5 web engine (a renderer), which no registry here serves: only the members the
 * app calls, handed on to Android's own android.webkit.WebView.
 */
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

/** A response the app may serve for a request, as Android's. */
public class WebResourceResponse extends android.webkit.WebResourceResponse {
    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
