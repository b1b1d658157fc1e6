/*
 * Robolectric tests of AnnouncementNetUtil. They run fetchInfo against an AnnouncementServer or a
 * raw TestServer and check the decoded response and the "code:msg" failure strings. They also
 * check loadImage's file cache under the external files dir. Each case stores the callback's
 * outcome in result and waits with TestSupport.idleUntil until it is set.
 */
package app.announcement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;

import com.common.common.announcement.net.AnnouncementGetInfoResponse;
import com.common.common.announcement.net.ErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import app.channel.ChannelUtil;
import servers.AnnouncementServer;
import support.TestServer;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementNetUtilTest {
    /**
     * Holds either the success value or a "code:msg" string, so one assertEquals checks both
     * outcomes; the image test resets it to null before each further call.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();

    private <T> LoadCallback<T> callback() {
        return new LoadCallback<T>() {
            @Override
            public void onSuccess(T value) {
                result.set(value);
            }

            @Override
            public void onFailed(String code, String msg) {
                result.set(code + ":" + msg);
            }
        };
    }

    /**
     * Builds the app with the given meta-data pairs and points ANNOUNCEMENT_HOST at the server. It
     * also clears the ChannelUtil singleton so the channel is worked out again from this case's
     * meta-data.
     */
    private Object fetch(String host, Object... meta) {
        Context app = TestSupport.app(meta);
        TestSupport.setMeta("ANNOUNCEMENT_HOST", host);
        TestSupport.set(ChannelUtil.class, "instance", null);
        AnnouncementNetUtil.fetchInfo(app, callback());
        // JUnit makes a new instance for each test, so result starts null and this waits for this
        // fetch's own answer.
        TestSupport.idleUntil(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void fetchInfoSendsTheAppAndGetsTheAnnouncement() throws Exception {
        AnnouncementServer server = new AnnouncementServer();
        try {
            // With two channel names the expected channelCode is still "oppo", the first one
            // listed, whichever name ChannelUtil picks at random.
            Object answer = fetch(server.getHost(), "APP_ID", "app1", "UMENG_CHANNEL", "oppo|vivo");
            AnnouncementGetInfoResponse response = (AnnouncementGetInfoResponse) answer;
            assertEquals("200", response.getCode());
            assertEquals("oppo", response.getData().getAsJsonObject().get("channelCode").getAsString());
            assertEquals("1.0", response.getData().getAsJsonObject().get("versionNo").getAsString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void anotherCodeIsAFailureWithItsMessage() throws Exception {
        AnnouncementServer server = new AnnouncementServer();
        try {
            // No APP_ID meta-data is given here, and the server's code 4001 comes back as a
            // failure carrying the server's message.
            assertEquals("4001:unknown app", fetch(server.getHost()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void anAnswerThatDoesNotDecryptIsAServerError() throws Exception {
        try (TestServer server = new TestServer()) {
            // The body is served as plain bytes that do not decrypt, so the callback gets
            // SERVER_ERR rather than NET_ERR.
            server.bodies.put("/AnnouncementServ/announcement/getInfo", "not encrypted".getBytes());
            assertEquals(ErrorCode.SERVER_ERR.code + ":" + ErrorCode.SERVER_ERR.msg, fetch(server.url("")));
        }
    }

    @Test
    public void noServerIsANetworkError() throws Exception {
        // The server is closed before fetch runs, so its URL leads to nothing listening and the
        // result is NET_ERR.
        String host;
        try (TestServer server = new TestServer()) {
            host = server.url("");
        }
        assertEquals(ErrorCode.NET_ERR.code + ":" + ErrorCode.NET_ERR.msg, fetch(host));
    }

    @Test
    public void loadImageUsesTheCachedFileOrDownloadsIt() throws Exception {
        TestSupport.app();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try (TestServer server = new TestServer()) {
            server.bodies.put("/img/banner.png", new byte[]{1, 2, 3});
            // The first load downloads into the external files dir and reports the file name
            // without its extension, "banner".
            AnnouncementNetUtil.loadImage(activity, server.url("/img/banner.png"), "e1", callback());
            TestSupport.idleUntil(() -> result.get() != null);
            assertEquals("banner", result.get());
            File file = new File(activity.getExternalFilesDir(null), "banner.png");
            assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(file.toPath()));

            result.set(null);
            // With the bodies cleared, a second load of the same URL still succeeds, and the
            // server has logged one request, so the cached file was used.
            server.bodies.clear();
            AnnouncementNetUtil.loadImage(activity, server.url("/img/banner.png"), "e1", callback());
            TestSupport.idleUntil(() -> result.get() != null);
            assertEquals("banner", result.get());
            assertEquals(1, server.paths.size());

            result.set(null);
            // A path the server has no body for fails with code -1, and the given fallback name
            // "e2" comes back as the message.
            AnnouncementNetUtil.loadImage(activity, server.url("/img/missing.jpg"), "e2", callback());
            TestSupport.idleUntil(() -> result.get() != null);
            assertEquals("-1:e2", result.get());

            result.set(null);
            server.bodies.put("/img/cut.png", new byte[]{1, 2, 3, 4});
            // Under cutShort the download of this path fails with "-1:e3", and no cut.png is left
            // in the files dir.
            server.cutShort.add("/img/cut.png");
            AnnouncementNetUtil.loadImage(activity, server.url("/img/cut.png"), "e3", callback());
            TestSupport.idleUntil(() -> result.get() != null);
            assertEquals("-1:e3", result.get());
            assertFalse(new File(activity.getExternalFilesDir(null), "cut.png").exists());
        }
    }

    @Test
    public void imageNamesComeFromTheLastPathPart() {
        // The name is the last path part without its extension or query string; a string with no
        // path part, such as "plain", gives the fallback name.
        assertEquals("a", AnnouncementNetUtil.getImageName("http://h/x/a.jpg", "e"));
        assertEquals("b", AnnouncementNetUtil.getImageName("http://h/x/b.webp?x", "e"));
        assertEquals("e", AnnouncementNetUtil.getImageName("plain", "e"));
    }
}
