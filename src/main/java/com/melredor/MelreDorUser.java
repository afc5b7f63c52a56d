/*
 * Forwards the game's user calls to one channel plugin that init builds from MLSDK's stored
 * activity. Until init runs, every call is skipped and isSupport answers false. MLSDK.init calls
 * init only after storing the activity, so the plugin gets a non-null context when started that
 * way. Calling init again replaces the plugin.
 */
package com.melredor;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLUserAdapter;
import com.melredor.sdk.MLUserExtraData;
import com.melredor.sdk.QuickUUser;

/**
 * Hands the game's user calls on to the channel's user plugin.
 */
public class MelreDorUser {
    private static MelreDorUser instance;

    /**
     * Null until init runs; every method checks it, so calls made before init are dropped without
     * error.
     */
    private MLUserAdapter userPlugin;

    private MelreDorUser() {
    }

    public static MelreDorUser getInstance() {
        if (instance == null) {
            instance = new MelreDorUser();
        }
        return instance;
    }

    public void init() {
        userPlugin = new QuickUUser(MLSDK.getInstance().getContext());
    }

    public boolean isSupport(String method) {
        return userPlugin != null && userPlugin.isSupportMethod(method);
    }

    public void login() {
        if (userPlugin != null) {
            userPlugin.login();
        }
    }

    public void switchLogin() {
        if (userPlugin != null) {
            userPlugin.switchLogin();
        }
    }

    public void logout() {
        if (userPlugin != null) {
            userPlugin.logout();
        }
    }

    public void submitExtraData(MLUserExtraData data) {
        if (userPlugin != null) {
            userPlugin.submitExtraData(data);
        }
    }

    public void showAccountCenter() {
        if (userPlugin != null) {
            userPlugin.showAccountCenter();
        }
    }

    public void exit() {
        if (userPlugin != null) {
            userPlugin.exit();
        }
    }
}
