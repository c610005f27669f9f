/*
 * Decides whether every result code of a permission request equals PERMISSION_GRANTED.
 */
package com.lorlanex.android.platform.utils;

import android.content.pm.PackageManager;

/**
 * 权限判断工具
 */
public class PermissionUtil {

    /**
     * 判断是否所有权限都开启
     */
    public static boolean allGranted(int[] grantResults){
        // An empty array returns false instead of vacuously true.
        if(grantResults.length < 1){
            return false;
        }

        for(int result : grantResults){
            if(result != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }

        return true;
    }

}
