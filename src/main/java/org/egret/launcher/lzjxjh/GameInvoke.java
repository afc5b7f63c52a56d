/*
 * A static path for role data to MelreDorUser, which drops the data while no user plugin exists.
 */
package org.egret.launcher.lzjxjh;

import com.melredor.MelreDorUser;
import com.melredor.sdk.MLUserExtraData;

public class GameInvoke {
    public static void submitExtraData(MLUserExtraData data) {
        MelreDorUser.getInstance().submitExtraData(data);
    }
}
