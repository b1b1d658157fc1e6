/*
 * Fetches announcement info from a server and caches announcement images in the app's external
 * files directory. fetchInfo fills an AnnouncementGetInfoRequest from config, channel, app and
 * locale state. It then hands the request to NetUtil.send, whose callback receives the parsed
 * AnnouncementGetInfoResponse. loadImage derives a file name with getImageName and reports an
 * existing PNG at once on the UI thread. If no PNG exists, it submits an ImageDownloadTask, which
 * writes that same file and reports through the same callback.
 */
package app.announcement;

import android.app.Activity;
import android.content.Context;

import com.common.common.AppType;
import com.common.common.announcement.net.AnnouncementGetInfoRequest;
import com.common.common.announcement.net.AnnouncementGetInfoResponse;
import com.common.common.utils.LocaleUtils;
import com.google.gson.reflect.TypeToken;

import appbase.AppContext;
import config.ConfigSwitch;

import java.io.File;
import java.lang.reflect.Type;

import app.channel.ChannelUtil;
import app.channel.DebugSwitch;
import app.channel.UnionIdUtils;
import codec.StringDecoder;

public class AnnouncementNetUtil {
    /**
     * Prefix joined to the relative path in loadImage to form the download URL; decoded once when
     * the class loads.
     */
    private static final String imageUrlPrefix = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static String tag = "AnnouncementNetUtil";

    /**
     * Returns as soon as the request is queued. loadCallback later gets onSuccess only for a
     * parsed response with an accepted code, and onFailed otherwise, per NetUtil's listeners.
     */
    public static void fetchInfo(Context context, LoadCallback<AnnouncementGetInfoResponse> loadCallback) {
        AnnouncementGetInfoRequest requestData = new AnnouncementGetInfoRequest();
        // State 1 is sent when the IsBuildTest switch reads true and 2 otherwise; the false passed
        // here is the fallback for that lookup.
        if (ConfigSwitch.getBoolean("IsBuildTest", false)) {
            requestData.setAnnouncementState(1);
        } else {
            requestData.setAnnouncementState(2);
        }
        requestData.setChannelCode(ChannelUtil.getInstance().getPrimaryChannelSaved());
        requestData.setCtime(System.currentTimeMillis());
        // SDK-type apps identify themselves with the union app key; every other app type sends the
        // app id.
        if (AppType.SDK.equals(AppContext.getAppType())) {
            requestData.setAid(UnionIdUtils.getAppKey(AppContext.getContext()));
        } else {
            requestData.setAid(AppContext.getAid());
        }
        requestData.setLanguageCode(LocaleUtils.getInstance().getLanguageCode(AppContext.getContext()));
        String versionNo = AppContext.getCurrentVersion(context);
        requestData.setVersionNo(versionNo);
        String host = "https://announcement.example:8629";
        // The literal above is only the fallback for ANNOUNCEMENT_HOST. NetUtil joins host and
        // path with no separator added, so the path keeps its leading slash.
        host = ConfigSwitch.getString("ANNOUNCEMENT_HOST", host);
        String url = "/AnnouncementServ/announcement/getInfo";
        // The anonymous TypeToken subclass captures the full generic type, so Gson in NetUtil can
        // deserialize into AnnouncementGetInfoResponse.
        Type tClass = (new TypeToken<AnnouncementGetInfoResponse>() {
        }).getType();
        // Because verKey and keyName are empty, buildEncodedParams adds no extra key field, and
        // the form carries only ENCODE_DATA.
        NetUtil.send(requestData, host, url, tClass, "", "", loadCallback);
    }

    /**
     * context must be an Activity, because both the cached path and the download task cast it to
     * post the callback to the UI thread. On success the callback receives the bare image name,
     * not a path; the file itself is <external files dir>/<name>.png.
     */
    public static void loadImage(final Context context, String path, final String eventId, final LoadCallback<String> callback) {
        final String url = imageUrlPrefix + path;
        final long startTime = System.currentTimeMillis();
        final String imageName = getImageName(url, eventId);
        File file = new File(context.getExternalFilesDir(null), imageName + ".png");
        // Any existing file with this name counts as a hit, whatever its content. Two URLs whose
        // last segments reduce to the same name share one file.
        if (file.exists()) {
            long endTime = System.currentTimeMillis();
            long gap = endTime - startTime;
            DebugSwitch.log("COM-AnnouncementProvider", "gap:" + gap);
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(imageName);
                    }
                }
            });
        } else {
            // On a miss, the download runs on TaskExecutor rather than the caller's thread.
            ImageDownloadTask task = new ImageDownloadTask("announcement-AnnouncementNetUtil", url, context,
                    imageName, startTime, callback, eventId);
            app.task.TaskExecutor.submit(task);
        }
    }

    private static void log(String msg) {
        DebugSwitch.log(tag, tag + "---" + msg);
    }

    /**
     * Uses the last path segment. If that segment contains .jpg or .png, every occurrence of those
     * substrings is removed; otherwise it is cut at its first dot, unless the dot is the first
     * character. Examples: .../a/banner.v2.png gives banner.v2, .../a/photo.webp gives photo, and
     * a URL with no slash returns eventId.
     */
    public static String getImageName(String url, String eventId) {
        log("getImgName---path:" + url);
        String name = eventId;
        if (url.contains("/")) {
            String[] split = url.split("/");
            // split drops trailing empty strings, so a URL ending in '/' yields the segment before
            // it. A URL made only of slashes gives an empty array, and eventId is kept.
            if (split != null && split.length > 0) {
                name = split[split.length - 1];
                if (!name.contains(".jpg") && !name.contains(".png")) {
                    if (name.contains(".")) {
                        int index = name.indexOf(".");
                        if (index > 0) {
                            name = name.substring(0, index);
                        }
                    }
                } else {
                    name = name.replace(".jpg", "").replace(".png", "");
                }
            }
        }
        log("getImgName---result:" + name);
        return name;
    }
}
