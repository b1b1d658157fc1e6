/*
 * A singleton that hands each event and its value map to EventReporter, always with the fixed
 * third argument 1. PurchaseReport builds the map for a tradplus_purchase event one key at a time.
 */
package adutils;

import java.util.HashMap;
import java.util.Map;

import stats.EventReporter;

/**
 * Sends the adapters' reports as stats events.
 */
public class ReportManager {
    private static final ReportManager instance = new ReportManager();

    public static ReportManager getInstance() {
        return instance;
    }

    public void report(String event, Map<String, Object> values) {
        EventReporter.report(event, values, 1);
    }

    /**
     * Sent under the fixed event name tradplus_purchase with exactly the keys set on the report.
     */
    public void reportTradplusAppPurchase(PurchaseReport report) {
        report("tradplus_purchase", report.values);
    }

    /**
     * The revenue of one shown ad.
     */
    public static class PurchaseReport {
        /**
         * Filled with the four base keys at construction. Each setter adds or replaces its own
         * keys, so calling one twice keeps the last value.
         */
        private final HashMap<String, Object> values = new HashMap<>();

        public PurchaseReport(double price, int platId, String adzCode, String adSource) {
            values.put("price", price);
            values.put("platId", platId);
            values.put("adzCode", adzCode);
            values.put("adSource", adSource);
        }

        public void setPrecisionTypeStr(String precision) {
            values.put("precision", precision);
        }

        public void setRotaMessage(String setId, String flowGroupId, String rotaId) {
            values.put("setId", setId);
            values.put("flowGroupId", flowGroupId);
            values.put("rotaId", rotaId);
        }

        public void setSecond_price_max(double price) {
            values.put("second_price_max", price);
        }

        public void setSecond_price_backup(double price) {
            values.put("second_price_backup", price);
        }
    }
}
