/*
 * Each test starts the game, then acts through the page bridge (openLogin, openCharge,
 * submitExtraData), or calls the channel SDK's registered notifiers directly as the channel would.
 * It then checks MLSDK log counts, the latest toast, the last URL loaded into the web view, or
 * what the SDK singletons recorded. Those singletons (QuickSDK, User, Payment) keep their fields
 * between calls, which is why roleDataEventNames clears gameRoleInfo itself.
 */
package org.egret.launcher.lzjxjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.melredor.sdk.MLSDKParams;
import com.melredor.sdk.QuickUSDK;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;

import java.util.Properties;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class RulesTest extends GameTestBase {
    private static final String NO_NETWORK = "onResult:The network now is unavailable";

    @Test
    public void noNetworkStopsLoginAndPay() throws Exception {
        startGame(true);
        login("n1");
        // A null active network makes the device look offline. After that, the charge and the
        // second login each log NO_NETWORK once, so the count goes from 1 to 2. No "pay fail"
        // shows the charge stopped before Payment, which would report failure because paid is
        // unset.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        page.openCharge("n2", "?productId=gold&price=600&roleLevel=1");
        assertEquals(1, logged(NO_NETWORK));
        assertEquals(0, logged("onResult:pay fail"));
        login("n3");
        assertEquals(2, logged(NO_NETWORK));
    }

    @Test
    public void payBeforeLoginIsRefused() throws Exception {
        startGame(true);
        page.openCharge("p1", "?productId=gold&price=600&roleLevel=1");
        assertEquals(1, logged("onResult:The sdk is not logined."));
        assertEquals(0, logged("onResult:pay fail"));
    }

    @Test
    public void cancelledLoginOrEmptyTokenFails() throws Exception {
        startGame(true);
        // Calls the notifier the app registered during startup; it would be null, and this line
        // would throw, if the app had not registered one.
        QuickSDK.getInstance().loginNotifier.onCancel();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(QuickUSDK.getInstance().isLogined());
        // The third UserInfo argument is the token; an empty one must give the token toast, and
        // the page stays on GAME_URL rather than loading anything else.
        QuickSDK.getInstance().loginNotifier.onSuccess(new UserInfo("u1", "n1", ""));
        assertEquals("获取Token失败", ShadowToast.getTextOfLatestToast());
        assertEquals(GAME_URL, lastUrl());
    }

    @Test
    public void deniedPermissionsAreAskedAgain() throws Exception {
        startGame(false);
        // With the rationale set to true, Android would still prompt, so a denial (-1 is
        // PERMISSION_DENIED) should lead to a new request object.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[] {-1, -1});
        assertEquals("请打开读写储存权限和读取手机状态权限后重试", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest second = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(first, second);
        // denied for good: Android shows no prompt, so the request is not made again
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], false);
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[] {-1, -1});
        assertSame(second, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void channelInitFailsWithoutProductCodeAndKey() throws Exception {
        startGame(true);
        // Params built from empty Properties carry no product code or key. Sdk.init calls
        // initNotifier.onFailed when either is empty, and the granted result (0 is
        // PERMISSION_GRANTED) that follows must end in the init-failure toast.
        QuickUSDK.getInstance().initSDK(new MLSDKParams(new Properties()));
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[] {0, 0});
        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badPayQueryReloadsFirstUrl() throws Exception {
        startGame(true);
        login("b1");
        // The query lacks its leading "?"; later, price "six" is not a number. Both cases must
        // leave the page reloaded at GAME_URL instead of charging.
        page.openCharge("b2", "productId=gold&price=600&roleLevel=1");
        assertEquals(GAME_URL, lastUrl());
        login("b3");
        page.openCharge("b4", "?productId=gold&price=six&roleLevel=1");
        assertEquals(GAME_URL, lastUrl());
    }

    @Test
    public void badRoleDataFails() throws Exception {
        startGame(true);
        // Three bad inputs: no leading "?", a non-numeric dataType, and a non-numeric roleCTime.
        // Each must load the fail callback script for id r1.
        for (String query : new String[] {"dataType=2", "?dataType=two", "?dataType=2&roleCTime=yesterday"}) {
            page.submitExtraData("r1", query);
            // The query is the assert message, so a failure names the input that broke.
            assertEquals(query, "javascript:(function(){ window.MLSdk.nativeCallback( \"r1\",'fail', '参数不正确'); })()", lastUrl());
        }
    }

    @Test
    public void roleDataEventNames() throws Exception {
        startGame(true);
        // dataType 3 is passed as not creating a role, and the missing roleCTime becomes "0" in
        // the recorded role info.
        page.submitExtraData("e1", "?dataType=3&serverID=s3&roleLevel=7");
        assertFalse(User.getInstance().createRole);
        assertEquals("0", User.getInstance().gameRoleInfo.roleCreateTime);
        // Cleared by hand because the User singleton keeps the previous call's info. The null
        // afterwards shows dataType 5 never reached setGameRoleInfo, yet the page still got the
        // success callback.
        User.getInstance().gameRoleInfo = null;
        page.submitExtraData("e2", "?dataType=5&serverID=s3");
        assertNull(User.getInstance().gameRoleInfo);
        assertEquals("javascript:(function(){ window.MLSdk.nativeCallback( \"e2\",'success', ''); })()", lastUrl());
    }
}
