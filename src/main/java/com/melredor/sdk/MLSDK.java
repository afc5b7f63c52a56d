/*
 * A single shared instance: init stores the activity, loads key/value params from an assets file
 * and builds the channel user plugin, and later the game registers one listener and the channel
 * one activity callback. Channel results come in through onResult, onLoginResult, onSwitchAccount
 * and onLogout and go to the listener. Activity events come in through the lifecycle methods and
 * go to the callback. Each forwarder does nothing while its target is null, so events that arrive
 * before registration are lost, not queued.
 */
package com.melredor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.melredor.MelreDorUser;
import com.melredor.sdk.verify.MelreDorToken;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

/**
 * The app's SDK entry: holds the game activity, the SDK params, the listener of the game and the
 * activity callback of the channel, and hands results and activity events on to them.
 */
public class MLSDK {
    private static final String TAG = "MLSDK";
    // SDK params file in assets
    private static final String PARAMS_FILE = "ml_sdk_params.properties";

    private static MLSDK instance;

    /**
     * Bound to the main looper when the instance is built, so posts from any thread run on the UI
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity context;
    private MLSDKParams sdkParams;
    private MelreDorListener listener;
    private MLActivityCallbackAdapter activityCallback;

    private MLSDK() {
    }

    public static MLSDK getInstance() {
        if (instance == null) {
            instance = new MLSDK();
        }
        return instance;
    }

    /**
     * Call before anything needs getContext: the activity is stored first because
     * MelreDorUser.init reads it back through getContext to build the plugin.
     */
    public void init(Activity activity) {
        this.context = activity;
        Properties properties = new Properties();
        try {
            InputStream in = activity.getAssets().open(PARAMS_FILE);
            properties.load(in);
            in.close();
        } catch (Exception e) {
            // A missing or unreadable file is only logged; the empty Properties still become
            // sdkParams, so later getString calls return null rather than failing.
            Log.e(TAG, "read " + PARAMS_FILE + " failed", e);
        }
        this.sdkParams = new MLSDKParams(properties);
        // 创建渠道用户插件，插件初始化时注册ActivityCallback
        MelreDorUser.getInstance().init();
    }

    public Activity getContext() {
        return context;
    }

    public MLSDKParams getSDKParams() {
        return sdkParams;
    }

    /**
     * Null when init has not run or when the file has no publicKey entry.
     */
    public String getPublicKey() {
        return sdkParams == null ? null : sdkParams.getString("publicKey");
    }

    public void setSDKListener(MelreDorListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(MLActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    /**
     * On the main thread the runnable finishes before this returns; on any other thread it is
     * queued and runs later, so callers must not expect its effects right after the call.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Any failure, including a missing phone-state permission or a missing service, gives an empty
     * string, and so does a null id, so callers always get a non-null value.
     */
    public String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // 没有权限或设备不提供
            return "";
        }
    }

    public void onResult(int code, String msg) {
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    /**
     * Expects a non-null map when a listener is set. The listener first gets the raw map, then a
     * MelreDorToken built from its UID and token entries; if either entry is missing, the token's
     * isSuc is false.
     */
    public void onLoginResult(Map<String, String> userMap) {
        if (listener == null) {
            return;
        }
        listener.onLoginResult(userMap);
        listener.onAuthResult(new MelreDorToken(userMap.get("UID"), userMap.get("token")));
    }

    /**
     * Calls the map form of onSwitchAccount; the no-argument form is never called from here.
     */
    public void onSwitchAccount(Map<String, String> userMap) {
        if (listener != null) {
            listener.onSwitchAccount(userMap);
        }
    }

    public void onLogout() {
        if (listener != null) {
            listener.onLogout();
        }
    }

    public void onCreate() {
        if (activityCallback != null) {
            activityCallback.onCreate();
        }
    }

    public void onStart() {
        if (activityCallback != null) {
            activityCallback.onStart();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onRestart() {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallback != null) {
            activityCallback.onConfigurationChanged(newConfig);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
