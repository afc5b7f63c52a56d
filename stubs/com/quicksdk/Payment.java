/*
 * Stand-in for the channel SDK (sign-in and billing), which no registry here serves:
 * only the members the app calls, written from its callers.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

/** Answers unpaid unless a test sets paid. */
public class Payment {
    private static Payment instance;

    public boolean paid;
    /** The last order handed over. */
    public OrderInfo orderInfo;

    public static Payment getInstance() {
        if (instance == null) {
            instance = new Payment();
        }
        return instance;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
        orderInfo = order;
        if (paid) {
            QuickSDK.getInstance().payNotifier.onSuccess(UUID.randomUUID().toString(), order.cpOrderID, order.extrasParams);
        } else {
            QuickSDK.getInstance().payNotifier.onFailed(order.cpOrderID, "not paid", "");
        }
    }
}
