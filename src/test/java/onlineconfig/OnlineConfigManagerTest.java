/*
 * Tests OnlineConfigManager against a local ConfigServer that serves the mutable data object, so a
 * test can change the response between syncs. Each test clears the manager singleton,
 * CallbackHelper, GameEngine's received messages and the analytics events, and points
 * ONLINE_CONFIG_URL at the server. The tests cover the params and AB params a sync yields and how
 * the cache time decides whether the server is asked. They also cover the failure report and game
 * message when no server answers, OSS files downloaded into params, plain or encrypted, and the
 * nds_event_filter list that drops events.
 */
package onlineconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.callback.CallbackHelper;
import app.channel.Encryptor;
import engine.GameEngine;
import servers.ConfigServer;
import stats.EventReporter;
import support.TestServer;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigManagerTest {
    /**
     * One plain param and an event filter that blocks the event named "blocked".
     */
    private static final String CONFIG = "{\"k\":\"v\",\"nds_event_filter\":[\"blocked\"]}";
    private ConfigServer server;
    private Context app;
    private JsonObject data;

    @Before
    public void setUp() throws IOException {
        // The response also holds AB param ab1 with a retry count of 2, a cache time of 60000 ms
        // and version "7".
        data = JsonParser.parseString("{\"config\":" + CONFIG + ",\"abConfig\":{\"ab1\":\"x\",\"ab1_RETRY_COUNT\":\"2\"},"
                + "\"cacheTime\":60000,\"version\":\"7\"}").getAsJsonObject();
        server = new ConfigServer(data);
        app = TestSupport.app("ONLINE_CONFIG_URL", server.getHost() + "/config", "isReportOnlineConfigSyncResult", true);
        // Clearing the singleton makes getInstance build a new manager that reads this test's
        // metadata.
        TestSupport.set(OnlineConfigManager.class, "instance", null);
        CallbackHelper.instance = null;
        GameEngine.received.clear();
        MobclickAgent.events.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private OnlineConfigManager manager() {
        return OnlineConfigManager.getInstance();
    }

    @Test
    public void syncGivesTheServedParamsAndKeepsTheirCache() {
        AtomicInteger heard = new AtomicInteger();
        manager().addConfigSuccessListener(heard::incrementAndGet);
        assertTrue(manager().syncOnlineConfig(true));
        assertEquals("v", manager().getOnlineParam("k"));
        assertEquals("v", manager().getAllOnlineParams().get("k"));
        OnlineConfigCache cache = (OnlineConfigCache) TestSupport.get(manager(), "configCache");
        assertEquals("x", cache.getAbParams().get("ab1"));
        // Each read of an AB param lowers its RETRY_COUNT by one: 2 becomes 1, and the read at 1
        // removes ab1 from the AB params.
        manager().getOnlineParam("ab1");
        assertEquals("1", cache.getAbParams().get("ab1_RETRY_COUNT"));
        manager().getOnlineParam("ab1");
        assertFalse(cache.getAbParams().containsKey("ab1"));
        assertEquals("7", manager().getCachedVersion());
        // The request hash is Encryptor.hash of the config as re-serialized by Gson.
        assertEquals(Encryptor.hash(JsonParser.parseString(CONFIG).toString()), manager().getRequestHash());
        // Right after a sync with an unmoved clock, the remaining time equals the full cacheTime.
        assertEquals(60000, manager().getRemainingCacheTime());
        assertTrue(manager().isOnlineParamsReceived());
        assertEquals(1, heard.get());
    }

    @Test
    public void aValidCacheAsksNoServerUntilItExpires() {
        manager().syncOnlineConfig(true);
        // After 20 s the remaining time is 60000 − 20000 = 40000, and a non-forced sync serves the
        // cache without a second request.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        assertEquals(40000, manager().getRemainingCacheTime());
        assertTrue(manager().syncOnlineConfig(false));
        assertEquals(1, server.requests);
        assertEquals("v", manager().getOnlineParam("k"));

        // A further 41 s makes 61 s in all, past the 60 s cache, so the next non-forced sync asks
        // the server and picks up v2.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(41));
        data.getAsJsonObject("config").addProperty("k", "v2");
        assertTrue(manager().syncOnlineConfig(false));
        assertEquals(2, server.requests);
        assertEquals("v2", manager().getOnlineParam("k"));
    }

    @Test
    public void theNextStartSyncsOverTheSamePrefsAndKeepsTheUnchangedParams() {
        manager().syncOnlineConfig(true);
        // A new manager over the same stored preferences still returns v for k after a non-forced
        // sync.
        TestSupport.set(OnlineConfigManager.class, "instance", null);
        assertTrue(manager().syncOnlineConfig(false));
        assertEquals("v", manager().getOnlineParam("k"));
    }

    @Test
    public void noServerReportsTheFailureAndTheGameHearsItOnceInitialized() throws IOException {
        // Opening then closing a TestServer gives a URL where nothing answers.
        try (TestServer closed = new TestServer()) {
            TestSupport.setMeta("ONLINE_CONFIG_URL", closed.url("/config"));
        }
        assertFalse(manager().syncOnlineConfig(true));
        // The failure is logged as an analytics event whose result is "failed".
        assertTrue(MobclickAgent.events.stream().anyMatch(e -> "failed".equals(e.getValue().get("result"))));
        // The game receives nothing until notifyInitialized, which then delivers message id "83"
        // with code 0.
        assertTrue(GameEngine.received.isEmpty());
        manager().notifyInitialized();
        assertEquals(JsonParser.parseString("{\"id\":\"83\",\"values\":{\"code\":0}}"),
                JsonParser.parseString(GameEngine.received.get(0)));
    }

    @Test
    public void ossFilesAreDownloadedCachedAndMerged() {
        // ossUrlParam names the params whose values are file URLs in paramValueMap;
        // ossUrlEncryption marks p2 as encrypted with the key k2.
        data.add("ossUrlParam", JsonParser.parseString("[\"p1\",\"p2\",\"nds_event_filter\"]"));
        JsonObject urls = new JsonObject();
        urls.addProperty("p1", server.putFile("p1", "hello", null));
        urls.addProperty("nds_event_filter", server.putFile("nds_event_filter", "oss_blocked", null));
        urls.addProperty("p2", server.putFile("p2", "secret", "k2"));
        data.add("paramValueMap", urls);
        data.add("ossUrlEncryption", JsonParser.parseString("{\"p2\":true}"));
        data.addProperty("remoteOssSecretKey", "k2");
        data.addProperty("relationId", "r1");
        assertTrue(manager().syncOnlineConfig(true));
        // The relation id r1 appears on a logged event.
        assertTrue(MobclickAgent.events.stream().anyMatch(e -> "r1".equals(e.getValue().get("relation_id"))));
        assertEquals("hello", manager().getOnlineParam("p1"));
        assertEquals("secret", manager().getOnlineParam("p2"));
        MobclickAgent.events.clear();
        // The downloaded nds_event_filter file sets the filter, so "oss_blocked" is dropped.
        EventReporter.report("oss_blocked", new HashMap<>(), 1);
        assertTrue(MobclickAgent.events.isEmpty());

        server.putFile("p1", "changed", null);
        // After this forced sync p1 still reads "hello" although the served file changed, so the
        // earlier download is reused.
        manager().syncOnlineConfig(true);
        assertEquals("hello", manager().getOnlineParam("p1"));

        data.remove("ossUrlParam");
        // Once ossUrlParam is gone, the stored RCFOSSConfigMapper file is removed.
        manager().syncOnlineConfig(true);
        assertFalse(OnlineLogUtil.exists(app, "RCFOSSConfigMapper"));
    }

    @Test
    public void anEncryptedOssFileWithoutAKeyFails() {
        data.add("ossUrlParam", JsonParser.parseString("[\"p2\"]"));
        data.add("paramValueMap", JsonParser.parseString("{\"p2\":\"" + server.putFile("p2", "secret", "k2") + "\"}"));
        data.add("ossUrlEncryption", JsonParser.parseString("{\"p2\":true}"));
        // With no OSS secret key, the encrypted p2 reads as empty and five request_status fail
        // events are logged.
        data.addProperty("remoteOssSecretKey", "");
        manager().syncOnlineConfig(true);
        assertEquals("", manager().getOnlineParam("p2"));
        assertEquals(5, MobclickAgent.events.stream().filter(e -> "fail".equals(e.getValue().get("request_status"))).count());
    }

    @Test
    public void theEventFilterDecidesWhichEventsAreSent() {
        manager().syncOnlineConfig(true);
        MobclickAgent.events.clear();
        // Only "open" passes the filter; "blocked" is dropped.
        EventReporter.report("blocked", new HashMap<>(), 1);
        EventReporter.report("open", new HashMap<>(), 1);
        assertEquals(1, MobclickAgent.events.size());
        assertEquals("open", MobclickAgent.events.get(0).getKey());
    }
}
