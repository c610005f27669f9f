/*
 * Builds an ad-attribution record made of install-time and last-call ad details plus a user event,
 * and signs it. The nested types are plain holders that Gson serializes. build() hashes that JSON
 * with a fixed salt into key. hasInstall() reports whether install-time ad data was recorded.
 */
package com.zaltenex.android.cpssdk;

import com.google.gson.Gson;

public class AdInfo {
  private static final String SALT_KEY = "YOUR_SALT_KEY";

  public static class AD {
    public String chid;
    public String adid;
    /** 设备编号 */
    public String bssid;
    /** 版本号 */
    public String version;
    /** 数字版本号 */
    public int build;
    public String netType;
    /** 安装时间 */
    public long time;
  }

  public static class Event {
    public static final String EVENT_REG = "reg";
    public static final String EVENT_PAY = "pay";
    public static final String EVENT_BUY = "buy";
    public String type;
    /** 是否是广告效果触发的 */
    public boolean isAdLastCall;
  }

  public static class AdData {
    public String appid;
    public String uid;
    /** 设备号 */
    public String devid;
    public String uname;
    /** 事件触发 */
    public Event event = new Event();
    /** 安装时广告信息 */
    public AD adInstall = new AD();
    /** 最后一次广告信息 */
    public AD adLastCall = new AD();

  }

  public String key;
  public AdData data = new AdData();

  public AdInfo build() {
    Gson gson = new Gson();
    // key is the SHA-1 of data's JSON plus the salt, as 40 lowercase hex digits. It is computed
    // only here, so any later change to data leaves key stale; call build() after every field is
    // set.
    key = Hash.sha1(gson.toJson(data) + SALT_KEY);
    return this;
  }

  public boolean hasInstall() {
    return data != null && data.adInstall != null && data.adInstall.time > 0;
  }
}
