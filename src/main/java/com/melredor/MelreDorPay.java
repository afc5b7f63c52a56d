/*
 * Starts a channel payment: pay passes the params to toGetOrder with an empty map. toGetOrder
 * stamps them with a fresh order id and then hands them to QuickUSDK.getInstance().pay. The params
 * object is changed in place, so the caller sees the new id after the call.
 */
package com.melredor;

import android.app.Activity;

import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.QuickUSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Gives each payment a new order id and hands it to the channel's pay.
 */
public class MelreDorPay {
    private static MelreDorPay instance;

    private MelreDorPay() {
    }

    public static MelreDorPay getInstance() {
        if (instance == null) {
            instance = new MelreDorPay();
        }
        return instance;
    }

    public void pay(Activity activity, MLPayParams params) {
        toGetOrder(activity, params, new HashMap<String, String>());
    }

    public void toGetOrder(Activity activity, MLPayParams params, Map payMap) {
        // A random UUID is 36 characters with four dashes; removing them leaves 32 hex digits, and
        // every call makes a new id.
        params.setOrderID(UUID.randomUUID().toString().replace("-", ""));
        QuickUSDK.getInstance().pay(params);
    }
}
