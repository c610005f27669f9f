/*
 * Reports and recorded names raise one shared count; getStatisticsReport returns one CallStats
 * object this class never fills.
 */
package sg.bigo.opensdk.api.impl;

import avsdk.internal.core.stats.CallStats;
import avsdk.internal.core.stats.report.StatsParams;

import sg.bigo.opensdk.api.IStatisticsManager;
import sg.bigo.opensdk.utils.Log;

/**
 * Stand-in for the Bigo audio/video engine's statistics (an analytics service, not rebuilt): it
 * counts and logs each report instead of sending it.
 */
public class StatisticsManager implements IStatisticsManager {
    private static final String TAG = Constants.tag(StatisticsManager.class);
    private final CallStats callStats = new CallStats();
    private int count;

    @Override
    public synchronized void reportStats(StatsParams param) {
        count++;
        Log.v(TAG, "report " + param.type + " " + param.values);
    }

    @Override
    public synchronized void recordStatistic(String statName) {
        count++;
        Log.v(TAG, "record " + statName);
    }

    @Override
    public synchronized void appendStatistics(StringBuilder sb) {
        sb.append("reports=").append(count);
    }

    @Override
    public synchronized int getStatisticsCount() {
        return count;
    }

    @Override
    public CallStats getStatisticsReport() {
        return callStats;
    }
}
