/*
 * Implemented by the game and set through MLSDK.setSDKListener. MLSDK calls onResult,
 * onLoginResult followed by onAuthResult, the map form of onSwitchAccount, and onLogout; it calls
 * none of the others.
 */
package com.melredor.sdk;

import android.graphics.Bitmap;

import com.melredor.sdk.verify.MelreDorToken;

import java.util.Map;

public interface MelreDorListener {
    void onInitResult(MLInitResult result);

    void onCustomData(String data);

    void onAuthResult(MelreDorToken result);

    void onLogout();

    void onLoginResult(Map map);

    void onSwitchAccount();

    void onSwitchAccount(Map map);

    void onPayResult(MLPayResult result);

    Bitmap onBitmap();

    void onScreenCapturer(IScreenCapturerCallBack capturerCallBack);

    void onResult(int code, String message);
}
