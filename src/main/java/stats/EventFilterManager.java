package stats;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Set;

/**
 * The online nds_event_filter: the ids of the stats events that are not sent, as a JSON array or
 * as text (a JSON array, or ids split by commas).
 */
public class EventFilterManager {
    private static final EventFilterManager instance = new EventFilterManager();
    private volatile Set<String> blocked = new HashSet<>();

    public static EventFilterManager getInstance() {
        return instance;
    }

    public void updateFilter(JsonElement filter) {
        Set<String> ids = new HashSet<>();
        if (filter != null && filter.isJsonPrimitive()) {
            String text = filter.getAsString().trim();
            if (text.startsWith("[")) {
                filter = JsonParser.parseString(text);
            } else {
                for (String id : text.split(",")) {
                    ids.add(id.trim());
                }
            }
        }
        if (filter != null && filter.isJsonArray()) {
            for (JsonElement id : (JsonArray) filter) {
                ids.add(id.getAsString());
            }
        }
        blocked = ids;
    }

    public boolean isAllowed(String eventId) {
        return !blocked.contains(eventId);
    }
}
