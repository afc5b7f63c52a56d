/*
 * Feature tests for the game activity, driven through GameTestBase's startGame, page, lastUrl and
 * idle. They cover the splash to web hand-off, permissions and channel init, lifecycle forwarding
 * to MLSDK's activity callback, and each page call with its nativeCallback answer. Channel results
 * are checked through recorded fields such as Payment's orderInfo and User's gameRoleInfo. Delays
 * are measured in main-looper milliseconds through idle. MLJsActivity's static login and click
 * state can outlive a test, so tests that depend on it reset it first with setStatic.
 */
package org.egret.launcher.lzjxjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melredor.sdk.MLActivityCallbackAdapter;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.QuickUSDK;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

public class FeaturesTest extends GameTestBase {

    /**
     * Within 2000 ms of main-looper time the splash must have started WebActivity and be
     * finishing, so a longer splash delay would fail here.
     */
    @Test
    public void launchShowsSplashThenStartsWebActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        View content = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Color.WHITE, ((ColorDrawable) content.getBackground()).getColor());
        idle(2000);
        assertEquals(WebActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * The picture must still show right after start and be INVISIBLE, not GONE, by 3000 ms, so it
     * keeps its layout space.
     */
    @Test
    public void gamePageLoadsGameUrlAndHidesSplashPicture() throws Exception {
        startGame(true);
        assertEquals(GAME_URL, lastUrl());
        View picture = activity.findViewById(R.id.imageView);
        assertEquals(View.VISIBLE, picture.getVisibility());
        idle(3000);
        assertEquals(View.INVISIBLE, picture.getVisibility());
    }

    @Test
    public void channelInitsOnceThePermissionsAreGranted() throws Exception {
        startGame(false);
        // All base permissions go out in one request.
        assertEquals(PERMISSIONS.length, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        // another request's answer, and a cancelled request, leave the channel waiting
        activity.onRequestPermissionsResult(2, PERMISSIONS, new int[] {0, 0});
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // Code 1 with both results 0, which is PackageManager.PERMISSION_GRANTED, is the answer
        // that starts the channel and brings its toast.
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[] {0, 0});
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lifecycleEventsReachTheActivityCallback() throws Exception {
        final List<String> events = new ArrayList<>();
        // The callback is set after create, so onCreate is not in the expected list.
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class).create();
        MLSDK.getInstance().setActivityCallback(new MLActivityCallbackAdapter() {
            @Override public void onStart() { events.add("start"); }
            @Override public void onResume() { events.add("resume"); }
            @Override public void onPause() { events.add("pause"); }
            @Override public void onStop() { events.add("stop"); }
            @Override public void onRestart() { events.add("restart"); }
            @Override public void onDestroy() { events.add("destroy"); }
            @Override public void onNewIntent(Intent intent) { events.add("newIntent"); }
            @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { events.add("result" + requestCode); }
            @Override public void onConfigurationChanged(Configuration newConfig) { events.add("config"); }
            @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { events.add("permissions"); }
        });
        controller.start().resume().pause().stop().restart().newIntent(new Intent());
        WebActivity activity = controller.get();
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        activity.onConfigurationChanged(new Configuration());
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[] {0, 0});
        controller.destroy();
        // A second start follows restart because restarting runs the activity's start again; the
        // permission answer is forwarded like any other event.
        assertEquals("[start, resume, pause, stop, restart, start, newIntent, result7, config, permissions, destroy]", events.toString());
    }

    @Test
    public void pageGetsDeviceData() throws Exception {
        // Gives Settings.Secure an Android ID, so the uuid field has a value to read.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        startGame(true);
        page.getPhoneParam("d1");
        String url = lastUrl();
        // The JSON answer is sent as a double-quoted JavaScript string, so its own quotes appear
        // escaped as \" in the URL, which is what the key checks look for. Spellings such as
        // macAdress must match exactly.
        assertTrue(url, url.startsWith("javascript:(function(){ window.MLSdk.nativeCallback( \"d1\",'success', "));
        for (String key : new String[] {"imei", "uuid", "macAdress", "deviceModel", "OSVersion"}) {
            assertTrue(key, url.contains("\\\"" + key + "\\\""));
        }
    }

    @Test
    public void loginGivesPageTokenAndUserId() throws Exception {
        startGame(true);
        page.openLogin("l1");
        // the page asks for device data before the login answers
        page.getPhoneParam("d1");
        // The device data answer is loaded at once, while the login answer needs up to 600 ms, so
        // the last URL is the login's callback l1.
        idle(600);
        String url = lastUrl();
        assertTrue(url, url.contains("nativeCallback( \"l1\",'success', \"{\\\"token\\\": \\\""));
        assertTrue(url, url.contains("\\\"userID\\\": \\\""));
        assertTrue(QuickUSDK.getInstance().isLogined());
    }

    @Test
    public void tapWhileLoginPendingLogsInAgainButNotOnFastTap() throws Exception {
        // Resets the statics so an earlier test's login state or click time cannot decide what
        // this test sees.
        setStatic("isLogined", false);
        setStatic("lastClickTime", 0L);
        startGame(false);
        login("t1");
        // After startGame(false), this login ends with the failure toast.
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        // A tap while the user is not logged in starts a login, which shows one more toast.
        tap();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // The second tap lands within isFastClick's window, so nothing new is shown.
        tap();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void switchAccountGivesNewTokenAndChannelSwitchReloads() throws Exception {
        startGame(true);
        login("s1");
        String first = lastUrl();
        // Switching from the page answers success with a new callback URL and shows no logout
        // toast.
        page.switchAccount("s1");
        assertTrue(lastUrl().contains("'success'"));
        assertNotEquals(first, lastUrl());
        assertNotEquals("退出帐号成功", ShadowToast.getTextOfLatestToast());
        // A switch reported by the channel itself, unlike the page's, shows its toast and reloads
        // GAME_URL.
        QuickSDK.getInstance().switchAccountNotifier.onSuccess(new UserInfo("u2", "n2", "t2"));
        assertEquals("切换成功，重启游戏", ShadowToast.getTextOfLatestToast());
        assertEquals(GAME_URL, lastUrl());
    }

    @Test
    public void logoutToastsAndReloadsFirstUrl() throws Exception {
        startGame(true);
        login("o1");
        // Logout shows its toast and reloads GAME_URL from the start.
        page.logout("o2");
        assertEquals("退出帐号成功", ShadowToast.getTextOfLatestToast());
        assertEquals(GAME_URL, lastUrl());
    }

    @Test
    public void userCenterIsNotSupported() throws Exception {
        startGame(true);
        page.userCenter("u1");
        // An unsupported call answers 'fail' with a single-quoted message instead of JSON.
        assertEquals("javascript:(function(){ window.MLSdk.nativeCallback( \"u1\",'fail', '不支持打开用户中心'); })()", lastUrl());
    }

    @Test
    public void payHandsOrderToChannelUnpaidThenPaid() throws Exception {
        startGame(true);
        login("p1");
        // Payment.paid picks the outcome the channel reports for the next charge.
        Payment.getInstance().paid = false;
        page.openCharge("p2", "pay?productId=gold&price=605&roleID=r1&roleLevel=3&serverID=s1&vip=2");
        // The count of 60 is 605/10 with the remainder dropped, and the amount of 6.05 is 605/100;
        // the order id is also sent as extrasParams.
        assertEquals(1, logged("onResult:pay fail"));
        OrderInfo order = Payment.getInstance().orderInfo;
        assertEquals("gold", order.goodsID);
        assertEquals(60, order.count);
        assertEquals(6.05, order.amount, 1e-9);
        assertEquals(order.cpOrderID, order.extrasParams);
        Payment.getInstance().paid = true;
        // The flag is reset in finally, so a failure here cannot leave later tests with successful
        // payments.
        try {
            // A query with no roleID, serverID or vip still goes through.
            page.openCharge("p3", "pay?productId=gold&price=600&roleLevel=3");
        } finally {
            Payment.getInstance().paid = false;
        }
        assertEquals(1, logged("onResult:pay suc"));
        // Each charge gets a fresh order id from MelreDorPay.
        assertNotEquals(order.cpOrderID, Payment.getInstance().orderInfo.cpOrderID);
    }

    @Test
    public void roleDataReachesChannel() throws Exception {
        startGame(true);
        // dataType 2 marks a role creation; the roleCTime of 1500000000123 ms reaches the channel
        // as 1500000000 seconds, with the last three digits dropped.
        page.submitExtraData("r1", "?dataType=2&serverID=s1&roleID=r9&roleName=hero&roleLevel=1&roleCTime=1500000000123");
        assertEquals("javascript:(function(){ window.MLSdk.nativeCallback( \"r1\",'success', ''); })()", lastUrl());
        assertTrue(User.getInstance().createRole);
        assertEquals("s1", User.getInstance().gameRoleInfo.serverID);
        assertEquals("r9", User.getInstance().gameRoleInfo.gameRoleID);
        assertEquals("1500000000", User.getInstance().gameRoleInfo.roleCreateTime);
        // dataType 4 is not a creation, and the level is passed as the string "2".
        page.submitExtraData("r2", "?dataType=4&serverID=s1&roleID=r9&roleLevel=2");
        assertFalse(User.getInstance().createRole);
        assertEquals("2", User.getInstance().gameRoleInfo.gameUserLevel);
    }

    @Test
    public void loadErrorShowsErrorPageAndReloadsFailedUrl() throws Exception {
        startGame(true);
        String failed = "http://game.example/failed.html";
        // Code -2 is WebViewClient.ERROR_HOST_LOOKUP; the error page is loaded as data, and its
        // content calls PhoneManLing.reload().
        shadowOf(web()).getWebViewClient().onReceivedError(web(), -2, "net::ERR_NAME_NOT_RESOLVED", failed);
        assertTrue(shadowOf(web()).getLastLoadDataWithBaseURL().data.contains("PhoneManLing.reload()"));
        page.reload();
        assertEquals(failed, lastUrl());
        // A page call made after the reload must not load anything over the failed URL, even after
        // a second of main-looper time.
        page.getPhoneParam("e1");
        idle(1000);
        assertEquals(failed, lastUrl());
    }

    @Test
    public void backKeyAsksThenExits() throws Exception {
        startGame(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage());
        final int[] exitStatus = {-1};
        // A temporary SecurityManager catches System.exit. checkPermission allows everything, so
        // the manager can be put back, and checkExit records the status and throws, so the test
        // JVM keeps running.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // idle(0) runs any exit work that the click posted to the main looper.
            idle(0);
        } catch (SecurityException expected) {
            // the process would end here
        } finally {
            System.setSecurityManager(previous);
        }
        // The exit status must be 0, and the activity must be finishing before the process would
        // end.
        assertEquals(0, exitStatus[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keyboardHeightReachesPage() throws Exception {
        startGame(true);
        View decor = activity.getWindow().getDecorView();
        // The keyboard watch starts once the page has finished loading.
        shadowOf(web()).getWebViewClient().onPageFinished(web(), GAME_URL);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        // While the display is as tall as the decor view, the height is sent as the bare number 0.
        assertEquals("javascript:game.keyboard_show(0)", shadowOf(web()).getLastEvaluatedJavascript());
        int height = decor.getHeight();
        // the keyboard takes the lower half of the display
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height / 2);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        // For example, a decor height of 800 gives a display of 400 and keyboard_show('400'),
        // while 801 gives '401' because height/2 rounds down; non-zero heights are sent quoted.
        assertEquals("javascript:game.keyboard_show('" + (height - height / 2) + "')", shadowOf(web()).getLastEvaluatedJavascript());
    }

    @Test
    public void helpers() throws Exception {
        // URLRequest splits after '?', percent-decodes the values, gives a key without '=' an
        // empty value, and returns null when there is no query.
        Map<String, String> query = MLJsActivity.URLRequest("x?a=1&b=%E4%BD%A0&c");
        assertEquals("1", query.get("a"));
        assertEquals("你", query.get("b"));
        assertEquals("", query.get("c"));
        assertEquals(null, MLJsActivity.URLRequest("x"));
        // getJson returns an asset's text, or an empty string when the asset is missing.
        assertTrue(MLJsActivity.getJson("ml_sdk_params.properties", RuntimeEnvironment.getApplication()).contains("quickProductCode="));
        assertEquals("", MLJsActivity.getJson("missing.json", RuntimeEnvironment.getApplication()));
        // With lastClickTime at 0 the first click is not fast, and a second click right after it
        // is.
        setStatic("lastClickTime", 0L);
        assertFalse(MLJsActivity.isFastClick());
        assertTrue(MLJsActivity.isFastClick());
        startGame(true);
        assertFalse(QuickUSDK.getInstance().isLogined());
        login("h1");
        com.melredor.sdk.MLPayParams params = new com.melredor.sdk.MLPayParams();
        params.setPrice(1000);
        // toChannelPayExt with a price of 1000 sends a count of 100 and the params' own order id.
        QuickUSDK.getInstance().toChannelPayExt(activity, params, null);
        assertEquals(100, Payment.getInstance().orderInfo.count);
        assertEquals(params.getOrderID(), Payment.getInstance().orderInfo.cpOrderID);
    }

    /**
     * A single ACTION_DOWN at (1, 1) with no matching UP; the down time and the event time are
     * both now.
     */
    private void tap() {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /**
     * Sets a private static of MLJsActivity by reflection; the null target is allowed because the
     * field is static.
     */
    static void setStatic(String name, Object value) throws Exception {
        Field field = MLJsActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
