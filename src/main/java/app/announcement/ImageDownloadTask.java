/*
 * Background task that downloads one image with HTTP GET into <external files
 * dir>/<imageName>.png, the file AnnouncementNetUtil.loadImage checks before submitting it. On a
 * 200 response it copies the body into the file and posts an ImageSuccessRunnable to the UI
 * thread. On any IOException, including one it throws for a non-200 code, it deletes the file and
 * posts onFailed with code -1 and the event id.
 */
package app.announcement;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.task.BaseTask;

import app.channel.DebugSwitch;

final class ImageDownloadTask extends BaseTask {
    /**
     * Package-private, unlike url and eventId; ImageSuccessRunnable reads callback and imageName
     * directly from the task.
     */
    final Context context;
    final String imageName;
    /**
     * Raw type; the success path hands it imageName, a String.
     */
    final LoadCallback callback;
    final long startTime;
    private final String url;
    private final String eventId;

    ImageDownloadTask(String taskName, String url, Context context,
                      String imageName, long startTime, LoadCallback callback,
                      String eventId) {
        super(taskName);
        this.url = url;
        this.context = context;
        this.imageName = imageName;
        this.startTime = startTime;
        this.callback = callback;
        this.eventId = eventId;
    }

    @Override
    public void execute() {
        InputStream inputStream = null;
        FileOutputStream fos = null;
        // The output file is opened before the status code is checked, so the failure path must
        // remove it.
        File file = new File(context.getExternalFilesDir(null), imageName + ".png");
        try {
            URL url = new URL(this.url);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Allows 5000 ms to connect.
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            inputStream = connection.getInputStream();
            fos = new FileOutputStream(file);
            int len;

            if (connection.getResponseCode() == 200) {
                // Copies the body in 1024-byte chunks until read returns -1.
                byte[] buffer = new byte[1024];
                while ((len = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                long endTime = System.currentTimeMillis();
                long gap = endTime - startTime;
                DebugSwitch.log("COM-AnnouncementProvider", "gap:" + gap);
                ((Activity) context).runOnUiThread(new ImageSuccessRunnable(this));
            } else {
                // Routes non-200 responses into the same catch block as network errors.
                throw new IOException("HTTP " + connection.getResponseCode());
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Deleting the partial or empty file keeps a later loadImage from taking it as a
            // cached image.
            file.delete();
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        // The code is always -1 here. Concatenating with "" turns a null eventId
                        // into the text null.
                        callback.onFailed("-1", "" + eventId);
                    }
                }
            });
        } finally {
            // Both streams are closed on every path. Each close error is only printed, so a
            // failure closing one stream still lets the other close.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
