/*
 * Holds the permission groups that the delegate requests, together with helpers over them. One
 * helper checks a grant-result array, one filters a group down to the permissions not yet granted,
 * and one reports calendar access. The camera group also contains both storage permissions.
 */
package com.lorlanex.android.platform.utils.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionUtil {

    public static final String[] CALENDAR_PERMISSIONS = new String[]{Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR};


    public static final String[] STORAGE_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    public static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};


    public static boolean allGranted(int[] grantResults) {
        // An empty result array, which Android returns when the request was interrupted, counts as
        // not granted.
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the group's order, and a null group gives an empty list; with only READ_CALENDAR
     * granted, the calendar group yields [WRITE_CALENDAR].
     */
    public static ArrayList<String> getDeniedPermissions(Context context, String[] permissions) {
        ArrayList<String> deniedPermissions = new ArrayList<>();
        if (permissions != null) {
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(context, permissions[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
        }
        return deniedPermissions;
    }

    public static boolean hasCalendarPermission(Context context) {
        boolean result = true;

        // Below API 23 the result stays true because grants are made at install; from API 23 up,
        // missing either calendar permission makes it false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> deniedPermissions = getDeniedPermissions(context, CALENDAR_PERMISSIONS);
            if (!deniedPermissions.isEmpty()) {
                result = false;
            }
        }

        return result;
    }


}
