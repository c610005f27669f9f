/*
 * Holds per-client settings in mutable fields, each with a getter and a setter; nothing here
 * checks values, so setters accept null or empty strings and getters return them as stored.
 */
package com.ibm.mqtt;

import java.util.ArrayList;

public class MqttContext {

	/**
	 * These defaults apply until a setter runs: an empty product key and token, the device id
	 * "myDeviceId", "1.0.0" for both versions, and zero for timestamp, status and count.
	 */
	private String productKey = "";
	private String deviceId = "myDeviceId";
	private String token = "";
	private String appVersion = "1.0.0";
	private String sdkVersion = "1.0.0";
	private long timestamp = 0;
	private byte status = 0;
	private int count = 0;

	public MqttContext() {
		new ArrayList<String>();
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public int getCount() {
		return count;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public String getToken() {
		return token;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getProductKey() {
		return productKey;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public byte getStatus() {
		return this.status;
	}

	public void setTimestamp(long time) {
		this.timestamp = time;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	public void setCount(int count) {
		this.count = count;
	}



}
