package adconfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad zone an adapter fills, as the mediation framework configures it.
 */
public class AdPlatformConfig {
    public String adzCode = "";
    public String adzType = "";
    public String setId = "";
    public String flowGroupId = "";
    public String rotaId = "";
    public Map<String, String> customParams = new HashMap<>();
}
