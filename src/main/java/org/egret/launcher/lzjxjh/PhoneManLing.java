/*
 * The bridge the page reaches through the web view's JavaScript interface; every method passes its
 * arguments unchanged to the one listener given at construction. The callbackId lets the listener
 * answer the matching page request later. Android runs these methods on a WebView background
 * thread, not the main thread, so listener code that touches views has to move onto the main
 * thread, for example through MLSDK.runOnMainThread.
 */
package org.egret.launcher.lzjxjh;

import android.webkit.JavascriptInterface;

/**
 * The object the game page calls as PhoneManLing; each call is handed on to the listener.
 */
public class PhoneManLing {
    private final WebJsListener listener;

    public PhoneManLing(WebJsListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void getPhoneParam(String callbackId) {
        listener.getPhoneParam(callbackId);
    }

    @JavascriptInterface
    public void openLogin(String callbackId) {
        listener.openLogin(callbackId);
    }

    @JavascriptInterface
    public void switchAccount(String callbackId) {
        listener.switchAccount(callbackId);
    }

    @JavascriptInterface
    public void logout(String callbackId) {
        listener.logout(callbackId);
    }

    @JavascriptInterface
    public void userCenter(String callbackId) {
        listener.userCenter(callbackId);
    }

    @JavascriptInterface
    public void openCharge(String callbackId, String query) {
        listener.openCharge(callbackId, query);
    }

    @JavascriptInterface
    public void submitExtraData(String callbackId, String extraData) {
        listener.submitExtraData(callbackId, extraData);
    }

    @JavascriptInterface
    public void reload() {
        listener.reload();
    }
}
