package sg.bigo.opensdk.api;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): the client settings the engine keeps (the app config and the country).
 */
public interface IClientConfig {
    String getCountryCode();

    sg.bigo.opensdk.api.struct.AppConfig getAppConfig();

    void setAppConfig(sg.bigo.opensdk.api.struct.AppConfig config);
}
