/*
 * Sends statistics about config fetches and passes load-state codes to the game helper route. A
 * code arriving before onInitialized is held in pendingErrorCode and delivered once initialization
 * is signalled; later codes go out at once. Success listeners run for every code except
 * OnlineConfigSyncer.STATE_FAILED. Start, success and failure events need the
 * isReportOnlineConfigSyncResult switch, while OSS events need the "remotecfg" stats switch.
 */
package onlineconfig;

import stats.EventReporter;
import stats.StatsManager;

import com.common.route.UserGameHelperRoute;

import config.ConfigSwitch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callback.OnConfigSuccessListener;
import codec.StringDecoder;

public class OnlineConfigReporter {
    private boolean initialized = false;
    /**
     * -1 means nothing is pending; only the latest code before initialization is kept.
     */
    private int pendingErrorCode = -1;
    /**
     * Attached to each OSS event; "" until setRelationId is called.
     */
    private String relationId = "";
    private List<OnConfigSuccessListener> successListeners;

    /**
     * retryCount is the attempt number starting at 1; durationMs is that attempt's wall-clock
     * time.
     */
    public void reportOssEvent(boolean status, String ossUrl, String requestId, int retryCount, int durationMs) {
        if (!StatsManager.getInstance().isEnabled("remotecfg")) {
            OnlineLogUtil.log("OSS EVENT BLOCKED");
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("host", ossUrl);
        hashMap.put("bizid", "remotecfg_oss");
        hashMap.put("uuid", requestId);
        hashMap.put("count", retryCount);
        hashMap.put("relation_id", this.relationId);
        hashMap.put("request_status", status ? "success" : "fail");
        hashMap.put("_duration_ms", durationMs);
        StatsManager.getInstance().report(hashMap);
    }

    public void reportStart() {
        if (isReportEnabled()) {
            HashMap hashMap = new HashMap();
            hashMap.put("name", "start");
            EventReporter.report(StringDecoder.decode(new byte[]{}, new byte[]{}), hashMap, 1);
        }
    }

    /**
     * Listener notification does not depend on initialization: listeners run at once even when the
     * route callback is deferred.
     */
    public void onLoadStateChanged(int code) {
        if (this.initialized) {
            OnlineLogUtil.logDebug("\u6e38\u620f\u5df2\u521d\u59cb\u5316\uff0c\u76f4\u63a5\u4e0a\u62a5\u4e8b\u4ef6\uff0ccode = " + code);
            UserGameHelperRoute.getInstance().onlineParamLoadStateCallBack(code);
        } else {
            OnlineLogUtil.logDebug("\u6e38\u620f\u8fd8\u672a\u521d\u59cb\u5316\uff0c\u6dfb\u52a0\u4e8b\u4ef6\uff0ccode = " + code);
            this.pendingErrorCode = code;
        }
        if (this.successListeners != null && !this.successListeners.isEmpty() && code != OnlineConfigSyncer.STATE_FAILED) {
            // Iterates over a copy, so a listener that removes itself during the callback does not
            // break the loop.
            for (OnConfigSuccessListener listener : new ArrayList<>(this.successListeners)) {
                listener.onConfigSuccess();
            }
        }
    }

    public void reportSuccess(int count) {
        if (isReportEnabled()) {
            OnlineLogUtil.logDebug("\u5728\u7ebf\u53c2\u6570\u62c9\u53d6\u6210\u529f\uff0c\u4e0a\u62a5\u6253\u70b9OnlineConfig2");
            HashMap hashMap = new HashMap();
            hashMap.put("result", "success");
            hashMap.put("count", count);
            EventReporter.report(StringDecoder.decode(new byte[]{}, new byte[]{}), hashMap, 1);
        }
    }

    /**
     * Delivers the held code once; after this, onLoadStateChanged sends codes straight through
     * because initialized is true.
     */
    public void onInitialized() {
        this.initialized = true;
        if (this.pendingErrorCode != -1) {
            OnlineLogUtil.logDebug(this.pendingErrorCode + "");
            UserGameHelperRoute.getInstance().onlineParamLoadStateCallBack(this.pendingErrorCode);
        }
    }

    public boolean isReportEnabled() {
        return ConfigSwitch.getBoolean("isReportOnlineConfigSyncResult", false);
    }

    public void reportFailure() {
        if (isReportEnabled()) {
            OnlineLogUtil.logDebug("\u5728\u7ebf\u53c2\u6570\u62c9\u53d6\u5931\u8d25\uff0c\u4e0a\u62a5\u6253\u70b9OnlineConfig2");
            HashMap hashMap = new HashMap();
            hashMap.put("result", "failed");
            EventReporter.report(StringDecoder.decode(new byte[]{}, new byte[]{}), hashMap, 1);
        }
    }

    /**
     * Null is ignored and the list is created on first use. Duplicates are allowed, and each copy
     * is notified.
     */
    public synchronized void addConfigSuccessListener(OnConfigSuccessListener listener) {
        if (listener == null) {
            return;
        }
        if (this.successListeners == null) {
            this.successListeners = new ArrayList(2);
        }
        this.successListeners.add(listener);
    }

    /**
     * Removes one occurrence of the listener.
     */
    public synchronized void removeConfigSuccessListener(OnConfigSuccessListener listener) {
        if (!(listener == null || this.successListeners == null)) {
            this.successListeners.remove(listener);
        }
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }
}
