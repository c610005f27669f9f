/*
 * An implementation returns the host and port; DefaultServiceProfile returns null here instead.
 */
package com.yy.platform.baseservice.profile;

/**
 * The server address the channel connects to (its ip and port), when the app names one.
 */
public interface ChannelProfile {
    String ipAddress();

    int ipPort();
}
