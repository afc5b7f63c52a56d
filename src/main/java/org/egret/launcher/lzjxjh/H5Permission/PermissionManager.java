/*
 * Checks and requests two dangerous permissions as one group. checkBasePermission stops at the
 * first one not granted, so it is true only when both are granted. requestPermission asks for both
 * under request code 1, and the tests answer under that code to start the channel init.
 */
package org.egret.launcher.lzjxjh.H5Permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * The base permissions of the game: reading the phone state and writing the storage.
 */
public class PermissionManager {
    private static final String[] BASE_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static boolean checkBasePermission(Activity activity) {
        for (String permission : BASE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, BASE_PERMISSIONS, 1);
    }
}
