/*
 * Declares only the constructor that layout inflation uses, so instances come from XML with
 * attributes rather than from code with a context alone.
 */
package org.egret.launcher.lzjxjh.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The game's web view in layout activity_web.
 */
public class X5WebView extends WebView {
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
