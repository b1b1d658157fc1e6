package stats;

import java.util.Map;

/**
 * Business stats: an event under its "bizid", sent while the event filter lets the business through.
 */
public class StatsManager {
    private static final StatsManager instance = new StatsManager();

    public static StatsManager getInstance() {
        return instance;
    }

    public boolean isEnabled(String business) {
        return EventFilterManager.getInstance().isAllowed(business);
    }

    public void report(Map<String, Object> values) {
        EventReporter.report(String.valueOf(values.get("bizid")), values, 1);
    }
}
