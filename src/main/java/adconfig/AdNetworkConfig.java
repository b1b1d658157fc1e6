package adconfig;

/**
 * The config of a network that fills a mediation placement as its child.
 */
public class AdNetworkConfig {
    /** 1 when the child network bids. */
    public int bidding;
    public int platformId;
    public int adzPlat;
    public String virId = "";
}
