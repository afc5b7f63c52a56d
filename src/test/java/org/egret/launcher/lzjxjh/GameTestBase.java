/*
 * Launches WebActivity under Robolectric, optionally granting the two permissions first, then
 * takes the object registered as the "PhoneManLing" JavaScript interface on the Android web view
 * inside the R.id.webView layout. Tests drive the game through that object and read back the web
 * view's last loaded URL, the main looper's posted work and the "MLSDK" log.
 */
package org.egret.launcher.lzjxjh;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts WebActivity as the splash does and reads what the page and the user would see. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    static final String GAME_URL = "http://game.example/ag_patch/mini/h5/web/indexlz4.html";
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    WebActivity activity;
    PhoneManLing page;

    void startGame(boolean granted) throws InterruptedException {
        if (granted) {
            // Granted before the activity is built, so the permission checks made while it is set
            // up already see them.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        page = (PhoneManLing) shadowOf(web()).getJavascriptInterface("PhoneManLing");
        // Polls at most 200 times, with 20 ms of real sleep plus a run of due looper tasks each
        // time, so startup gets about 4 seconds. The loop ends quietly if GAME_URL never loads,
        // and the test's own asserts then fail.
        for (int i = 0; i < 200 && !GAME_URL.equals(lastUrl()); i++) {
            Thread.sleep(20);
            idle(0);
        }
    }

    android.webkit.WebView web() {
        return (android.webkit.WebView) ((ViewGroup) activity.findViewById(R.id.webView)).getChildAt(0);
    }

    String lastUrl() {
        return shadowOf(web()).getLastLoadedUrl();
    }

    /**
     * Moves the paused main looper's clock forward and runs every task due by then; idle(0) runs
     * only the tasks already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** How often the listener logged this result message. */
    static long logged(String message) {
        // Counts exact message matches only, so "onResult:pay fail" and "onResult:pay fail." are
        // counted apart.
        return ShadowLog.getLogsForTag("MLSDK").stream().filter(item -> item.msg.equals(message)).count();
    }

    void login(String id) {
        page.openLogin(id);
        idle(600);
    }
}
