package stats;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import appbase.AppContext;

/**
 * Sends stats events to the analytics SDK, unless the online event filter holds them back.
 */
public class EventReporter {

    public static void report(String eventId, Map<String, Object> values, int type) {
        if (EventFilterManager.getInstance().isAllowed(eventId)) {
            MobclickAgent.onEventObject(AppContext.getContext(), eventId, values);
        }
    }
}
