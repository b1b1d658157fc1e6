package bidding;

/**
 * The bid server's answer to a BidRequest, read from its JSON.
 */
public class BidResult {
    private String bidId;
    private String payLoad;
    private double price;
    private String nurl;
    private String lurl;

    public String getBidId() {
        return bidId;
    }

    public String getPayLoad() {
        return payLoad;
    }

    public double getPrice() {
        return price;
    }

    public String getNurl() {
        return nurl;
    }

    public String getLurl() {
        return lurl;
    }
}
