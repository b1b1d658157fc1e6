/*
 * Works out which distribution channel, channel index, A/B value and region this install belongs
 * to. It reads manifest meta-data through PackageUtils and saves each choice with
 * SharedPreferencesUtil so the choice stays fixed across launches. A single lazily created
 * instance keeps layered caches: in-memory fields first, then saved preferences, then meta-data.
 * For a multi-channel package, getChannelName draws one channel at random, evenly or by weight,
 * and saveChannel stores the name, index and A/B value together. init must run first, because the
 * preference reads use the stored context and init also runs the test-mode file probe, whose
 * matches override the channel name, index and region.
 */
package app.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.common.common.AppHelper;
import com.common.common.AppType;
import com.common.common.Channel;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.SharedPreferencesUtil;

import appbase.AppContext;
import config.AppResources;
import config.ConfigSwitch;
import codec.StringDecoder;
import packageinfo.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ChannelUtil {
    private static final String fallbackKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String cacheKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String queryKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String probeKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    // 渠道
    private static volatile ChannelUtil instance;
    /**
     * Meta-data key read once by getChannelGroup; unlike the keys below, the constructor never
     * replaces it in SDK mode.
     */
    private static String channelGroupKey = "CHANNEL_GROUP";
    /**
     * Serves both as the manifest meta-data key for the raw channel list and as the preference key
     * under which saveChannel stores the chosen name. These keys are static but not final because
     * the constructor swaps them in SDK mode, and every use is in an instance method, so the swap
     * has always happened first.
     */
    private static String umengChannelKey = "UMENG_CHANNEL";
    /**
     * Key for both the meta-data read by getAppChannel2 and the preference copy that getAppChannel
     * keeps.
     */
    private static String appChannelKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * Preference key for the chosen channel's index; saveChannel stores -1 here for a
     * single-channel package.
     */
    private static String channelIdKey = "UMENG_CHANNEL_ID";
    /**
     * Preference key for the A/B value: 0 or 1 after an A/B draw, -1 when the chosen channel was
     * not at index 0 of a multi-channel list.
     */
    private static String channelAdIdKey = "UMENG_CHANNEL_AD_ID";
    private static final Pattern EMPTY_PATTERN = Pattern
            .compile("");
    // 临时渠道
    private String matchedChannel;
    // 用来缓存对应的index方便确定对应的类型
    private int matchedIndex = -1;
    /**
     * Set only by init; setChannelAdId does nothing while it is null, and the other preference
     * getters that pass it need init to have run.
     */
    private Context context;
    /**
     * Raw UMENG_CHANNEL meta-data; an empty value counts as not loaded, so getUmengChannel reads
     * the manifest again on each call until it gets text.
     */
    @Nullable
    private String umengChannelCache = "";
    /**
     * Raw meta-data under appChannelKey, read again while empty in the same way.
     */
    private String appChannel2Cache = "";
    /**
     * Null means not resolved yet; the empty string means resolution failed or found nothing, and
     * getChannelName then returns it without trying again.
     */
    private String channelNameCache = null;
    /**
     * Null until the first getChannelGroup call, which turns a missing value into the empty string
     * so the lookup happens only once.
     */
    private String channelGroupCache = null;
    // 本地
    private String localSaved = null;
    /**
     * Null means the preference has not been read yet; once loaded, or computed and saved, the
     * value stays fixed for the process.
     */
    private String channelGroupSaved = null;
    /**
     * Same load-once pattern as channelGroupSaved, used by getPrimaryChannelSaved.
     */
    private String primaryChannelSaved = null;
    /**
     * PUBLISH_LOCAL meta-data, read again while empty.
     */
    private String publishLocalCache = "";
    /**
     * Set only by the test-mode probe; when non-empty it overrides every other region source in
     * getAppLocal.
     */
    private String appLocalCache;
    /**
     * Primary channel plus any region suffix, computed by getChannelWithLocal; empty means not
     * computed yet.
     */
    private String primaryChannelCache = "";
    // 对应多渠道ID
    private String adjustedChannelId = null;
    /**
     * Channel index before the 0/-1 adjustment, as text; null until getRawChannelId or
     * initChannelIds fills it.
     */
    private String rawChannelId = null;

    // SDK形态下使用另一组元数据键
    private ChannelUtil() {
        // Runs once, on the first getInstance call, so the SDK-mode keys replace the static
        // defaults before any lookup uses them.
        String appType = AppContext.getAppType();
        if (AppType.SDK.equals(appType)) {
            umengChannelKey = StringDecoder.decode(new byte[]{}, new byte[]{});
            appChannelKey = StringDecoder.decode(new byte[]{}, new byte[]{});
            channelIdKey = StringDecoder.decode(new byte[]{}, new byte[]{});
            channelAdIdKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Double-checked locking on the volatile field creates a single instance for the process.
     */
    public static ChannelUtil getInstance() {
        if (instance == null) {
            synchronized (ChannelUtil.class) {
                if (instance == null) {
                    instance = new ChannelUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Works only in test mode: it looks for marker files named prefix_name, and the first file
     * that exists picks the channel or the region.
     */
    private void probeTestChannel(Context context) {
        // query channel for test mode
        if (!DebugSwitch.isTestMode()) {
            return;
        }
        String channelEntry = getUmengChannel();
        String prefix = DebugSwitch.testModelPath;
        // Without a configured path, the prefix is built from external storage as APP_TOOLS/<app
        // name>_CommonTestModel, and _<name> is appended for each probe.
        if (TextUtils.isEmpty(prefix)) {
            String appName = ViewUtils
                    .getResourceString(AppResources.Strings.name, context);
            prefix = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + File.separator
                    + "APP_TOOLS"
                    + File.separator
                    + appName
                    + "_CommonTestModel";
        }
        // Only a multi-channel list, with entries joined by |, is probed. For oppo:8|vivo:3 with a
        // file prefix_vivo present, matchedChannel becomes vivo and matchedIndex becomes 1, its
        // position in the list, and later entries are not checked.
        if (!TextUtils.isEmpty(channelEntry) && channelEntry.contains("|")) {
            // multiple channels
            String[] entries = channelEntry.split("\\|");
            for (int i = 0; i < entries.length; i++) {
                String channelName = entries[i]
                        .split(":")[0];
                File probe = new File(prefix + "_" + channelName);
                if (probe.exists()) {
                    matchedChannel = channelName;
                    matchedIndex = i;
                    break;
                }
            }
        }

        // Region entries are comma separated and the part after the colon is the probed name, so
        // for a:x,b:y with prefix_y present, appLocalCache becomes y. A value without a comma is
        // not probed.
        String localEntry = getPublishLocal();
        if (!TextUtils.isEmpty(localEntry) && localEntry.contains(",")) {
            String[] entries = localEntry.split(",");
            for (int i = 0; i < entries.length; i++) {
                String localName = entries[i]
                        .split(":")[1];
                Log.e("COM-ChannelUtil",
                        "init: "
                                + localName);
                File probe = new File(prefix + "_" + localName);
                if (probe.exists()) {
                    appLocalCache = localName;
                    break;
                }
            }
        }
    }

    /**
     * 渠道ID为0或-1时按AB值取值：AB为1对应9，否则对应0；其余渠道ID保持不变
     */
    private void initChannelIds() {
        // Reads go through the singleton's own getters, so a test-mode matchedIndex also counts
        // here.
        int channelId = getInstance().getChannelId();
        int channelAdId = getInstance().getChannelAdId();
        // An A/B value of -1 can mean no channel has been chosen yet, so getChannelName draws and
        // saves one, or returns an existing choice, and both values are read again. getChannelAdId
        // also returns -1 whenever the install version has changed.
        if (channelAdId == -1) {
            getInstance().getChannelName();
            // 初始化渠道后重新读取
            channelId = getInstance().getChannelId();
            channelAdId = getInstance().getChannelAdId();
        }
        int id = 0;
        // For a single-channel package (index -1), A/B 1 gives an adjusted ID of 9 and A/B 0 gives
        // 0. An index such as 3 passes through unchanged, while the raw ID keeps -1 or 3.
        if (0 == channelId || -1 == channelId) {
            if (1 == channelAdId) {
                id = 9;
            } else {
                id = 0;
            }
        } else {
            id = channelId;
        }
        adjustedChannelId = id + "";
        rawChannelId = channelId + "";
        // 保存一份下来
        SharedPreferencesUtil.getInstance().setInt(AppContext.getContext(),
                "", id);
        SharedPreferencesUtil.getInstance().setInt(AppContext.getContext(),
                "", channelId);
    }

    private String applyAdsSuffix(String channelName) {
        // The name changes only while the ads A/B test is active: a trailing 1 becomes 9 (oppo1
        // gives oppo9), otherwise 9 is appended (oppo gives oppo9).
        if (AppHelper.isAdsABTest()) {
            if (channelName
                    .endsWith("1")) {
                channelName = channelName.substring(0, channelName.length() - 1)
                        + "9";
            } else {
                channelName = channelName
                        + "9";
            }
        }
        return channelName;
    }

    // 区分apk渠道的名称（通过meta-data形式添加）
    public String getAppChannel() {
        // A value saved in preferences wins. Otherwise the meta-data is read and copied into
        // preferences only when non-empty, so a missing value is looked up again next call, and
        // any exception ends in the empty result.
        String channel = SharedPreferencesUtil.getInstance()
                .getString(context, appChannelKey,
                        "");
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        } else {
            try {
                channel = getAppChannel2();
                DebugSwitch.debug(
                        "COM-ChannelUtil",
                        "getAppChannel2---channel2:"
                                + channel);
                if (!TextUtils.isEmpty(channel)) {
                    SharedPreferencesUtil.getInstance().setString(context,
                            appChannelKey, channel);
                    return channel;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            DebugSwitch.debug("COM-ChannelUtil",
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return "";
    }

    public String getUmengChannel() {
        // A manifest without a meta-data bundle throws inside the try, which leaves the cache as
        // it was.
        if (TextUtils.isEmpty(umengChannelCache)) {
            try {
                ApplicationInfo appInfo = PackageUtils
                        .getApplicationInfo(AppContext.getContext());
                umengChannelCache = PriceUtils.asString(appInfo.metaData.get(umengChannelKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return umengChannelCache;
    }

    // 外部设置渠道ID
    public void setChannelAdId(int channelId) {
        // The value is written under channelIdKey, the index that getChannelId reads. A test-mode
        // matchedIndex still takes precedence, and an adjusted or raw channel ID already cached in
        // memory is not refreshed.
        if (context != null) {
            SharedPreferencesUtil.getInstance().setInt(context, channelIdKey,
                    channelId);
            DebugSwitch.info(
                    "\u5916\u90e8\u8bbe\u7f6e\u6e20\u9053ID\u4e3a:"
                            + channelId);
        }
    }

    public String saveChannel(String channelName, int index, int abTest) {
        // A region suffix is added to names containing google, or to any name when the
        // channelEndWithLocal config flag is set: google with region x is saved as google-x.
        boolean already = ConfigSwitch.getBoolean("channelEndWithLocal", false);
        String localName = channelName;
        if (channelName.contains("google") || already) {// 若为谷歌渠道，加上地区
            localName += "-"
                    + getAppLocal();
        }
        // Name, index and A/B value are written together so later launches take the saved choice
        // in getChannelName and never draw again; the in-memory cache is updated too.
        SharedPreferencesUtil.getInstance().setString(context,
                umengChannelKey, localName);
        SharedPreferencesUtil.getInstance().setInt(context, channelIdKey, index);
        SharedPreferencesUtil.getInstance().setInt(context, channelAdIdKey,
                abTest);
        DebugSwitch.debug("COM-ChannelUtil",
                "\u6e20\u9053,channel="
                        + localName
                        + ", channel id = "
                        + index + ""
                        + abTest);
        channelNameCache = localName;
        return channelNameCache;
    }

    public String getChannelGroup() {
        // A missing value becomes the empty string, so unlike getUmengChannel this reads the
        // meta-data only once per process.
        if (channelGroupCache == null) {
            try {
                ApplicationInfo appInfo = PackageUtils
                        .getApplicationInfo(AppContext.getContext());
                channelGroupCache = PriceUtils.asString(appInfo.metaData.get(channelGroupKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (channelGroupCache == null) {
                channelGroupCache = "";
            }
        }
        return channelGroupCache;
    }

    /**
     * 获取调整后的渠道ID，未保存时先初始化
     */
    public String getAdjustedChannelId() {
        // -9999 marks a value that was never saved; only then does initChannelIds run, and it
        // fills both adjustedChannelId and rawChannelId.
        if (adjustedChannelId == null) {
            int channelId = SharedPreferencesUtil.getInstance()
                    .getInt(AppContext.getContext(),
                            "",
                            -9999);
            if (-9999 == channelId) {
                initChannelIds();
            } else {
                adjustedChannelId = channelId
                        + "";
            }
        }
        return adjustedChannelId;
    }

    public int getChannelAdId() {
        // 非安装包模式时，不可获取AB
        if (!PackageInstallInfo.getInstance()
                .isInstallVersionUnchanged(context)) {
            return -1;
        }
        // The int read is tried first; if it throws, the value is read as text and parsed. The
        // result is -1 when both reads fail or nothing is stored.
        int channelId = -1;
        try {
            channelId = SharedPreferencesUtil.getInstance().getInt(context,
                    channelAdIdKey, -1);
        } catch (Exception e) {
            DebugSwitch.warn("\u83b7\u53d6\u6e20\u9053ID\u51fa\u9519:" + e.getMessage());
            try {
                String id = SharedPreferencesUtil.getInstance().getString(
                        context, channelAdIdKey,
                        "-1");
                channelId = PriceUtils.parseInt(id, -1);
            } catch (Exception ex) {
                DebugSwitch.warn(
                        "\u83b7\u53d6\u6e20\u9053ID\u51fa\u95192:"
                                + ex.getMessage());
            }
        }
        return channelId;
    }

    /**
     * 获取发布地区集
     *
     * @return 地区串
     */
    public String getPublishLocal() {
        // Within this class only the test-mode probe reads this; getAppLocal takes its region list
        // from the PublishLocal config value instead.
        if (TextUtils.isEmpty(publishLocalCache)) {
            try {
                ApplicationInfo appInfo = PackageUtils
                        .getApplicationInfo(AppContext.getContext());
                Object publishLocal = appInfo.metaData
                        .get("PUBLISH_LOCAL");
                publishLocalCache = PriceUtils
                        .asString(publishLocal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return publishLocalCache;
    }

    // 优先读取SP中保存的地区，没有时再获取并保存
    public String getLocalSaved() {
        // The null default separates a never-saved preference from a saved empty string, so a
        // region saved once, even an empty one, is kept rather than computed again.
        if (localSaved == null) {
            localSaved = SharedPreferencesUtil.getInstance().getString(
                    AppContext.getContext(),
                    "", null);
            if (localSaved == null) {
                localSaved = getInstance().getAppLocal();
                SharedPreferencesUtil.getInstance().setString(AppContext.getContext(),
                        "",
                        localSaved);
            }
        }
        return localSaved;
    }

    /**
     * The test probe runs here, so its matches are in place before any channel lookup that
     * follows.
     */
    public void init(Context context) {
        // 保存下context，便与读取保存
        this.context = context;
        probeTestChannel(context);
    }

    /**
     * 是否是国外渠道
     */
    public boolean isGlobalChannel() {
        // Compares the bare first list entry, with no weight and no region suffix, against the
        // three Channel constants.
        String channelName = getPrimaryChannel();
        return Channel.GOOGLE.equals(channelName)
                || Channel.SAMSUNG.equals(channelName)
                || Channel.AMAZON.equals(channelName);
    }

    /**
     * 获取渠道ID
     */
    public int getChannelId() {
        int channelId = -1;
        // A test-mode match overrides the saved index; otherwise the same int-then-text fallback
        // as getChannelAdId applies, with -1 as the default.
        if (matchedIndex != -1) {
            channelId = matchedIndex;
        } else {
            try {
                channelId = SharedPreferencesUtil.getInstance().getInt(
                        context, channelIdKey, -1);
            } catch (Exception e) {
                DebugSwitch.warn(
                        "\u83b7\u53d6\u6e20\u9053ID\u51fa\u9519:" + e.getMessage());
                try {
                    String id = SharedPreferencesUtil.getInstance()
                            .getString(context, channelIdKey,
                                    "-1");
                    channelId = PriceUtils.parseInt(id, -1);
                } catch (Exception ex) {
                    DebugSwitch.warn("\u83b7\u53d6\u6e20\u9053ID\u51fa\u95192:" + ex.getMessage());
                }
            }
        }
        return channelId;
    }

    // 获取渠道名称，多渠道时按配置随机选定并保存
    public String getChannelName() {
        // Lookup order is test-mode match, in-memory cache, saved preference, then a fresh draw
        // from the meta-data that is saved so it holds for later launches.
        if (!TextUtils.isEmpty(matchedChannel)) {
            return matchedChannel;
        }
        if (channelNameCache != null) {
            return channelNameCache;
        }
        channelNameCache = SharedPreferencesUtil.getInstance().getString(
                context, umengChannelKey, "");
        if (!TextUtils.isEmpty(channelNameCache)) {
            return channelNameCache;
        }
        try {
            String channelName = getUmengChannel();
            if (TextUtils.isEmpty(channelName)) {// 包里没有UMENG_CHANNEL参数
                DebugSwitch.error(
                        "COM-ChannelUtil",
                        "");
                // Caching the empty result stops later calls in this process from trying again.
                channelNameCache = "";
                return "";
            }
            // 多渠道不同id，无法区分比例
            if (channelName
                    .contains("|")
                    && !channelName
                    .contains(":")) {
                // 多渠道，各个渠道同概率
                DebugSwitch.debug("COM-ChannelUtil",
                        "\u591a\u6e20\u9053\u3002\u6ca1\u6709\u6bd4\u4f8b"
                                + channelName);
                // Equal-odds case: ViewUtils.randomInt picks an index from 0 to length-1. Only
                // index 0 gets an extra A/B draw, whose value 1 passes the name through
                // applyAdsSuffix; any other index is saved with A/B -1.
                String[] channelNames = channelName.split("\\|");
                int id = ViewUtils.randomInt(0, channelNames.length - 1);
                String tempChannelName = channelNames[id];
                int abTest = 0;
                if (id == 0) {
                    // abTest共享
                    abTest = ViewUtils.randomInt(0, 1);
                    if (abTest == 0) {
                        tempChannelName = saveChannel(tempChannelName, id,
                                abTest);
                    } else {
                        tempChannelName = applyAdsSuffix(tempChannelName);
                        tempChannelName = saveChannel(tempChannelName, id,
                                abTest);
                    }
                } else {
                    tempChannelName = saveChannel(tempChannelName, id, -1);
                }
                return tempChannelName;
            }
            // This branch is reached only when the text has no |, because the | without : case has
            // already returned. The whole text, including any colon, is used as the name and saved
            // with index -1 after an A/B draw.
            if (!channelName.contains("|") || !channelName.contains(":")) {
                DebugSwitch.debug("COM-ChannelUtil",
                        "\u53ea\u6709\u5355\u4e00\u6e20\u9053\uff1a"
                                + channelName);
                // 单渠道，含A/B
                int abTest = ViewUtils.randomInt(0, 1);
                String tempChannelName = channelName;
                if (abTest == 0) {
                    tempChannelName = saveChannel(tempChannelName, -1, abTest);
                } else {
                    tempChannelName = applyAdsSuffix(tempChannelName);
                    tempChannelName = saveChannel(tempChannelName, -1, abTest);
                }
                return tempChannelName;
            }
            if (channelName.contains("|") && channelName.contains(":")) {
                DebugSwitch.debug("COM-ChannelUtil",
                        "\u591a\u6e20\u9053\u3002\u6709\u6bd4\u4f8b\uff1a"
                                + channelName);
                // 以渠道权重作为随机比例，例如oppo:8|vivo:3|xiaomi:5|huawei:2
                int abTest;
                int index = 0;
                int sum = 0;// 权重总和
                List<ChannelWeight> channelWeights = new ArrayList<>();
                // Each entry must be name:weight. An entry without a weight, a weight that is not
                // a number, or a zero total throws, and every one of these ends in the catch,
                // which reports the error and caches the empty name.
                String[] tempAllChannels = channelName.split("\\|");
                for (String tempChannel : tempAllChannels) {
                    String[] tempChannels = tempChannel
                            .split(":");
                    String tempChannelName = tempChannels[0];
                    int weight = Integer.parseInt(tempChannels[1]);

                    sum += weight;
                    channelWeights.add(
                            new ChannelWeight(index, weight, tempChannelName));
                    index++;
                }
                if (sum == 0) { // 如果总和为0，程序异常了，不处理，等待空渠道处理
                    throw new IllegalArgumentException(
                            "\u5f53\u524d\u6e20\u9053\u914d\u7f6e\u6709\u8bef\uff0c\u8bf7\u68c0\u67e5\u6e20\u9053\u6bd4\u4f8b\u914d\u7f6e\u662f\u5426\u90fd\u4e3a0");
                }
                // 生成随机数
                double ratio = Math.random();
                DebugSwitch.debug("COM-ChannelUtil",
                        "\u6e20\u9053\u968f\u673a\u6570\uff1a"
                                + ratio);
                // Each weight becomes the closed interval from the running total before it to the
                // total including it, divided by the sum. For oppo:8|vivo:3|xiaomi:5|huawei:2 the
                // sum is 18, so vivo covers 8/18 to 11/18 (about 0.444 to 0.611), and a draw of
                // 0.5 picks vivo at index 1.
                int count = 0;
                for (int i = 0; i < channelWeights.size(); i++) {
                    ChannelWeight channelWeight = channelWeights.get(i);
                    channelWeight.setRatioStart(count * 1.0 / sum);
                    count += channelWeight.getWeight();
                    channelWeight.setRatioEnd(count * 1.0 / sum);
                    // Leading zero-weight entries keep count at 0 and are skipped, so a draw of
                    // exactly 0 cannot land on them. At a shared boundary the earlier entry wins,
                    // because the loop returns on the first match.
                    if (count <= 0) {
                        continue;
                    }
                    if (ratio < channelWeight.getRatioStart()
                            || ratio > channelWeight.getRatioEnd()) {
                        continue;
                    }
                    DebugSwitch.debug("COM-ChannelUtil",
                            "\u6e20\u9053\u968f\u673a\u6570\u5339\u914d\u5230\u7684\u533a\u95f4\uff1a"
                                    + channelWeight.getRatioStart()
                                    + "" + channelWeight.getRatioEnd());
                    int idx = channelWeight.getIndex();
                    DebugSwitch.debug(
                            "COM-ChannelUtil",
                            "" + idx);
                    String tempChannelName = channelWeight.getName();
                    DebugSwitch.debug("COM-ChannelUtil",
                            "\u6e20\u9053\u968f\u673a\u6570\u5339\u914d\u5230\u7684\u6e20\u9053\uff1a"
                                    + tempChannelName);
                    // As in the equal-odds case, only the entry at index 0 gets the A/B draw.
                    if (idx == 0) {
                        // abTest共享
                        abTest = ViewUtils.randomInt(0, 1);
                        if (abTest == 0) {
                            tempChannelName = saveChannel(tempChannelName, idx,
                                    abTest);
                        } else {
                            tempChannelName = applyAdsSuffix(tempChannelName);
                            tempChannelName = saveChannel(tempChannelName, idx,
                                    abTest);
                        }
                    } else {
                        tempChannelName = saveChannel(tempChannelName, idx, -1);
                    }
                    return tempChannelName;
                }
            }
        } catch (Exception e) {
            DebugSwitch.debug("COM-ChannelUtil",
                    "\u6e20\u9053\u8bfb\u53d6\u5f02\u5e38\uff1a" + e.getMessage());
            ErrorReporter.getInstance().report(context,
                    "\u6e20\u9053\u8bfb\u53d6\u5f02\u5e38:"
                            + e.getMessage(),
                    true);
        }
        // Also reached after any exception; the empty name then stays cached for the rest of the
        // process.
        channelNameCache = "";
        return "";
    }

    public String getChannelWithLocal() {
        // An empty result is not cached, so a missing channel list is looked up again on the next
        // call.
        if (!TextUtils.isEmpty(primaryChannelCache)) {
            return primaryChannelCache;
        }

        try {
            String umengChannel = getUmengChannel();
            // 包里没有UMENG_CHANNEL参数
            if (umengChannel == null || umengChannel.isEmpty()) {
                DebugSwitch.debug("COM-ChannelUtil",
                        "\u53cb\u76df\u6e20\u9053\u4e3a\u7a7a");
            } else {
                // Takes the first |-separated entry with any :weight cut off, so oppo:8|vivo:3
                // gives oppo, then applies the same region-suffix rule as saveChannel.
                String primaryChannel = umengChannel.split("\\|")[0];
                if (primaryChannel.contains(":")) {
                    primaryChannel = primaryChannel.substring(0,
                            primaryChannel.indexOf(":"));
                }
                boolean already = ConfigSwitch.getBoolean("channelEndWithLocal", false);
                if (primaryChannel
                        .contains("google")
                        || already) {// 若为谷歌渠道，加上地区
                    primaryChannel += "-" + getAppLocal();
                }
                primaryChannelCache = primaryChannel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return primaryChannelCache;
    }

    public String getAppLocal() {
        // The test-mode region wins, then the saved APPLocal preference. Only an empty saved value
        // leads to the computation below, so an empty result is computed again on every call.
        if (!TextUtils.isEmpty(appLocalCache)) {
            return appLocalCache;
        }
        String appLocal = SharedPreferencesUtil.getInstance().getString(
                context, "APPLocal",
                "");
        if (!TextUtils.isEmpty(appLocal)) {
            DebugSwitch.debug(
                    "COM-ChannelUtil",
                    ""
                            + appLocal);
        } else {
            // 应用的地区标识
            appLocal = "";
            // Only the country code decides the region; the language and MCC are read just for the
            // debug log.
            String countryCode = DevicesUtils.getCountryCode(context);
            String language = LocaleUtils.getInstance().getLanguage(context);
            String mcc = DevicesUtils.getMcc(context);
            String publishLocal = "";

            // The PublishLocal config is used only when it contains a colon, and it is read as
            // comma-separated key:value pairs.
            String countryList = ConfigSwitch.getString(
                    "PublishLocal",
                    "");
            if (countryList != null && countryList.length() != 0
                    && countryList
                    .contains(":")) {
                publishLocal = countryList;
            }
            DebugSwitch.debug("COM-ChannelUtil", ""
                    + language + ""
                    + mcc + ""
                    + countryCode
                    + ""
                    + publishLocal);
            String[] countries = publishLocal
                    .split(",");
            if (countries != null && countries.length > 0) {
                // Every pair is checked against the end of the country code, and a later match
                // overwrites an earlier one: for country code US and list US:1,S:2, the region is
                // 2.
                for (String country : countries) {
                    String[] keyValue = country
                            .split(":");
                    if (keyValue.length == 2) {
                        if (countryCode.endsWith(keyValue[0])) {
                            appLocal = keyValue[1];
                        }
                    }
                }
            }
            DebugSwitch.debug("COM-ChannelUtil", "\u9996\u6b21\u83b7\u53d6\u5730\u533a:"
                    + appLocal);
            // The result is saved even when empty, which leaves the next call to compute it again.
            SharedPreferencesUtil.getInstance().setString(context,
                    "APPLocal",
                    appLocal);
            // 为程序短期内地区，如客户出国不考虑改变
        }
        return appLocal;
    }

    /**
     * @return 获取主渠道
     */
    public String getPrimaryChannel() {
        // Unlike getChannelWithLocal, no region suffix is added and nothing is cached; an absent
        // channel list gives the empty string.
        String channelTemp = "";
        try {
            // 包里没有UMENG_CHANNEL参数
            String umengChannel = getInstance().getUmengChannel();
            if (umengChannel == null || umengChannel.isEmpty()) {
                DebugSwitch.info(
                        "\u6e20\u9053\u6807\u8bc6\u4e3a\u7a7a");
            } else {
                String primaryChannel = umengChannel.split("\\|")[0];
                if (primaryChannel.contains(":")) {
                    primaryChannel = primaryChannel.substring(0,
                            primaryChannel.indexOf(":"));
                }
                channelTemp = primaryChannel;
                DebugSwitch.info(
                        ""
                                + channelTemp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelTemp;
    }

    public String getRawChannelId() {
        // Same -9999 check and initChannelIds path as getAdjustedChannelId.
        if (rawChannelId == null) {
            int channelId = SharedPreferencesUtil.getInstance()
                    .getInt(AppContext.getContext(),
                            "",
                            -9999);
            if (-9999 == channelId) {
                initChannelIds();
            } else {
                rawChannelId = channelId
                        + "";
            }
        }
        return rawChannelId;
    }

    public String getAppChannel2() {
        // getAppChannel reads this when no preference copy exists.
        if (TextUtils.isEmpty(appChannel2Cache)) {
            try {
                ApplicationInfo appInfo = PackageUtils
                        .getApplicationInfo(AppContext.getContext());
                appChannel2Cache = PriceUtils.asString(appInfo.metaData.get(appChannelKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appChannel2Cache;
    }

    public boolean hasMultipleChannels() {
        // True only when the raw meta-data list contains |; a test-mode match is not considered.
        String channelEntry = getUmengChannel();
        if (channelEntry != null) {
            return channelEntry.contains("|");
        } else {
            return false;
        }
    }

    public String getChannelGroupSaved() {
        // Saves the meta-data channel group on first use; after that the saved value wins even if
        // the meta-data changes.
        if (channelGroupSaved == null) {
            channelGroupSaved = SharedPreferencesUtil.getInstance().getString(
                    AppContext.getContext(),
                    "", null);
            if (channelGroupSaved == null) {
                channelGroupSaved = getInstance().getChannelGroup();
                SharedPreferencesUtil.getInstance().setString(AppContext.getContext(),
                        "",
                        channelGroupSaved);
            }
        }
        return channelGroupSaved;
    }

    public String getPrimaryChannelSaved() {
        // Keeps the first primary channel ever saved, so a later package with a different list
        // still returns the stored one.
        if (primaryChannelSaved == null) {
            primaryChannelSaved = SharedPreferencesUtil.getInstance()
                    .getString(AppContext.getContext(),
                            "",
                            null);
            if (primaryChannelSaved == null) {
                primaryChannelSaved = getInstance().getPrimaryChannel();
                SharedPreferencesUtil.getInstance().setString(AppContext.getContext(),
                        "",
                        primaryChannelSaved);
            }
        }
        return primaryChannelSaved;
    }

    /**
     * One parsed name:weight entry. Its index is its position in the list, which getChannelName
     * saves as the channel index, and the interval bounds are set during the draw.
     */
    static class ChannelWeight {
        private int index; // 队列Index
        private int weight; // 权重
        private double ratioStart; // 起始比例
        private double ratioEnd; // 结束比例
        private String name;

        public ChannelWeight(int index, int weight, String name) {
            this.index = index;
            this.weight = weight;
            this.name = name;
        }

        public double getRatioStart() {
            return ratioStart;
        }

        public void setRatioStart(double ratioStart) {
            this.ratioStart = ratioStart;
        }

        public String getName() {
            return name;
        }

        public void setRatioEnd(double ratioEnd) {
            this.ratioEnd = ratioEnd;
        }

        public double getRatioEnd() {
            return ratioEnd;
        }

        public int getIndex() {
            return index;
        }

        public int getWeight() {
            return weight;
        }
    }
}
