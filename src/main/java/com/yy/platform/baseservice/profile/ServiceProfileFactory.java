/*
 * DefaultServiceProfile implements this for apps that give no settings of their own.
 */
package com.yy.platform.baseservice.profile;

/**
 * The app's settings of the service: its log and its channel (either may be null).
 */
public interface ServiceProfileFactory {
    LogProfile logProfile();

    ChannelProfile channelProfile();
}
