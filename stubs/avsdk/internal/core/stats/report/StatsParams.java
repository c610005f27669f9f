package avsdk.internal.core.stats.report;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): one statistics report: its type and values.
 */
public class StatsParams {
    public final int type;
    public final Map<String, String> values = new LinkedHashMap<>();

    public StatsParams(int type) {
        this.type = type;
    }

    public void put(String key, Object value) {
        values.put(key, String.valueOf(value));
    }
}
