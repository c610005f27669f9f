/*
 * Reports each step of an upgrade download by Type: the service starting, then start, progress,
 * finish or a new download. put returns UpgradeMessage for chaining.
 */
package com.lorlanex.android.tiku.common.message;

/**
 * The steps of downloading an upgrade of the app.
 */
public class UpgradeMessage extends BaseMessage {

    public enum Type {
        ON_SERVICE_STARTED,
        DOWNLOAD_START,
        DOWNLOAD_PROGRESS_CHANGED,
        DOWNLOAD_FINISH,
        REDOWNLOAD
    }

    public final Type type;

    public UpgradeMessage(Type type) {
        this.type = type;
    }

    @Override
    public UpgradeMessage put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}
