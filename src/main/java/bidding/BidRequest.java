/*
 * Collects the fields of one bid for serialization; it has setters only, each returning this, so a
 * request is built in one chain such as new
 * BidRequest().setAppId(a).setPlacementId(p).setBidFloor(0.5). Fields never set keep Java
 * defaults: null for the strings, 0 for instl, bidFloor, timestamp and materialType, and false for
 * s2s_return_floor_price.
 */
package bidding;

/**
 * What an S2S adapter bids with; the mediation framework sends it to the bid server as JSON.
 */
public class BidRequest {
    private String appId;
    private String placementId;
    private String platId;
    private String adzTag;
    private int instl;
    private String token;
    private String sdkVer;
    private String zKey;
    private String adzType;
    private boolean s2s_return_floor_price;
    /**
     * A primitive double, so setBidFloor(0) leaves the same value as never calling it.
     */
    private double bidFloor;
    private String bidFloorCur;
    private long timestamp;
    private int materialType;

    public BidRequest setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public BidRequest setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public BidRequest setPlatId(String platId) {
        this.platId = platId;
        return this;
    }

    public BidRequest setAdzTag(String adzTag) {
        this.adzTag = adzTag;
        return this;
    }

    public BidRequest setInstl(int instl) {
        this.instl = instl;
        return this;
    }

    public BidRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public BidRequest setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
        return this;
    }

    /**
     * The setter keeps a lower-case z after set, matching the field name zKey.
     */
    public BidRequest setzKey(String zKey) {
        this.zKey = zKey;
        return this;
    }

    public BidRequest setAdzType(String adzType) {
        this.adzType = adzType;
        return this;
    }

    public BidRequest setS2s_return_floor_price(boolean s2s_return_floor_price) {
        this.s2s_return_floor_price = s2s_return_floor_price;
        return this;
    }

    public BidRequest setBidFloor(double bidFloor) {
        this.bidFloor = bidFloor;
        return this;
    }

    public BidRequest setBidFloorCur(String bidFloorCur) {
        this.bidFloorCur = bidFloorCur;
        return this;
    }

    public BidRequest setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public BidRequest setMaterialType(int materialType) {
        this.materialType = materialType;
        return this;
    }
}
