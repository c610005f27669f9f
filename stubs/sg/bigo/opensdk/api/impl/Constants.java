package sg.bigo.opensdk.api.impl;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): the engine's log tags.
 */
public class Constants {
    public static String tag(Class<?> clazz) {
        return "bigo-" + clazz.getSimpleName();
    }
}
