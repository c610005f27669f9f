/*
 * Pairs a string key with any value; only the key has a getter, and create is a static shortcut
 * for the constructor.
 */
package com.lorlanex.android.platform;

/**
 * 消息
 */
public class AppMessage {

    private String key;
    private Object value;

    public AppMessage(String key, Object value){
        this.key = key;
        this.value = value;
    }

    public String getKey(){
        return this.key;
    }

    public static AppMessage create(String key, Object value){
        return new AppMessage(key, value);
    }
}
