/*
 * Produces a device identifier that stays the same across calls by caching it in a file on
 * external storage, and answers brand checks from Build.BRAND. getDeviceId2 reads the file first.
 * Only when nothing is saved does it derive an ID from android_id, else from the phone's device
 * ID, else at random, and then it writes the result back.
 */
package com.lorlanex.android.platform.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceUtils {

    private final static String DEVICE_ID_STORE_FILE = "hq.did";
    /**
     * An android_id value that the code does not treat as unique; a match sends getDeviceId2 to
     * the device-ID or random fallback.
     */
    private final static String ANDROID_ID_FAKE = "9774d56d682e549c";

    /**
     * 根据android_id（或设备IMEI）生成deviceId，并保存到外部存储
     *
     * @param context context
     * @return deviceId
     */
    public static String getDeviceId2(Context context) {

        // A saved value wins over everything, so once written the ID does not change even if
        // android_id does.
        String rv = readSavedDeviceId();
        if (rv == null || rv.length() == 0) {
            // 这里生成生成deviceId的方法
            String androidId = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
            try {
                if (!ANDROID_ID_FAKE.equals(androidId)) { // android_id not like fake
                    // nameUUIDFromBytes is name-based, so the same android_id always maps to the
                    // same UUID string.
                    androidId = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
                    rv = androidId;
                } else {   // android id fake
                    String deviceId = "";
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED) {
                        TelephonyManager tm =
                                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        // Reached only with READ_PHONE_STATE granted; without it deviceId stays
                        // empty and a random UUID is used.
                        deviceId = tm.getDeviceId();
                    }
                    rv = (deviceId != null && deviceId.length() > 0)
                            ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")).toString()
                            : UUID.randomUUID().toString();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                // A failed save is only printed; the ID is still returned, but a random one will
                // differ on the next call because nothing was stored.
                saveDeviceId(rv);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return rv;
    }

    /**
     * True on a ROM that switches permissions through AppOps besides the runtime grant (MIUI),
     * so a granted permission may still be ignored there.
     */
    public static boolean requiresAppOpsCheck() {
        return isXiaomi();
    }

    public static boolean isHuawei() {
        // Compared ignoring case, and either of two brand strings counts as a match.
        String brand = android.os.Build.BRAND;
        return "HUAWEI".equalsIgnoreCase(brand) || "HONOR".equalsIgnoreCase(brand);
    }

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.BRAND);
    }

    private static String readSavedDeviceId() {
        String rv = null;

        File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(),
                DEVICE_ID_STORE_FILE);
        try {
            if (file.exists()) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                // Only the first line is read; a missing file or a read error yields null.
                rv = reader.readLine();
                reader.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return rv;
    }

    private static void saveDeviceId(String deviceId) throws IOException {
        if (deviceId == null || deviceId.length() == 0) return;
        File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(),
                DEVICE_ID_STORE_FILE);
        // Deleting first makes the file hold only the new ID, with no leftover text from an older
        // one.
        if (file.exists()) file.delete();
        file.createNewFile();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
        writer.write(deviceId);
        writer.close();

    }
}
