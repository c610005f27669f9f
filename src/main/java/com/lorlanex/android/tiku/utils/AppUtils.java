/*
 * Static helpers with no state apart from one package constant. launchApp builds on
 * getLaunchAppIntent, and launchHqwxAppStudyCenter builds on launchApp. getUserAgent builds its
 * text from BuildConfig and, when asked, from the platform's default agent.
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;

import com.lorlanex.android.tiku.BuildConfig;
import com.lorlanex.android.tiku.TikuApp;

/**
 * The app among other apps: whether it has a screen open, opening another installed app, and the
 * User-Agent its web pages send.
 */
public class AppUtils {

    private static final String STUDY_APP_PACKAGE = "com.zaltenex.newclass";

    /** True while the app has a screen open. */
    public static boolean isAppAlive(Context context) {
        TikuApp app = TikuApp.getInstance();
        // The context argument is not read; the answer depends only on TikuApp's instance and the
        // top activity it records.
        return app != null && app.getTopActivity() != null;
    }

    /** The intent that opens the installed app of that package, null when it is not installed. */
    public static Intent getLaunchAppIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    public static boolean launchApp(Context context, String packageName) {
        Intent intent = getLaunchAppIntent(context, packageName);
        if (intent == null) {
            return false;
        }
        // NEW_TASK lets the start work from a context that is not an activity, such as the
        // application. True means only that a launch intent was found and started.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** Opens the study app, where the user's courses are. */
    public static boolean launchHqwxAppStudyCenter(Context context) {
        return launchApp(context, STUDY_APP_PACKAGE);
    }

    /**
     * The app's name and version, after the system WebView's own User-Agent when withDefault.
     */
    public static String getUserAgent(Context context, boolean withDefault) {
        // Example: version 1.2.0 with application id a.b gives "tiku/1.2.0 (a.b)".
        String app = "tiku/" + BuildConfig.VERSION_NAME + " (" + BuildConfig.APPLICATION_ID + ")";
        if (!withDefault) {
            return app;
        }
        String system;
        try {
            system = WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            // getDefaultUserAgent can throw a RuntimeException, for example when the WebView
            // cannot be loaded. The http.agent system property is used instead, and it may itself
            // be null.
            system = System.getProperty("http.agent");
        }
        // With neither source available, the app part is returned alone, the same as when
        // withDefault is false.
        return system == null ? app : system + " " + app;
    }
}
