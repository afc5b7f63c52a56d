/*
 * As the tests show, each callbackId comes back to the page as the first argument of
 * window.MLSdk.nativeCallback; reload takes no id.
 */
package org.egret.launcher.lzjxjh;

/**
 * What the game page asks of the app through PhoneManLing.
 */
public interface WebJsListener {
    void getPhoneParam(String callbackId);

    void openLogin(String callbackId);

    void switchAccount(String callbackId);

    void logout(String callbackId);

    void userCenter(String callbackId);

    void openCharge(String callbackId, String query);

    void submitExtraData(String callbackId, String extraData);

    void reload();
}
