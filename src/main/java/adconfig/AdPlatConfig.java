package adconfig;

/**
 * One ad platform of a zone, as the mediation framework configures it.
 */
public class AdPlatConfig {
    public int platId;
    /** The platform's ids, split by commas, e.g. "appId,placementId". */
    public String adIdVals = "";
    public double price;
    /** 1 when the platform bids. */
    public int bidding;
}
