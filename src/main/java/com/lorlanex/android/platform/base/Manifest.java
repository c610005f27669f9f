/*
 * Reads this application's package info, label and manifest meta-data through PackageManager, and
 * derives an app code from the last segment of the package name. Package info, label and the
 * meta-data Bundle each sit in a static WeakReference, so a lookup reuses the object until the
 * garbage collector clears it, then queries PackageManager again. The key, secret and id getters
 * wrap MetaData.getMetaDataValue with fixed meta-data names. getAppCode, getAppCodeValue and
 * lookupAppCode all resolve through getAppFlavor and appCodeMap.
 */
package com.lorlanex.android.platform.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lorlanex.android.platform.utils.DeviceUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class Manifest {

	public static class MetaData {
        /**
         * Weak, so the Bundle can be collected; a null referent only triggers a fresh lookup.
         */
        private static WeakReference<Bundle> metaDataCache = null;

        private static Bundle getMetaData(Context context) {
            Bundle md = metaDataCache != null ? metaDataCache.get() : null;
            if (md == null) {
                try {
                    // metaData is null when the application declares no meta-data, and md stays
                    // null if the package is not found; both cases return null and the next call
                    // queries again.
                    md = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA).metaData;
                    metaDataCache = new WeakReference<>(md);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return md;
        }

		/**
		 * Throws NullPointerException when getMetaData returns null; a key absent from the Bundle,
		 * or one holding a non-string value, gives null.
		 */
		public static String getMetaDataValue(Context context, String key) {
            Bundle metaData = getMetaData(context);
			return metaData.getString(key);
        }
	}

    private static WeakReference<PackageInfo> packageInfoCache = null;

    private static PackageInfo getPackageInfo2(Context context) {
        PackageInfo packageInfo = packageInfoCache != null ? packageInfoCache.get() : null;
        if (packageInfo == null) {
            try {
                // Flags 0 request no optional parts, which is enough for versionName, versionCode
                // and applicationInfo.
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                packageInfoCache = new WeakReference<>(packageInfo);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Null when the package is not found; getAppName, getVersionName and getVersionCode
        // dereference it without a check.
        return packageInfo;
    }

    private static WeakReference<CharSequence> appLabelCache = null;

	public static String getAppName(Context context) {
        CharSequence appName = appLabelCache != null ? appLabelCache.get() : null;
        if (appName == null) {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = getPackageInfo2(context);
            appName = pm.getApplicationLabel(info.applicationInfo);
            // Cached as a CharSequence and converted to a String on each call.
            appLabelCache = new WeakReference<>(appName);
        }
        return appName.toString();
	}

	public static String getVersionName(Context context) {
		return getPackageInfo2(context).versionName;
	}

	public static int getVersionCode(Context context) {
		return getPackageInfo2(context).versionCode;
	}

	public static String getAppSecret(Context context) {
		return MetaData.getMetaDataValue(context, "APP_SECRET");
	}

	public static String getAppKey(Context context) {
        return MetaData.getMetaDataValue(context, "APP_KEY");
	}

	public static String getAppImKey(Context context) {
		return MetaData.getMetaDataValue(context, "APP_IM_KEY");
	}

	public static String getWxAppId(Context context) {
        return MetaData.getMetaDataValue(context, "WX_APP_ID");
	}

	public static String getWxAppSecret(Context context) {
		return MetaData.getMetaDataValue(context, "WX_APP_SECRET");
	}

	public static String getMiPushAppId(Context context) {
		return MetaData.getMetaDataValue(context, "mi.push.appid");
	}

	public static String getMiPushAppKey(Context context) {
		return MetaData.getMetaDataValue(context, "mi.push.appkey");
	}

	public static String getDeviceId(Context context) {
		return DeviceUtils.getDeviceId2(context);
	}

	public static String getAppCode(Context context) {
        return lookupAppCode(context);
	}

    // 返回包名去掉 ".test" 后的最后一段
    public static String getAppFlavor(Context context) {
        final String packageName = context.getPackageName();
        // String.replace drops every literal .test, not only a trailing one, so a.tests.b becomes
        // as.b.
        final String pkgWithoutVyy = packageName.replace(".test", "");
        String[] split = pkgWithoutVyy.split("[.]");
        // Example: com.lorlanex.android.tiku.architect.test becomes
        // com.lorlanex.android.tiku.architect, splits on the regex [.] into five parts and yields
        // architect; a name without dots yields itself.
        final String flavor = split[split.length - 1];
        return flavor;
    }

    public static String getAppCodeValue(Context context) {
        return lookupAppCode(context);
    }

    public static String lookupAppCode(Context context) {
        String flavor = getAppFlavor(context);
        // Null for a flavor that appCodeMap lacks, such as a package ending in .demo.
        return appCodeMap.get(flavor);
    }

    /**
     * Public and mutable, so other code can add or replace mappings at runtime; the static
     * initializer fills it once with 25 entries.
     */
    public static HashMap<String, String> appCodeMap = new HashMap<>();

    static {
        appCodeMap.put("architect", "tk_jianzaoshi");
        appCodeMap.put("pharmacist", "tk_zhiyeyaoshi");
        appCodeMap.put("teacher", "tk_laoshizige");
        appCodeMap.put("english", "tk_zhichengyingyu");
        appCodeMap.put("jbjc", "tk_kaomi");
        appCodeMap.put("economist", "tk_jinjishi");
        appCodeMap.put("chrp", "tk_renliziyuan");
        appCodeMap.put("accountant", "tk_kuaiji");
        appCodeMap.put("psychology", "tk_xinlizixun");
        appCodeMap.put("cost", "tk_zaojia");
        appCodeMap.put("fireman", "tk_xiaofang");
        appCodeMap.put("supervisor", "tk_jianli");
        appCodeMap.put("jinrong", "tk_jinrong");
        appCodeMap.put("health", "tk_zhiyeyishi");
        appCodeMap.put("chanpinbu", "tk_chanpinbu");
        appCodeMap.put("daoyou", "tk_daoyou");
        appCodeMap.put("mba", "tk_mba");
        appCodeMap.put("bank", "tk_bank");
        appCodeMap.put("healthmgr", "tk_healthmgr");
        appCodeMap.put("union", "tikuapp");
        appCodeMap.put("junioraccountant", "tk_cjkj");
        appCodeMap.put("selfstudy", "tk_zixue");
        appCodeMap.put("shegong", "tk_shegong");
        appCodeMap.put("jijinzige", "tk_jijinzige");
        appCodeMap.put("zhengquanzige", "tk_zhengquanzige");
    }

	public static String getUmengAppKey(Context pContext) {
		return MetaData.getMetaDataValue(pContext, "UMENG_APPKEY");
	}

	public static boolean isNotUnionOrHealthApp(Context pContext) {
        String pkgName = pContext.getPackageName();
        // Plain substring test on the whole package name, so a name ending in healthmgr also
        // matches health and counts as a union-or-health app.
        if (pkgName.contains("union") || pkgName.contains("health")) {
            return false;
        } else {
            return true;
        }
	}

    /**
     * Whether a new user names the exam they study for: the union and health apps hold several
     * exams, the others one.
     */
    public static boolean needIntentCategory(Context pContext) {
        return !isNotUnionOrHealthApp(pContext);
    }
}
