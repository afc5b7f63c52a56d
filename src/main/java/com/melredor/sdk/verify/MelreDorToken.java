/*
 * An immutable pair of user id and token, built by MLSDK.onLoginResult from the login map. isSuc
 * uses TextUtils.isEmpty, so a null or empty field on either side makes it false.
 */
package com.melredor.sdk.verify;

import android.text.TextUtils;

/**
 * The login result of the channel: a success when both the user id and the token are set.
 */
public class MelreDorToken {
    private final String userID;
    private final String token;

    public MelreDorToken(String userID, String token) {
        this.userID = userID;
        this.token = token;
    }

    public boolean isSuc() {
        return !TextUtils.isEmpty(userID) && !TextUtils.isEmpty(token);
    }

    public String getToken() {
        return token;
    }

    public String getUserID() {
        return userID;
    }
}
