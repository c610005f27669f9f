package sg.bigo.opensdk.api.struct;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): the app settings handed to the engine.
 */
public class AppConfig {
    public String mChannelCountryCode;
    public boolean flagBit0;
    public boolean flagBit1;
    public boolean flagBit2;
}
