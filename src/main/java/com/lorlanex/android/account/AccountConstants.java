/*
 * Holds the key pair as public mutable statics, so any code can assign them at run time.
 */
package com.lorlanex.android.account;

/**
 * The account's upload keys for the avatar store; the build ships none, so uploads are refused
 * until the app's own are set here.
 */
public class AccountConstants {
    public static String accessKeyId = "";
    public static String accessKeySecret = "";
}
