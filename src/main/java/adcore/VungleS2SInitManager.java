package adcore;

/**
 * Vungle's init for plat 195 (S2S and the multi-plat init), kept apart from VungleInitManager's.
 */
public class VungleS2SInitManager extends VungleInitManager {
    private static final VungleS2SInitManager instance = new VungleS2SInitManager();

    public static VungleS2SInitManager getInstance() {
        return instance;
    }
}
