/*
 * Holds fixed build metadata; buildNumber and versionName match BuildConfig's VERSION_CODE and
 * VERSION_NAME.
 */
package sg.lorlelia.common;

import sg.lorlelia.common.annotation.Keep;

@Keep
public class BuildVersion {
    public static final boolean debug = false;

    public static final int buildNumber = 1872;

    public static final String versionName = "1.7.3.1";

    public static final boolean released = false;
}
