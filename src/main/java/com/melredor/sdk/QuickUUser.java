/*
 * Adapts the MLSDK user interface to QuickUSDK. Constructing it reads the SDK parameters and
 * starts initialisation, and each user call forwards to the shared singleton.
 */
package com.melredor.sdk;

import android.app.Activity;
import android.util.Log;

import com.melredor.sdk.utils.Arrays;

public class QuickUUser extends MLUserAdapter {

    private String[] supportedMethods = new String[]{
            "login",
            "switchLogin",
            "logout",
            "submitExtraData",
            "exit",
    };
    public QuickUUser(Activity p_context) {
        QuickUSDK.getInstance().initSDK(MLSDK.getInstance().getSDKParams());
    }
    @Override
    public void login() {
        Log.d("user","login");
        QuickUSDK.getInstance().login();
    }
    public void switchLogin(){
        Log.d("user","switchLogin");
        // Logout with type 1 keeps this logout from reaching MLSDK as a plain logout; the flag is
        // set before the new login is requested.
        QuickUSDK.getInstance().logout(1);
        QuickUSDK.getInstance().login();
    }
    public void logout(){
        Log.d("user","logout");
        QuickUSDK.getInstance().logout(0);
    }
    public void submitExtraData(MLUserExtraData data){
        Log.d("user","submitExtraData");
        QuickUSDK.getInstance().sendExtraData(data);
    }
    public boolean isSupportMethod(String method){
        // Only names in supportedMethods are reported as supported.
        return Arrays.contain(supportedMethods,method);
    }
    public void exit(){
        QuickUSDK.getInstance().exit();
    }
}
