/*
 * Stand-in for the channel SDK (sign-in and billing), which no registry here serves:
 * only the members the app calls, written from its callers.
 */
package com.quicksdk;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/** Signs in a stand-in account of this device, with a fresh token each time. */
public class User {
    private static User instance;

    /** The last role info handed over, and whether it was a new role. */
    public GameRoleInfo gameRoleInfo;
    public boolean createRole;

    public static User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    public void login(Activity activity) {
        if (activity == null || activity != Sdk.getInstance().initedActivity) {
            QuickSDK.getInstance().loginNotifier.onFailed("sdk not inited", "");
            return;
        }
        String device = Build.MANUFACTURER + Build.MODEL
                + Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String uid = UUID.nameUUIDFromBytes(device.getBytes()).toString();
        QuickSDK.getInstance().loginNotifier.onSuccess(
                new UserInfo(uid, "player_" + uid.substring(0, 8), UUID.randomUUID().toString()));
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreateRole) {
        gameRoleInfo = info;
        createRole = isCreateRole;
    }
}
