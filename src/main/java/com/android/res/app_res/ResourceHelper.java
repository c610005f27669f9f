/*
 * Gives static access to the app's bundled assets: the directory and file names used for them, a
 * listing of the asset directory, and a way to open an asset as a stream.
 */
package com.android.res.app_res;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class ResourceHelper {
    private static String assetDirectory = "res-decoded-data";
    public static String homeItemJsonData = "home-item-json-data";
    public static String homeItemJsonFile = "home_item_json.data";
    public static String excellentCourseListJsonFile = "excellent_course_list_json.data";
    public static String hostsFile = "hosts.txt";

    public static String getAssetDirectory() {
        return assetDirectory;
    }

    public static String[] listAssets(Context context) throws IOException {
        AssetManager am = context.getAssets();
        // Names returned here are relative to assetDirectory.
        return am.list(assetDirectory);
    }

    public static InputStream openAsset(Context context, String name) throws IOException {
        AssetManager am = context.getAssets();
        // The name goes to AssetManager.open unchanged, so it is a path from the assets root and
        // must include assetDirectory to reach the files that listAssets returns. The caller must
        // close the returned stream.
        return am.open(name);
    }
}
