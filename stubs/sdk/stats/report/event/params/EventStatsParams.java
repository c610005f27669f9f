package sdk.stats.report.event.params;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): an event or config statistics report.
 */
public class EventStatsParams extends avsdk.internal.core.stats.report.StatsParams {
    public EventStatsParams(int type) {
        super(type);
    }
}
