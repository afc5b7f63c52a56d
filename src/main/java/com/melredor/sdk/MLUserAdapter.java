/*
 * MelreDorUser holds one subclass instance, built in its init, and forwards its calls to it;
 * isSupportMethod is what MelreDorUser.isSupport asks.
 */
package com.melredor.sdk;

/**
 * Base of the channels' user plugins: each method does nothing, or answers false, until a channel
 * overrides it.
 */
public abstract class MLUserAdapter {
    public void login() {
    }

    public void switchLogin() {
    }

    public void logout() {
    }

    public void submitExtraData(MLUserExtraData data) {
    }

    public void showAccountCenter() {
    }

    public void exit() {
    }

    public boolean isSupportMethod(String method) {
        return false;
    }
}
