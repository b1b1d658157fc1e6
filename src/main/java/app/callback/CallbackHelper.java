/*
 * Turns platform events into numbered callbacks: each concrete method logs the event, packs its
 * arguments into a String-keyed HashMap (or passes a list as is) and hands it with a string code
 * to dispatchCallback or dispatchListCallback, whose delivery is left to subclasses. getInstance
 * chooses the subclass the first time it finds instance null, GameCallbackHelper for C_GAME_APP
 * and DefaultCallbackHelper otherwise, and keeps it in the shared volatile instance. The static
 * appType is refreshed on every getInstance call and is read later by log and by loginCallback2,
 * so getInstance should run before those methods for them to see the real type rather than
 * "Undefined".
 */
package app.callback;

import com.common.common.AppType;
import appbase.AppContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.channel.DebugSwitch;

/**
 * Abstract base: the abstract members declare platform state and delivery, while the concrete
 * methods fix the code number and key names of each payload, so a subclass only decides how a map
 * or list reaches its receiver.
 */
public abstract class CallbackHelper {
    /**
     * Fixed log tag that log passes to DebugSwitch.log for every message.
     */
    private static String tag = "COM-GameCallbackHelper";
    /**
     * Last app type read in getInstance; it stays "Undefined" until the first getInstance call and
     * is overwritten on each later call, even though the chosen instance does not change after
     * creation.
     */
    private static String appType = "Undefined";

    /**
     * Singleton slot filled by getInstance; volatile makes a fully constructed helper visible to
     * threads that read it outside the synchronized block. It is public, so a value assigned
     * directly here skips the app type check.
     */
    public static volatile CallbackHelper instance;

    public static CallbackHelper getInstance() {
        // Refreshed before the null check, so the static appType follows AppContext on every call,
        // not just the first.
        appType = AppContext.getAppType();
        // Double-checked locking: the unsynchronized check keeps later calls lock-free, and the
        // second check inside the lock stops two threads that both saw null from each creating a
        // helper.
        if (instance == null) {
            synchronized (CallbackHelper.class) {
                if (instance == null) {
                    // Constant-first equals keeps a null app type from throwing; null, "Undefined"
                    // or any other value falls through to DefaultCallbackHelper.
                    if (AppType.C_GAME_APP.equals(appType)) {
                        instance = new GameCallbackHelper();
                    } else {
                        instance = new DefaultCallbackHelper();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * The abstract members from here to release are not called inside this class; what they store
     * or return is decided wholly by the subclass getInstance creates.
     */
    public abstract void updateRecord(String timeCode, int playTime, String params);

    public abstract void setKey(String key);

    public abstract void saveStringValue(String timeCodeSaved, String timeSaved);

    public abstract void setPlatformType(int type);

    public abstract void release();

    /**
     * Event 35: the integer type goes under "code" and the rank string under "result". The number
     * in the log text is written by hand and matches the string passed to dispatchCallback, so
     * both must change together.
     */
    public void ranklistAddRankDataCallback2(int type, String rank) {
        log("ranklistAddRankDataCallback(35), code:" + type + ",result:" + rank);
        // The capacity given to each HashMap is only a sizing hint; with the default 0.75 load
        // factor a capacity of 4 holds 3 entries before growing, and more entries still fit.
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("code", type);
        mapParam.put("result", rank);
        dispatchCallback("35", mapParam);
    }

    /**
     * Events 53, 54, 56 and 57 share one shape, two strings under "code" and "msg"; unlike event
     * 35, the code here stays a String in the map.
     */
    public void redeemVerifyCodeCallback2(String code, String msg) {
        log("redeemVerifyCodeCallback(57)---code:" + code + ",msg:" + msg);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("code", code);
        mapParam.put("msg", msg);
        dispatchCallback("57", mapParam);
    }

    public void redeemGetCodeCallback(String code, String msg) {
        log("redeemGetCodeCallback(56)---code:" + code + ",msg:" + msg);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("code", code);
        mapParam.put("msg", msg);
        dispatchCallback("56", mapParam);
    }

    public void exchangeCodeConfirmCallback(String code, String msg) {
        log("exchangeCodeConfirmCallback(54)---code:" + code + ",msg:" + msg);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("code", code);
        mapParam.put("msg", msg);
        dispatchCallback("54", mapParam);
    }

    public void exchangeCodeVerifyCallback(String code, String msg) {
        log("exchangeCodeVerifyCallback(53)---code:" + code + ",msg:" + msg);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("code", code);
        mapParam.put("msg", msg);
        dispatchCallback("53", mapParam);
    }

    /**
     * Like the first group, these abstract queries are not used by the methods here; their ranges
     * and results come only from the subclass.
     */
    public abstract int handleResultCode(int requestCode, String configCode);

    public abstract int getStatusForCode(int requestCode);

    public abstract int getVersionCode();

    public abstract int getCurrentState();

    public abstract boolean isSupported();

    /**
     * Receives the list payloads of events 26, 27, 28, 30 and 31; the caller's list reference is
     * passed through unchanged, including null if one is passed.
     */
    public abstract void dispatchListCallback(String code, List<Map<String, String>> list);

    /**
     * Single sink for every map-based event. Implementations receive a null map from events 87,
     * 88, 93 and 102, an empty map from event 65, and the caller's own map object from event 72.
     */
    public abstract void dispatchCallback(String code, HashMap<String, Object> mapParam);

    /**
     * Event 84 carries the int platType, autoboxed to Integer in the map like every primitive
     * argument in this class.
     */
    public void afterShareAppCallback(int platType) {
        log("afterShareApp(84)，platType：" + platType);
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("platType", platType);
        dispatchCallback("84", mapParam);
    }


    /**
     * 告知应用已进入后台
     */
    public void onAppEnterBackground2() {
        // Event 88 has no arguments, so the map is null rather than empty.
        log("onAppEnterBackground(88)");
        dispatchCallback("88", null);
    }

    /**
     * 告知应用已进入前台
     */
    public void onAppEnterForeground2() {
        // Foreground counterpart of event 88, sent as 87 with a null map.
        log("onAppEnterForeground(87)");
        dispatchCallback("87", null);
    }

    /**
     * Event 86 carries the new size as two Integer entries, width and height; only the event
     * number, not the size, reaches the log.
     */
    public void notifyScreenSizeChangedCallback(int width, int height) {
        log("notifyScreenSizeChanged(86)");
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("width", width);
        mapParam.put("height", height);
        dispatchCallback("86", mapParam);
    }

    /**
     * Events 97 and 98 share the key "adsCode"; 98 below adds the integer money under "reward".
     */
    public void closedOfferWallAdsPageCallback2(String appointAds) {
        log("closedOfferWallAdsPageCallback(97)---adsCode:" + appointAds);
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("adsCode", appointAds);
        dispatchCallback("97", mapParam);
    }

    public void offerWallAdsRewardCallback2(String appointAds, int money) {
        log("offerWallAdsRewardCallback(98)---adsCode:" + appointAds + ",reward:" + money);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("adsCode", appointAds);
        mapParam.put("reward", money);
        dispatchCallback("98", mapParam);
    }



    /**
     * 游戏登入回调
     */
    public void loginCallback2(int code, String userInfo) {
        log("loginCallback(11) 游戏登入回调, code:" + code + ",userInfo:" + userInfo);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        // Outside U3D_GAME_APP a code of -1 is sent as 0 and every other code passes through. For
        // example, with appType "Undefined" and code -1 the map gets code 0, while a U3D app sends
        // -1. The log line above still shows the original code.
        if (!AppType.U3D_GAME_APP.equals(appType) && code == -1) {
            mapParam.put("code", 0);
        } else {
            mapParam.put("code", code);
        }
        mapParam.put("userInfo", userInfo);
        dispatchCallback("11", mapParam);
    }

    /**
     * Event 29 uses the key names pProductID, iStatue and expiresDate rather than the parameter
     * names; the map holds three entries.
     */
    public void getSubscriptionResultCallBack2(String pid, int state, String endTime) {
        log("getSubscriptionResultCallBack(29), pProductID:" + pid + ",iStatue:" + state + ",expiresDate:" + endTime);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("pProductID", pid);
        mapParam.put("iStatue", state);
        mapParam.put("expiresDate", endTime);
        dispatchCallback("29", mapParam);
    }


    /**
     * Event 2 sends state as a String, while event 1 below sends an int under "type"; both put the
     * area code under "serverCode".
     */
    public void serverNoUiLoginCallBack2(String state, String areaCode) {
        log("serverNoUiLoginCallBack(2) -- state:" + state + " serverCode:" + areaCode);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("state", state);
        mapParam.put("serverCode", areaCode);
        dispatchCallback("2", mapParam);
    }

    public void serverLoginResultCallBack2(int code, String areaCode) {
        log("serverLoginResultCallBack(1)---type:" + code + " serverCode:" + areaCode);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("type", code);
        mapParam.put("serverCode", areaCode);
        dispatchCallback("1", mapParam);
    }

    /**
     * Events 12, 13 and 14 all report an int under "code"; 13 puts its string under "key" and 14
     * adds both "key" and "info".
     */
    public void loginAppServerCallback2(int result, String info) {
        log("loginAppServerCallback(12), code:" + result + ",userInfo:" + info);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("code", result);
        mapParam.put("userInfo", info);
        dispatchCallback("12", mapParam);
    }

    public void loginUploadUserDataCallback2(int result, String info) {
        log("loginUploadUserDataCallback(13), code:" + result + ",key:" + info);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("code", result);
        mapParam.put("key", info);
        dispatchCallback("13", mapParam);
    }

    public void loginGetUserDataResultCallback(int result, String key, String info) {
        log("loginGetUserDataCallback(14), code:" + result + ",key:" + key + ",info:" + info);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("code", result);
        mapParam.put("key", key);
        mapParam.put("info", info);
        dispatchCallback("14", mapParam);
    }

    /**
     * Events 15 and 16 build identical three-entry maps (code, status, result) and differ only in
     * the dispatched code.
     */
    public void getCancelAccountStatusCallback2(int result, int status, String info) {
        log("getCancelAccountStatusCallback(15)---code:" + result + ",status:" + status + ",result:" + info);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("code", result);
        mapParam.put("status", status);
        mapParam.put("result", info);
        dispatchCallback("15", mapParam);
    }

    public void cancelAccountCallback2(int result, int status, String info) {
        log("cancelAccountCallback(16)---code:" + result + ",status:" + status + ",result:" + info);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("code", result);
        mapParam.put("status", status);
        mapParam.put("result", info);
        dispatchCallback("16", mapParam);
    }

    /**
     * Event 17 forwards the user info string unparsed under "userInfo".
     */
    public void loginGetUserInfoCallback2(String userInfoJson) {
        log("loginGetUserInfoCallback(17)---userInfo:" + userInfoJson);
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("userInfo", userInfoJson);
        dispatchCallback("17", mapParam);
    }


    /**
     * Event 22 sends the int status under "result".
     */
    public void checkCertificationedCallback2(int status) {
        log("checkCertificationedCallback(22)---result:" + status);
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("result", status);
        dispatchCallback("22", mapParam);
    }

    /**
     * List events skip the map and log only the event number, not the list contents.
     */
    public void getFailedOrdersByPlatCallback2(List<Map<String, String>> orderJsonList) {
        log("getFailedOrdersByPlatCallback(27)");
        dispatchListCallback("27", orderJsonList);
    }

    public void getRefundProductCallback2(List<Map<String, String>> SKUDetailJSONList) {
        log("getRefundProductCallback(30)");
        dispatchListCallback("30", SKUDetailJSONList);
    }

    public void getQryGivenGiftCallback2(List<Map<String, String>> SKUDetailJSONList) {
        log("getQryGivenGiftCallback(31)");
        dispatchListCallback("31", SKUDetailJSONList);
    }

    /**
     * Event 33. The map keys ordrID and ordrStatus are spelled differently from the parameter
     * names, and the dispatched map carries those exact strings; finishDate is boxed as a Long.
     * Six entries fit capacity 8 without growing, since its threshold is 6.
     */
    public void trackPlatPayResultToServer2(String orderID, String orderStatus, String resMsg, String platOrderID, long finishDate, String jwsRepresentation) {
        log("trackPlatPayResultToServer(33)---ordrID:" + orderID + ",orderStatus:" + orderStatus + ",resMsg:" + resMsg + ",platOrderID:" + platOrderID
                + ",finishDate:" + finishDate + ",receipt:" + jwsRepresentation);
        HashMap<String, Object> mapParam = new HashMap<>(8);
        mapParam.put("ordrID", orderID);
        mapParam.put("ordrStatus", orderStatus);
        mapParam.put("resMsg", resMsg);
        mapParam.put("platOrderID", platOrderID);
        mapParam.put("finishDate", finishDate);
        mapParam.put("receipt", jwsRepresentation);
        dispatchCallback("33", mapParam);
    }

    /**
     * Events 34, 36 and 37 share the shape of event 35, an int under "code" and a string under
     * "result".
     */
    public void ranklistQueryRankCallback2(int result, String info) {
        log("ranklistQueryRankCallback(34), code:" + result + ",result:" + info);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("code", result);
        mapParam.put("result", info);
        dispatchCallback("34", mapParam);
    }

    public void ranklistQueryUserRankListCallback2(int result, String info) {
        log("ranklistQueryUserRankListCallback(36), code:" + result + ",result:" + info);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("code", result);
        mapParam.put("result", info);
        dispatchCallback("36", mapParam);
    }

    public void ranklistQueryRankListCallback(int result, String info) {
        log("ranklistQueryRankListCallback(37), code:" + result + ",result:" + info);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("code", result);
        mapParam.put("result", info);
        dispatchCallback("37", mapParam);
    }

    /**
     * Event 38 uses "userInfo" for the string, the same key as events 11 and 12.
     */
    public void gameServiceGetUserInfoCallback2(int result, String info) {
        log("gameServiceGetUserInfoCallback(38)---code:" + result + ",userInfo:" + info);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("code", result);
        mapParam.put("userInfo", info);
        dispatchCallback("38", mapParam);
    }

    /**
     * Event 39 puts the camera type under "type" and the int code under "result".
     */
    public void photoAlbumAndCameraResultCallback(int cameraType, int code) {
        log("图片相册和拍照获取成功的回调(39), type:" + cameraType + "result:" + code);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("type", cameraType);
        mapParam.put("result", code);
        dispatchCallback("39", mapParam);
    }

    /**
     * 拷贝图片接口回调
     *
     * @param code 状态码
     */
    public void copy2SystemDCIMCallback2(int code) {
        // Event 40 sends the copy status as an Integer under "status".
        log("copy2SystemDCIMCallback(40)---status:" + code);
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("status", code);
        dispatchCallback("40", mapParam);
    }

    /**
     * @param path 图片的路径
     */
    public void onPhotoPathCallback(String path) {
        // Event 43 passes the image path string unchanged under "path".
        log("图片相册和拍照获取成功的回调(43), path:" + path);
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("path", path);
        dispatchCallback("43", mapParam);
    }

    /**
     * Event 44 stores a Boolean under "permission".
     */
    public void photoPermissionCallback(boolean permission) {
        log("图片相册和拍照获取成功的回调(44), permission:" + permission);
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("permission", permission);
        dispatchCallback("44", mapParam);
    }

    /**
     * Event 42 also uses the key "path"; only the event code separates it from event 43.
     */
    public void getQrCodeCallback(String path) {
        log("获取二维码的回调(42), path:" + path);
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("path", path);
        dispatchCallback("42", mapParam);
    }

    /**
     * Event 62 keeps both values as strings, reusing the code/msg shape of the redeem events.
     */
    public void locationByIpCallback2(String code, String info) {
        log("locationByIpCallback(62)---code:" + code + ",msg:" + info);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("code", code);
        mapParam.put("msg", info);
        dispatchCallback("62", mapParam);
    }

    /**
     * Events 60 and 61 each send one string under "result".
     */
    public void checkThirdSensitiveInfoCallback2(String value) {
        log("checkThirdSensitiveInfoCallback(60)---result:" + value);
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("result", value);
        dispatchCallback("60", mapParam);
    }

    public void onlineIsoCountryCodeCallback(String value) {
        log("OnlineIsoCountryCodeCallback(61)---result:" + value);
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("result", value);
        dispatchCallback("61", mapParam);
    }

    /**
     * Event 63 renames the address fields: adminArea goes under "state", locality under "city",
     * and the coordinates become Doubles under "lat" and "lng". Capacity 16 gives a threshold of
     * 12, so the seven entries never cause a resize.
     */
    public void locationCallback2(int code, String country, String adminArea, String locality, String subLocality, double latitude, double longitude) {
        log("locationCallback(63), code:" + code + ",country:" + country + ",state:" + adminArea + ",city:" + locality + ",subLocality:" + subLocality + ",lat:" + latitude + ",lng:" + longitude);
        HashMap<String, Object> mapParam = new HashMap<>(16);
        mapParam.put("code", code);
        mapParam.put("country", country);
        mapParam.put("state", adminArea);
        mapParam.put("city", locality);
        mapParam.put("subLocality", subLocality);
        mapParam.put("lat", latitude);
        mapParam.put("lng", longitude);
        dispatchCallback("63", mapParam);
    }

    public void showInterstitialResultCallback2(int result) {
        log("插屏广告展示回调 showInterstitialResultCallback(64)---result:" + result);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("result", result);
        // The time is read from System.currentTimeMillis, milliseconds since the epoch, at the
        // moment this method runs.
        mapParam.put("actionTime", System.currentTimeMillis());
        dispatchCallback("64", mapParam);
    }

    public void showInterstitialCloseCallback2() {
        log("插屏广告关闭回调 showInterstitialCloseCallback(65)");
        // Event 65 sends an empty, non-null map, unlike the argument-free events that pass null.
        HashMap<String, Object> mapParam = new HashMap<>(2);
        dispatchCallback("65", mapParam);
    }

    /**
     * 是否验证成功的回调
     *
     * @param code 状态码
     */
    public void certificationCallback2(int code) {
        // Event 21 sends the verification code as an Integer under "result".
        log("certificationCallback(21)---result:" + code);
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("result", code);
        dispatchCallback("21", mapParam);
    }

    @Deprecated
    public void needCertificationCallback2(int code) {
        // Still dispatches event 20 with the same one-key shape as event 21.
        log("needCertificationCallback(20)---result:" + code);
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("result", code);
        dispatchCallback("20", mapParam);
    }

    public void uattCallback(String value) {
        log("uattCallBack(106)");
        HashMap<String, Object> mapParam = new HashMap<>(4);
        // The code entry is always the constant 1; only value varies, and the log line leaves it
        // out.
        mapParam.put("code", 1);
        mapParam.put("value", value);
        dispatchCallback("106", mapParam);
    }

    /**
     * Event 95 sends a Boolean under "result".
     */
    public void setWallpaperForResultCallback(boolean result) {
        log("setWallpaperForResult(95)---result:" + result);
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("result", result);
        dispatchCallback("95", mapParam);
    }


    /**
     * The parameter tag shadows the static tag field; the map gets the parameter, while log still
     * uses the static field.
     */
    public void feedbackOverCallback2(String tag) {
        log("feedbackOverCallback(92) tag:" + tag);
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("tag", tag);
        dispatchCallback("92", mapParam);
    }


    /**
     * Event 70 sends one Integer under "result".
     */
    public void requestGameOverBigAdsCallback2(int result) {
        log("requestGameOverBigAdsCallback(70),result:" + result);
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("result", result);
        dispatchCallback("70", mapParam);
    }

    /**
     * Event 68 sends the unit id as "adzCode" and the revenue as a Double under "revenue"; the map
     * holds these two entries.
     */
    public void onAdValueCallback(String unitId, double value, HashMap<String, Object> paramMap) {
        log("adValueCallBack(68), adzCode:" + unitId + " revenue:" + value + " gameParam:" + paramMap);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("adzCode", unitId);
        mapParam.put("revenue", value);
        dispatchCallback("68", mapParam);
    }

    /**
     * 设置激励视频按钮状态效果的回调
     */
    public void setRewardVideoButtonStateCallback(int state) {
        // Event 66 sends the button state under "status".
        log("设置激励视频按钮状态(66), status:" + state);
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("status", state);
        dispatchCallback("66", mapParam);
    }

    public void onVideoPlayTimeCallback(int videoFlag, long time) {
        // Delegates with result fixed at 0, so the given time becomes actionTime in an event 67
        // map; for example, flag 2 and time 1500 dispatch videoFlag 2, result 0, actionTime 1500.
        onVideoPlayResultCallback(videoFlag, 0, time);
    }

    /**
     * Uses the same code 67 as onVideoPlayResultCallback, so maps for 67 may arrive with either
     * two or three entries.
     */
    public void onVideoPlayCallback(int videoFlag, int result) {
        // No actionTime key is added here.
        log("视频播放回调(67), videoFlag:" + videoFlag + ",result:" + result);
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("videoFlag", videoFlag);
        mapParam.put("result", result);
        dispatchCallback("67", mapParam);
    }

    /**
     * actionTime here is the caller's long, boxed as Long, unlike event 64, which reads the clock
     * itself.
     */
    public void onVideoPlayResultCallback(int videoFlag, int result, long time) {
        log("视频播放回调(67), videoFlag:" + videoFlag + ",result:" + result);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("videoFlag", videoFlag);
        mapParam.put("result", result);
        mapParam.put("actionTime", time);
        dispatchCallback("67", mapParam);
    }


    /**
     * Event 69 sends the ad type as Integer "adzType" and the eCPM as Double "ecpm".
     */
    public void adECPMCallBack2(int type, double value) {
        log("adECPMCallBack(69), adzType:" + type + " ecpm:" + value);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("adzType", type);
        mapParam.put("ecpm", value);
        dispatchCallback("69", mapParam);
    }

    /**
     * 在线参数加载状态回调
     *
     * @param code 状态码
     */
    public void onlineParamLoadStateCallBack2(int code) {
        // Event 83 reports the online parameter load state as an Integer under "code".
        log("onlineParamLoadStateCallBack(83)，code：" + code);
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("code", code);
        dispatchCallback("83", mapParam);
    }

    /**
     * Event 72 forwards the caller's map object itself, with no copy made here, so whatever
     * dispatchCallback does to it is visible to the caller, and a null argument reaches
     * dispatchCallback as null.
     */
    public void setGameAdsConfigCallback(HashMap<String, Object> paramMap) {
        log(" setGameAdsConfig(72) gameAdsConfig " + paramMap);
        dispatchCallback("72", paramMap);
    }

    /**
     * Events 107 to 114 cover watch messaging; 107 and 110 put their int under "state", while 111,
     * 112 and 114 use "code".
     */
    public void sendMessageToWatchSendResultCallBack2(int result) {
        log("sendMessageToWatchSendResultCallBack(111)");
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("code", result);
        dispatchCallback("111", mapParam);
    }

    /**
     * Event 93 carries no payload and dispatches a null map.
     */
    public void gameLogUploadSusCallback2() {
        log("gameLogUploadSusCallback(93)");
        dispatchCallback("93", null);
    }

    /**
     * Event 81 sends the selected path under "path".
     */
    public void serverFileSelectorCallBack2(String paramPath) {
        log("serverFileSelectorCallBack(81)");
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("path", paramPath);
        dispatchCallback("81", mapParam);
    }

    /**
     * Event 71 reuses the "adzType" key of event 69 for the clicked ad type.
     */
    public void onAdsClick2(int adsType) {
        log("onAdsClick(71)---adzType: " + adsType);
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("adzType", adsType);
        dispatchCallback("71", mapParam);
    }

    /**
     * Event 117 puts orderId under "orderID", with a capital ID.
     */
    public void onExternalPurchaseSuccessCallBack2(String orderId, String errorMsg) {
        log("onExternalPurchaseSuccessCallBack(117)");
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("orderID", orderId);
        mapParam.put("errorMsg", errorMsg);
        dispatchCallback("117", mapParam);
    }

    /**
     * Event 118 is the only event here keyed "message" rather than "msg"; its map uses the default
     * capacity.
     */
    public void gameServiceSignInCallback2(int code, String msg) {
        log("gameServiceSignInCallback(118)---code:" + code + "---message:" + msg);
        HashMap<String, Object> mapParam = new HashMap<>();
        mapParam.put("code", code);
        mapParam.put("message", msg);
        dispatchCallback("118", mapParam);
    }

    /**
     * Event 119 maps the boolean success to "result".
     */
    public void requestRecordAudioPermissionCallback2(boolean success) {
        log("requestRecordAudioPermissionCallback(119), success:" + success);
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("result", success);
        dispatchCallback("119", mapParam);
    }

    public void cancelFileToWatchCancelResultCallBack2(int code) {
        log("cancelFileToWatchCancelResultCallBack(114)");
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("code", code);
        dispatchCallback("114", mapParam);
    }

    /**
     * Event 113 carries the progress as a Long under "progress".
     */
    public void onSendFileProgressCallback(long progress) {
        log("querySendFileToWatchProgress(113)");
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("progress", progress);
        dispatchCallback("113", mapParam);
    }

    public void sendFileToWatchSendResultCallBack2(int code) {
        log("sendFileToWatchSendResultCallBack(112)");
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("code", code);
        dispatchCallback("112", mapParam);
    }

    public void receiveMessageConnectStateCallBack2(int code) {
        log("receiveMessageConnectStateCallBack(110)");
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("state", code);
        dispatchCallback("110", mapParam);
    }

    /**
     * File paths arrive under "filePath" (109) and messages under "msg" (108).
     */
    public void receiveFileFromWatchCallBack2(String path) {
        log("receiveFileFromWatchCallBack(109)");
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("filePath", path);
        dispatchCallback("109", mapParam);
    }

    public void receiveMessageFromWatchCallBack2(String message) {
        log("receiveMessageFromWatchCallBack(108)");
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("msg", message);
        dispatchCallback("108", mapParam);
    }

    /**
     * Event 107 reports the connection result under "state", like event 110.
     */
    public void initWatchConnectCallback(int code) {
        log("initWatchConnect(107)");
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("state", code);
        dispatchCallback("107", mapParam);
    }

    /**
     * Event 102 dispatches null, like the background and foreground events.
     */
    public void backKeyBoardCallback() {
        log("backKeyBoard(102)");
        dispatchCallback("102", null);
    }

    /**
     * Event 96 stores the request type under "requestType", plus the int code and the message
     * string.
     */
    public void showGDPRInAppCallback2(int type, int code,String msg) {
        log("showGDPRInAppCallback(96)---requestType:" + type + ",code:" + code + ",msg:" + msg);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("requestType", type);
        mapParam.put("code", code);
        mapParam.put("msg",msg);
        dispatchCallback("96", mapParam);
    }

    /**
     * Event 91 sends one Boolean under "result".
     */
    public void isRequestLocationInEeaOrUnknownCallback2(boolean result) {
        log("isRequestLocationInEeaOrUnknownCallback(91)，result："+result);
        HashMap<String, Object> mapParam = new HashMap<>(2);
        mapParam.put("result",result);
        dispatchCallback("91", mapParam);
    }

    /**
     * Event 90 puts the message under "info" and the path under "mark", and only the path is
     * logged.
     */
    public void unZipPathToPathCallback2(int code, String msg, String path) {
        log("unZipPathToPathCallback(90), mark: " + path);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("code", code);
        mapParam.put("info", msg);
        mapParam.put("mark", path);
        dispatchCallback("90", mapParam);
    }

    /**
     * Event 28 is list-based, like 27, and goes through dispatchListCallback.
     */
    public void getFixOrdersByPlatCallback2(List<Map<String, String>> orderJsonList) {
        log("getFixOrdersByPlatCallback(28)");
        dispatchListCallback("28", orderJsonList);
    }

    /**
     * Event 55 completes the string code/msg redeem group, events 53 to 58.
     */
    public void redeemGetAllInfoCallback2(String code, String msg) {
        log("redeemGetAllInfoCallback(55)---code:" + code + ",msg:" + msg);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("code", code);
        mapParam.put("msg", msg);
        dispatchCallback("55", mapParam);
    }

    /**
     * Event 52 logs under the name of event 14 but sends its own code; openId goes to "key" and
     * deviceId to "info", with userId as a separate entry.
     */
    public void loginGetUserDataWithUserIdCallback(int code, String userId, String openId, String deviceId) {
        log("loginGetUserDataCallback(52), code:" + code + ",userId:" + userId + ",key:" + openId + ",info:" + deviceId);
        HashMap<String, Object> mapParam = new HashMap<>(8);
        mapParam.put("code", code);
        mapParam.put("userId", userId);
        mapParam.put("key", openId);
        mapParam.put("info", deviceId);
        dispatchCallback("52", mapParam);
    }

    /**
     * Cloud archive events 49, 50 and 51 share "code" and "msg"; 49 and 50 put the keys string
     * under "key", while 51 uses "keys".
     */
    public void uploadCloudArchiveCallback(int code, String info, String keys) {
        log("uploadCloudArchiveCallback(49)");
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("code", code);
        mapParam.put("msg", info);
        mapParam.put("key", keys);
        dispatchCallback("49", mapParam);
    }

    public void pullCloudArchiveCallback2(int code, String info, String keys, String cloudInfo) {
        log("pullCloudArchiveCallback(50)");
        // Four entries exceed the threshold of 3 for capacity 4, so the table grows once;
        // receivers see the same map either way.
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("code", code);
        mapParam.put("msg", info);
        mapParam.put("key", keys);
        mapParam.put("value", cloudInfo);
        dispatchCallback("50", mapParam);
    }

    public void deleteCloudArchiveCallback(int code, String info, String keys) {
        log("deleteCloudArchiveCallback(51)");
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("code", code);
        mapParam.put("msg", info);
        mapParam.put("keys", keys);
        dispatchCallback("51", mapParam);
    }

    /**
     * Event 26 passes the restore list straight to dispatchListCallback.
     */
    public void startRestoreStaticCallback2(List<Map<String, String>> restoreList) {
        log("startRestoreStaticCallback(26)");
        dispatchListCallback("26", restoreList);
    }

    /**
     * Event 58 keeps both error values as strings under "code" and "msg".
     */
    public void redeemOffCodeCallback2(String errorCode, String errorMsg) {
        log("redeemOffCodeCallback(58)---code:" + errorCode + ",msg:" + errorMsg);
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("code", errorCode);
        mapParam.put("msg", errorMsg);
        dispatchCallback("58", mapParam);
    }

    /**
     * Events 76, 77 and 78 name one asset module by "moduleName"; 76 sends both sizes as Longs,
     * for example totalSize 200 with downloadSize 50 is a quarter of the module.
     */
    public void downloadGoogleAssetScheduleCallBack2(String moduleName, long totalSize, long downloadSize) {
        log("downloadGoogleAssetScheduleCallBack(76)");
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("moduleName", moduleName);
        mapParam.put("totalSize", totalSize);
        mapParam.put("downloadSize", downloadSize);
        dispatchCallback("76", mapParam);
    }

    /**
     * Event 77 sends the module path under "assetPath".
     */
    public void downloadGoogleAssetSuccessCallBack2(String moduleName, String modulePath) {
        log("downloadGoogleAssetSuccessCallBack(77)");
        HashMap<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("moduleName", moduleName);
        mapParam.put("assetPath", modulePath);
        dispatchCallback("77", mapParam);
    }

    /**
     * Event 78 sends the failure code as an Integer under "errorCode".
     */
    public void downloadGoogleAssetFailCallBack2(String moduleName, int errorCode) {
        log("downloadGoogleAssetFailCallBack(78)");
        HashMap<String, Object> mapParam = new HashMap<>();
        mapParam.put("moduleName", moduleName);
        mapParam.put("errorCode", errorCode);
        dispatchCallback("78", mapParam);
    }

    public void log(String flag) {
        // Every message is prefixed with the current static appType and a space, giving "Undefined
        // loginCallback(11) ..." before getInstance has run; the tag is always the static field.
        DebugSwitch.log(tag, appType + " " + flag);
    }
}
