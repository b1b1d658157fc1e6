/*
 * Process-wide entry point that builds one cache, one reporter and one syncer and forwards calls
 * to them. The syncer is given the same cache and reporter instances, so all three share state.
 * The constructor restores the saved request hash before creating the syncer. Single-parameter
 * reads also pass the key to the syncer and, in debug builds, log the value.
 */
package onlineconfig;

import appbase.AppContext;

import java.util.HashMap;

import app.channel.DebugSwitch;
import callback.OnConfigSuccessListener;

/**
 * 在线参数全局管理类
 */
public class OnlineConfigManager {

    /**
     * Volatile makes the double-checked locking publish a fully constructed instance to other
     * threads.
     */
    private static volatile OnlineConfigManager instance = null;

    public static OnlineConfigManager getInstance() {
        if (instance == null) {
            synchronized (OnlineConfigManager.class) {
                if (instance == null) {
                    instance = new OnlineConfigManager();
                }
            }
        }
        return instance;
    }

    private final OnlineConfigCache configCache;
    private final OnlineConfigSyncer syncer;
    private final OnlineConfigReporter reporter;

    private OnlineConfigManager() {
        this.configCache = new OnlineConfigCache();
        this.reporter = new OnlineConfigReporter();
        // Restored before the syncer is built, so getRequestHash returns the saved hash from the
        // start.
        this.configCache.loadRequestHash();
        this.syncer = new OnlineConfigSyncer(AppContext.getContext(), this.configCache, this.reporter);
    }

    // 获取缓存剩余时间
    public long getRemainingCacheTime() {
        return this.configCache.getRemainingCacheTime();
    }

    // 获取请求哈希值
    public String getRequestHash() {
        return this.configCache.getRequestHash();
    }

    // 获取全部在线参数
    public HashMap<String, String> getAllOnlineParams() {
        // The map is a copy; removing newlines changes only the logged text.
        HashMap<String, String> params = this.configCache.getAllOnlineParams();
        if (DebugSwitch.isDebug()) {
            OnlineLogUtil.log("Get merged all online config params = " + params.toString().replace("\n", ""));
        }
        return params;
    }

    // 获取缓存的版本号
    public String getCachedVersion() {
        return this.configCache.getCachedVersion();
    }

    // 获取单个在线参数值
    public String getOnlineParam(String key) {
        String value = this.configCache.getOnlineParam(key);
        // The key is passed to the syncer on every read, whether or not it was found.
        this.syncer.markRead(key);
        if (DebugSwitch.isDebug()) {
            OnlineLogUtil.log("" + key + ", value:" + value);
        }
        return value;
    }

    // 添加拉取成功后的监听者
    public void addConfigSuccessListener(OnConfigSuccessListener listener) {
        this.reporter.addConfigSuccessListener(listener);
    }

    // 同步在线配置
    public boolean syncOnlineConfig(boolean forceUpdate) {
        return this.syncer.sync(forceUpdate);
    }

    // 是否已经拉取到的在线参数
    public boolean isOnlineParamsReceived() {
        return this.configCache.isOnlineParamsReceived();
    }

    // 移除拉取成功后的监听者
    public void removeConfigSuccessListener(OnConfigSuccessListener listener) {
        this.reporter.removeConfigSuccessListener(listener);
    }

    public void refreshOnlineConfig() {
        this.syncer.refresh();
    }

    // 通知游戏已初始化完毕
    public void notifyInitialized() {
        this.reporter.onInitialized();
    }

    public void resumeOnlineConfig() {
        this.syncer.resume();
    }

}
