package sg.bigo.opensdk.api;

import avsdk.internal.core.stats.report.StatsParams;
import avsdk.internal.core.stats.CallStats;

/**
 * Collects and reports call statistics.
 */
public interface IStatisticsManager {
    void reportStats(StatsParams param);

    /**
     * The name the engine's callback wrapper and client config report under.
     */
    default void report(StatsParams param) {
        reportStats(param);
    }

    void recordStatistic(String statName);

    /**
     * Appends to the caller's builder instead of returning a new string.
     */
    void appendStatistics(StringBuilder sb);

    int getStatisticsCount();

    CallStats getStatisticsReport();
}
