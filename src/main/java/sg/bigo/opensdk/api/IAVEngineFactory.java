/*
 * Supplies each engine part from one object: the client config, config holders, account, network
 * status, debugger, token, audio, effect, mix, video, statistics, mic connector and Apollo config
 * accessors. Only the channel config, session config and channel manager depend on an
 * EngineConfig, which must be non-null; the rest take no arguments.
 */
package sg.bigo.opensdk.api;

import sg.lorlelia.common.annotation.NonNull;

import avsdk.internal.core.config.ChannelConfigHolder;
import avsdk.internal.core.config.EngineConfig;
import avsdk.internal.core.config.SessionConfig;
import avsdk.internal.core.net.media.PcsRequestHolder;

public interface IAVEngineFactory {
    IClientConfig getClientConfig();

    ChannelConfigHolder getChannelConfig(@NonNull EngineConfig config);

    SessionConfig getSessionConfig(@NonNull EngineConfig config);

    IUserAccountManagerEx getUserAccountManager();

    IChannelManager getChannelManager(@NonNull EngineConfig config);

    INetworkStatusManager getNetworkStatusManager();

    PcsRequestHolder getMediaConfig();

    IDebuggerEx getDebugger();

    ITokenManager getTokenManager();

    IAudioManagerEx getAudioManager();

    IAudioEffectManager getAudioEffectManager();

    IAudioMixManager getAudioMixManager();

    IVideoManagerEx getVideoManager();

    IStatisticsManager getStatisticsManager();

    IUserMicConnector getUserMicConnector();

    IApolloConfig getApolloConfig();
}
