package adutils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The networks that this SDK also serves through its own adapters.
 */
public class MainNetworkChecker {
    private static final Set<String> TRADPLUS_MAIN_NETWORKS = new HashSet<>(Arrays.asList(
            "UnityAds", "AppLovin", "Vungle", "Liftoff", "Mintegral", "InMobi", "ZMaticoo"));

    public static boolean isTradPlusMainNetworkNames(String adSourceName) {
        return TRADPLUS_MAIN_NETWORKS.contains(adSourceName);
    }
}
