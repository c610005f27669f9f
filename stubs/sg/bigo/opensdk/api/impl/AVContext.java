package sg.bigo.opensdk.api.impl;

import android.content.Context;
import android.os.Looper;

import avsdk.internal.core.config.AppConfigHolder;
import avsdk.internal.core.config.ChannelConfigHolder;
import avsdk.internal.core.config.EngineConfig;
import avsdk.internal.core.net.media.PcsRequestHolder;

import sg.bigo.opensdk.api.IAVContext;
import sg.bigo.opensdk.api.IAVEngineCallback;
import sg.bigo.opensdk.api.IAVEngineFactory;
import sg.bigo.opensdk.api.IApolloConfig;
import sg.bigo.opensdk.api.IAudioEffectManager;
import sg.bigo.opensdk.api.IAudioManagerEx;
import sg.bigo.opensdk.api.IAudioMixManager;
import sg.bigo.opensdk.api.IChannelManagerEx;
import sg.bigo.opensdk.api.IClientConfig;
import sg.bigo.opensdk.api.IDebuggerEx;
import sg.bigo.opensdk.api.INetworkStatusManager;
import sg.bigo.opensdk.api.IStatisticsManager;
import sg.bigo.opensdk.api.ITokenManager;
import sg.bigo.opensdk.api.IUserAccountManagerEx;
import sg.bigo.opensdk.api.IUserMicConnector;
import sg.bigo.opensdk.api.IVideoManagerEx;
import sg.bigo.opensdk.api.struct.DeveloperInfo;

/**
 * Stand-in for the Bigo audio/video engine's context (not served, not rebuilt): it holds the
 * engine's callback wrapper, client config, network config and statistics. The media managers
 * (video, audio, channel, tokens, accounts, ...) are the engine's native side, which is not in
 * the build: they are null.
 */
public class AVContext implements IAVContext {
    private final Context context;
    private final AVEngineCallbackWrapper callbackWrapper;
    private final EngineConfig networkConfig = new EngineConfig();
    private final IStatisticsManager statisticsManager = new StatisticsManager();
    IClientConfig clientConfig;

    public AVContext(Context context, Looper looper) {
        this.context = context;
        this.callbackWrapper = new AVEngineCallbackWrapper(this, looper);
    }

    @Override public void addCallback(IAVEngineCallback callback) { callbackWrapper.addCallback(callback); }
    @Override public void removeCallback(IAVEngineCallback callback) { callbackWrapper.removeCallback(callback); }
    @Override public IClientConfig getClientConfig() { return clientConfig; }
    @Override public AVEngineCallbackWrapper getCallbackWrapper() { return callbackWrapper; }
    @Override public Context getContext() { return context; }
    @Override public EngineConfig getNetworkConfig() { return networkConfig; }
    @Override public IStatisticsManager getStatisticsManager() { return statisticsManager; }
    /**
     * Unlike a real engine release, this only clears the wrapper's callbacks and frees nothing
     * native.
     */
    @Override public void release() { callbackWrapper.callbacks.clear(); }

    @Override public AppConfigHolder getAppConfig() { return null; }
    @Override public ChannelConfigHolder getChannelConfig() { return null; }
    @Override public DeveloperInfo getDeveloperInfo() { return null; }
    @Override public PcsRequestHolder getMediaConfig() { return null; }
    @Override public IApolloConfig getApolloConfig() { return null; }
    @Override public IVideoManagerEx getVideoManager() { return null; }
    @Override public IAudioManagerEx getAudioManager() { return null; }
    @Override public IAudioEffectManager getAudioEffectManager() { return null; }
    @Override public IAudioMixManager getAudioMixManager() { return null; }
    @Override public IChannelManagerEx getChannelManager() { return null; }
    @Override public ITokenManager getTokenManager() { return null; }
    @Override public IUserAccountManagerEx getUserAccountManager() { return null; }
    @Override public IAVEngineFactory getEngineFactory() { return null; }
    @Override public IDebuggerEx getDebugger() { return null; }
    @Override public IUserMicConnector getUserMicConnector() { return null; }
    @Override public INetworkStatusManager getNetworkStatusManager() { return null; }
}
