/*
 * Gives one place from which the engine's parts are reached: callback registration and the
 * combined callback wrapper, the Android context, the app, network, channel, developer and media
 * config holders, one accessor per manager, the engine factory, and a release call. The manager
 * getters match those of IAVEngineFactory, except that getChannelManager here returns the extended
 * channel manager type and takes no EngineConfig.
 */
package sg.bigo.opensdk.api;

import android.content.Context;

import sg.bigo.opensdk.api.impl.AVEngineCallbackWrapper;
import sg.bigo.opensdk.api.struct.DeveloperInfo;

import avsdk.internal.core.config.AppConfigHolder;
import avsdk.internal.core.config.ChannelConfigHolder;
import avsdk.internal.core.config.EngineConfig;
import avsdk.internal.core.net.media.PcsRequestHolder;

public interface IAVContext {
    void addCallback(IAVEngineCallback callback);

    void removeCallback(IAVEngineCallback callback);

    IClientConfig getClientConfig();

    AVEngineCallbackWrapper getCallbackWrapper();

    Context getContext();

    AppConfigHolder getAppConfig();

    EngineConfig getNetworkConfig();

    ChannelConfigHolder getChannelConfig();

    DeveloperInfo getDeveloperInfo();

    PcsRequestHolder getMediaConfig();

    IApolloConfig getApolloConfig();

    IVideoManagerEx getVideoManager();

    IAudioManagerEx getAudioManager();

    IAudioEffectManager getAudioEffectManager();

    IAudioMixManager getAudioMixManager();

    IChannelManagerEx getChannelManager();

    ITokenManager getTokenManager();

    IUserAccountManagerEx getUserAccountManager();

    IAVEngineFactory getEngineFactory();

    IDebuggerEx getDebugger();

    IStatisticsManager getStatisticsManager();

    IUserMicConnector getUserMicConnector();

    INetworkStatusManager getNetworkStatusManager();

    void release();
}
