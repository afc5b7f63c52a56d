/*
 * A smoke run: it finds the launcher activity, lets its timed work run, follows the activity that
 * the launcher starts, then waits for the web view's first URL and prints what it sees. It asserts
 * nothing, so it fails only on an exception.
 */
package org.egret.launcher.lzjxjh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the app in its host, Robolectric, from the manifest's launcher intent, and prints what came of it. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Taking the class name from the launch intent keeps the test following whatever the
        // manifest declares.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(cls, launch).setup().get();
        System.out.println("started: " + splash.getClass().getName());
        // Two seconds of main-looper time lets the splash's delayed start of the next activity
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + ", it started: " + next.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // The platform WebView is the container's first child, and its shadow records the URLs it
        // loads.
        android.webkit.WebView view = (android.webkit.WebView) ((ViewGroup) web.findViewById(R.id.webView)).getChildAt(0);
        // Polls up to 100 times at 50 ms each, about five seconds, idling the main looper every
        // round so that loads posted from other threads get run.
        for (int i = 0; i < 100 && shadowOf(view).getLastLoadedUrl() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("permissions asked: " + String.join(", ", shadowOf(web).getLastRequestedPermission().requestedPermissions));
        System.out.println("web view loaded: " + shadowOf(view).getLastLoadedUrl());
        System.out.println("latest toast: " + ShadowToast.getTextOfLatestToast());
    }
}
