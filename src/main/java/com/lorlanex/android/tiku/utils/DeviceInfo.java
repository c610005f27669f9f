/*
 * Holds one process-wide snapshot of device and client details and serializes it to JSON with
 * Gson, using only @Expose fields. The constructor reads the fixed values once. net is refreshed
 * on each toJson call, and channel is left for callers to set.
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;

import com.lorsato.phone.Network;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class DeviceInfo {

    public static DeviceInfo mInstance;
    private Context context;

    @Expose
    public final String devId;
    @Expose
    public final String clientVer;
    @Expose
    public final String sysVer;
    @Expose
    public final String brand;
    @Expose
    public final String cpu;
    @Expose
    public final String macAddr;
    @Expose
    public String channel;
    @Expose
    public String net;


    private DeviceInfo(Context mContext) {
        context = mContext;
        Device device = new Device(context);
        String brandChinese = device.brand.trim();
        clientVer = Manifest.getVersionName(mContext).trim();
        cpu = device.cpuAbi.trim();
        sysVer = device.sysVersion.trim();
        macAddr = device.macAddress;
        devId = device.getUniqueId(mContext).trim();
        brand = Utils.encodeChinese(brandChinese).trim();
    }

    /**
     * Created lazily on first call with the application context, so the long-lived instance holds
     * no Activity; later calls ignore the context passed in.
     */
    public static DeviceInfo getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DeviceInfo(context.getApplicationContext());
        }
        return mInstance;
    }

    public String toJson() {
        net = Network.getNetworkType(context).label;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        // serializeNulls keeps unset fields such as channel in the output as null instead of
        // leaving them out.
        gsonBuilder.serializeNulls();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        // UPPER_CAMEL_CASE turns devId into the key "DevId".
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
        return gsonBuilder.create().toJson(this);
    }
}
